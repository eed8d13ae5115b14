package cs3500.pawnsworld.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cs3500.pawnsworld.controller.PawnsBoardControllerImpl;
import cs3500.pawnsworld.model.ConfigReader;
import cs3500.pawnsworld.model.CustomCard;
import cs3500.pawnsworld.model.MaximizeRowScore;
import cs3500.pawnsworld.model.PawnsGame;
import cs3500.pawnsworld.model.Player;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Tests of a human playing in the window against MaximizeRowScore, set up as the default game.
 */
public class GameWindowTest {

  private PawnsGame model;
  private PawnsWorldGUIView view;

  @Before
  public void setUp() throws IOException {
    ConfigReader configReader = new ConfigReader();
    configReader.read("deck.config", Player.RED, false);
    List<CustomCard> redDeck = configReader.getResultingDeck();
    configReader.read("deck2.config", Player.BLUE, true);
    // Red's list was taken before the second read replaced the reader's deck.
    this.model = new PawnsGame(5, 7);
    // The game starts before the window is made, so the hand panel shows dealt cards at once.
    this.model.startGame(redDeck, configReader.getResultingDeck(), 5, false);
    this.view = new PawnsWorldGUIView(this.model, Player.RED);
    PawnsBoardControllerImpl red = new PawnsBoardControllerImpl(Player.RED, this.model, this.view);
    PawnsBoardControllerImpl blue = new PawnsBoardControllerImpl(Player.BLUE, this.model,
        new MaximizeRowScore());
    this.model.addModelListener(red);
    this.model.addModelListener(blue);
    // The controllers were added after startGame and missed its turn notice, so each is sent it
    // here.
    red.yourTurn(this.model.getTurn());
    blue.yourTurn(this.model.getTurn());
  }

  @After
  public void tearDown() {
    for (Frame frame : Frame.getFrames()) {
      frame.dispose();
    }
  }

  private static void click(Component panel, int x, int y) {
    // Both panels act on mouse presses. This is a single press at (x, y) with no modifiers.
    panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false));
  }

  /**
   * Clicks the card at a hand index and the board cell (row, col) of the window.
   */
  private void select(int handIndex, int row, int col) {
    PlayerHandPanel hand = this.view.getHandPanel();
    // The hand width is split between 5 cards. Adding 1 px lands inside the chosen card.
    click(hand, hand.getWidth() / 5 * handIndex + 1, 1);
    PawnsBoardPanel board = this.view.getBoardPanel();
    // The board width is split into 9 columns: 7 cells plus a score column on each side. col + 1
    // skips the Red score column, and the height is split into 5 rows.
    click(board, board.getWidth() / 9 * (col + 1) + 1, board.getHeight() / 5 * row + 1);
  }

  /**
   * Presses a key through the window's key binding.
   */
  private void press(String key) {
    // The key is looked up in the root pane's WHEN_IN_FOCUSED_WINDOW map, so the window needs no
    // focus and no real key event.
    Object name = this.view.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
        .get(KeyStroke.getKeyStroke(key));
    this.view.getRootPane().getActionMap().get(name).actionPerformed(null);
  }

  /**
   * Presses a key on the event thread and returns the message of the dialog it shows, closed.
   */
  private String messageAfter(String key) throws InterruptedException {
    // The modal dialog would block the caller, so the key is pressed on the event thread while
    // this thread polls for the dialog.
    SwingUtilities.invokeLater(() -> this.press(key));
    // The test polls up to 100 times, 50 ms apart, which is about 5 seconds.
    for (int tries = 0; tries < 100; tries++) {
      for (Window window : Window.getWindows()) {
        if (window instanceof JDialog && window.isShowing()) {
          // The option pane is the dialog's first content component.
          JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
          // Disposing the dialog releases the event thread blocked on it.
          window.dispose();
          return pane.getMessage().toString();
        }
      }
      Thread.sleep(50);
    }
    throw new AssertionError("no dialog shown");
  }

  @Test
  public void testClickCardAndCellThenEnterPlacesAndPPasses() {
    assertEquals("RED — Your Turn", this.view.getTitle());
    this.select(0, 0, 0);
    this.press("ENTER");
    assertTrue(this.model.getElement(0, 0).hasCard());
    assertEquals("Security", this.model.getElement(0, 0).getName());
    // MaximizeRowScore answers in its first row, with its first card
    assertEquals("Slime", this.model.getElement(0, 6).getName());
    // Blue's strategy answered within the same press, so it is Red's turn again.
    assertEquals(Player.RED, this.model.getTurn());
    assertEquals("RED — Your Turn", this.view.getTitle());

    // P passes, and Blue's strategy answers at once.
    this.press("P");
    // Blue is not winning row 0 (1 against 2), so it plays there again
    assertEquals(Player.BLUE, this.model.getElement(0, 5).getPlayerType());
    assertTrue(this.model.getElement(0, 5).hasCard());
    assertEquals(Player.RED, this.model.getTurn());
    assertFalse(this.model.isGameOver());
  }

  @Test
  public void testRefusedMovesShowMessagesAndKeepTheSelection() throws InterruptedException {
    // No card or cell has been selected yet.
    assertEquals("Select both a card and a cell before confirming.", this.messageAfter("ENTER"));
    // Lancer costs 2 and the cell holds 1 pawn
    this.select(4, 0, 0);
    assertEquals("Invalid move: Not enough pawns to place this card: 1<2",
        this.messageAfter("ENTER"));
    // the cell stays selected, so choosing another card is enough
    PlayerHandPanel hand = this.view.getHandPanel();
    // x = 1 lands on hand card 0, Security.
    click(hand, 1, 1);
    this.press("ENTER");
    assertEquals("Security", this.model.getElement(0, 0).getName());
  }
}
