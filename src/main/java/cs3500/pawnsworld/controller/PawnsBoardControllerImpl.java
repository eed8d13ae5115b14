/*
 * Connects one player to a shared PawnsWorld model, driven either by a PawnsWorldGUIView or by a
 * PawnsStrategy, depending on which constructor built it. The model calls yourTurn, updateView and
 * gameOver on it as a ModelListener. yourTurn sets isMyTurn; a strategy-backed controller then
 * moves at once, while a GUI-backed one enables its panels and waits for input. Card and cell
 * clicks only record the selection fields, and nothing reaches the model until Enter confirms
 * through placeCard or P calls pass.
 */
package cs3500.pawnsworld.controller;

import cs3500.pawnsworld.model.PawnsStrategy;
import cs3500.pawnsworld.model.PawnsWorld;
import cs3500.pawnsworld.model.Player;
import cs3500.pawnsworld.model.StrategyMove;
import cs3500.pawnsworld.view.PawnsBoardPanel;
import cs3500.pawnsworld.view.PawnsWorldGUIView;
import cs3500.pawnsworld.view.PlayerHandPanel;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Controller supporting both human players (via GUI input)
 * and AI-controlled players (via PawnsStrategy).
 */
public class PawnsBoardControllerImpl implements ModelListener {

  /**
   * The player this controller acts for; yourTurn compares each turn notice against it.
   */
  private final Player player;
  private final PawnsWorld model;
  private final PawnsWorldGUIView view;
  private final PlayerHandPanel handPanel;
  private final PawnsBoardPanel boardPanel;
  /**
   * Null for a GUI-driven controller; yourTurn checks it to choose between an automatic move and
   * enabling the panels.
   */
  private final PawnsStrategy strategy;

  // Human input state
  private int selectedCardIndex = -1;
  /**
   * Together with selectedCardIndex, -1 means no choice yet; handleConfirmMove refuses to submit
   * while any of the three still holds it.
   */
  private int selectedRow = -1;
  private int selectedCol = -1;

  /**
   * Gates every click and key handler, so input outside this player's turn is ignored rather than
   * sent to the model.
   */
  private boolean isMyTurn = false;

  /**
   * Constructor for GUI-based human players.
   */
  public PawnsBoardControllerImpl(Player player, PawnsWorld model, PawnsWorldGUIView view) {
    this.player = player;
    this.model = model;
    this.view = view;
    // The panels are fetched once here; setupHumanListeners below dereferences both, so they must
    // be set first.
    this.handPanel = view.getHandPanel();
    this.boardPanel = view.getBoardPanel();
    this.strategy = null;

    setupHumanListeners();
    setupKeyBindings();
  }

  /**
   * Constructor for AI-based regular players.
   */
  public PawnsBoardControllerImpl(Player player, PawnsWorld model, PawnsStrategy strategy) {
    this.player = player;
    this.model = model;
    // All GUI fields stay null here, which is why updateView, yourTurn and gameOver check for null
    // before touching them.
    this.view = null;
    this.handPanel = null;
    this.boardPanel = null;
    this.strategy = strategy;
  }

  private void setupKeyBindings() {
    // Get the input/action maps for the main window
    InputMap inputMap = view.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
    // Binding on the root pane with WHEN_IN_FOCUSED_WINDOW makes the keys fire wherever focus sits
    // inside the window, not only on one panel.
    ActionMap actionMap = view.getRootPane().getActionMap();

    // Confirm Move (Enter)
    inputMap.put(KeyStroke.getKeyStroke("ENTER"), "confirmMove");
    actionMap.put("confirmMove", new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // The bindings stay live for the whole game, so this check is what stops Enter from
        // submitting on the opponent's turn.
        if (isMyTurn) {
          handleConfirmMove();
        }
      }
    });

    // Pass Turn (P)
    inputMap.put(KeyStroke.getKeyStroke("P"), "passTurn");
    actionMap.put("passTurn", new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
        if (isMyTurn) {
          handlePassTurn();
        }
      }
    });
  }

  /**
   * Setup mouse listeners for human player interaction.
   */
  private void setupHumanListeners() {
    // Clicks only record indices; the move is validated by the model when it is confirmed.
    handPanel.setCardSelectionListener(this::handleCardSelection);
    boardPanel.setCellSelectionListener(this::handleCellSelection);

    // Set up key bindings for keyboard controls
    setupKeyBindings();

  }

  private void handleCardSelection(int cardIndex) {
    if (!isMyTurn) {
      return;
    }
    selectedCardIndex = cardIndex;
  }

  private void handleCellSelection(int row, int col) {
    if (!isMyTurn) {
      return;
    }
    selectedRow = row;
    selectedCol = col;
  }

  private void handleConfirmMove() {
    // Example: a card picked but no cell leaves selectedRow at -1, so a dialog appears and the
    // model is never called.
    if (selectedCardIndex == -1 || selectedRow == -1 || selectedCol == -1) {
      JOptionPane.showMessageDialog(view, "Select both a card and a cell before confirming.");
      return;
    }

    try {
      // If the model rejects the move, its message is shown and the selections are kept, so the
      // player can change one choice and retry.
      model.placeCard(selectedRow, selectedCol, selectedCardIndex);
      clearSelections();

    } catch (Exception e) {
      JOptionPane.showMessageDialog(view, "Invalid move: " + e.getMessage());
    }

    // Runs whether or not the move succeeded, so the panels always show the model's current state.
    updateView();
  }

  private void handlePassTurn() {
    try {
      // Passing needs no selection; a successful pass also discards any half-made choice.
      model.pass();
      clearSelections();
    } catch (Exception e) {
      JOptionPane.showMessageDialog(view, "Error while passing: " + e.getMessage());
    }

    updateView();
  }

  private void clearSelections() {
    selectedCardIndex = -1;
    selectedRow = -1;
    selectedCol = -1;
    handPanel.clearSelection();
    boardPanel.clearSelection();
  }

  @Override
  public void updateView() {
    // Only a GUI-driven controller has panels, so for a strategy-driven one this does nothing.
    if (handPanel != null && boardPanel != null) {
      try {
        handPanel.updateHand();
        boardPanel.updateBoard();
      } catch (IOException e) {
        if (view != null) {
          JOptionPane.showMessageDialog(view, "Failed to update view.");
        } else {
          System.out.println("View update failed: " + e.getMessage());
        }
      }
    }
  }

  @Override
  public void yourTurn(Player p) {

    // Every controller receives every turn notice; only the one whose player matches acts, and
    // none once the game is over, since a notice can still arrive after a nested move ended it.
    isMyTurn = player.equals(p) && !model.isGameOver();

    // A notice for the other player only updates the title to show waiting.
    if (!isMyTurn) {
      if (view != null) {
        view.setTitle(player + " — Waiting...");
      }
      return;
    }

    // A non-null strategy means the move is made here, synchronously, inside the turn notice.
    if (strategy != null) {
      // AI-controlled move
      playWithStrategy();
    } else {
      // Human turn
      if (handPanel != null) {
        handPanel.setEnabled(true);
      }
      if (boardPanel != null) {
        boardPanel.setEnabled(true);
      }
    }

    if (view != null) {
      view.setTitle(player + " — " + (isMyTurn ? "Your Turn" : "Waiting..."));
    }
  }

  @Override
  public void gameOver() {
    // Disable everything
    if (handPanel != null) {
      handPanel.setEnabled(false);
    }
    if (boardPanel != null) {
      boardPanel.setEnabled(false);
    }
    isMyTurn = false;

    Player winner = model.getWinner();
    int topScore = model.getTotalScore(winner);

    StringBuilder sb = new StringBuilder("Game Over!\n");

    // Player.NONE from getWinner is reported as a draw, with no score shown.
    if (winner == Player.NONE) {
      sb.append("It's a draw!");
    } else {
      sb.append("Winner: ").append(winner).append(" with ").append(topScore).append(" points!");
    }


    // A strategy-driven controller has no window, so the result goes to standard output.
    if (view != null) {
      JOptionPane.showMessageDialog(view, sb.toString());
    } else {
      System.out.println(sb);
    }

  }


  // -------- AI Turn Logic --------

  private void playWithStrategy() {
    // A null move means the strategy found no placement, so the controller passes on the player's
    // behalf.
    StrategyMove move = strategy.chooseMove(model, player);

    if (move == null) {
      model.pass();
      return;
    }

    // Arguments go row, column, then hand index, matching placeCard's parameter order.
    try {
      model.placeCard(
              move.getRow(),
              move.getCol(),
              move.getHandIndex()
      );
    } catch (Exception e) {
      // an invalid move from the strategy counts as a pass
      model.pass();
    }
  }

}
