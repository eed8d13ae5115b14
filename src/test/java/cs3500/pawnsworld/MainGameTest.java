/*
 * Tests start games through MainGame.main and PawnsWorldDecider, capturing what main prints by
 * swapping System.out and checking which game windows are showing. With no arguments a default
 * game opens a window titled for Red's turn. With two computer players no window opens, and the
 * game plays to a printed end. An unknown player word or a missing deck file throws before any
 * window opens. Each test disposes every frame afterwards, so one test's windows are not seen by
 * the next.
 */
package cs3500.pawnsworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import cs3500.pawnsworld.model.PawnsWorldDecider;
import cs3500.pawnsworld.view.PawnsWorldGUIView;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

/**
 * Tests of the two ways to start a game.
 */
public class MainGameTest {

  @After
  public void tearDown() {
    for (Frame frame : Frame.getFrames()) {
      frame.dispose();
    }
  }

  /**
   * The old stream is restored in finally, so output stays uncaptured even if main throws.
   */
  private static String printedBy(String... args) throws IOException {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    try {
      MainGame.main(args);
    } finally {
      System.setOut(out);
    }
    return printed.toString();
  }

  /**
   * A frame counts only while showing, so frames disposed by an earlier tearDown are ignored.
   */
  private static boolean windowShown() {
    return Arrays.stream(Frame.getFrames())
        .anyMatch(frame -> frame instanceof PawnsWorldGUIView && frame.isShowing());
  }

  @Test
  public void testNoArgumentsStartsTheDefaultGame() throws IOException {
    String printed = printedBy();
    assertTrue(printed.contains("Command Argument failed..."));
    assertTrue(printed.contains("Using default arguments!"));
    PawnsWorldGUIView view = (PawnsWorldGUIView) Arrays.stream(Frame.getFrames())
        .filter(frame -> frame instanceof PawnsWorldGUIView && frame.isShowing()).findFirst()
        .get();
    assertEquals("RED — Your Turn", view.getTitle());
  }

  @Test
  public void testTwoComputerPlayersPlayToTheEnd() throws IOException {
    String printed = printedBy("deck.config", "deck2.config", "maximizerowscore", "fillfirst");
    assertFalse(printed.contains("Command Argument failed"));
    // Split with limit -1 keeps a trailing empty piece, so pieces minus one counts every "Game
    // Over!", including a final one.
    assertFalse(windowShown());
    // each of the two controllers tells of the end once
    assertEquals(2, printed.split("Game Over!", -1).length - 1);
    assertTrue(printed.contains("Winner: BLUE with"));
  }

  @Test
  public void testBadArgumentsAreRefused() {
    // The decks are read before the player words are checked, so "robot" throws after reading and
    // before any board or window is made.
    assertThrows(IllegalArgumentException.class,
        () -> new PawnsWorldDecider("deck.config", "deck2.config", "human", "robot").parseInput());
    assertFalse(windowShown());
    // A missing Red deck fails at the first read, before any player word is checked.
    assertThrows(FileNotFoundException.class,
        () -> new PawnsWorldDecider("nothing.config", "deck2.config", "fillfirst", "fillfirst")
            .parseInput());
  }
}
