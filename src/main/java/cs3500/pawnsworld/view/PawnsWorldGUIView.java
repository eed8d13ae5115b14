package cs3500.pawnsworld.view;

import cs3500.pawnsworld.model.Player;
import cs3500.pawnsworld.model.PawnsWorldReadOnly;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.IOException;

import javax.swing.JFrame;

/**
 * The window of one human player: the board above and that player's hand below. It shows itself
 * once made.
 */
public class PawnsWorldGUIView extends JFrame {

  private final PlayerHandPanel handPanel;
  private final PawnsBoardPanel boardPanel;

  /**
   * Makes and shows the window of the given player.
   *
   * @param model  the game to draw
   * @param player the player whose hand is shown
   * @throws IOException if the board cannot be read from the model
   */
  public PawnsWorldGUIView(PawnsWorldReadOnly model, Player player) throws IOException {
    // The window title is the player's name, such as RED.
    super(player.toString());
    this.boardPanel = new PawnsBoardPanel(model);
    this.handPanel = new PlayerHandPanel(model, player);
    // At 630 px wide, nine 70 px columns and five 126 px cards fit. At 350 px high, five board
    // rows are 70 px each.
    this.boardPanel.setPreferredSize(new Dimension(630, 350));
    this.handPanel.setPreferredSize(new Dimension(630, 220));
    this.add(this.boardPanel, BorderLayout.CENTER);
    this.add(this.handPanel, BorderLayout.SOUTH);
    // Closing any player's window ends the whole program.
    this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    this.pack();
    // Making this view opens its window at once.
    this.setVisible(true);
  }

  /**
   * The panel that draws this player's hand.
   */
  public PlayerHandPanel getHandPanel() {
    return this.handPanel;
  }

  /**
   * The panel that draws the board.
   */
  public PawnsBoardPanel getBoardPanel() {
    return this.boardPanel;
  }
}
