package cs3500.pawnsworld.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import cs3500.pawnsworld.controller.ModelListener;
import cs3500.pawnsworld.controller.PawnsBoardControllerImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests of the rules, deck files, strategies and the mock model.
 */
public class PawnsGameTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Writes a deck of 15 cards named Card0 to Card14, each with the given cost and a value of one
   * more than its number, and the given influence grid.
   */
  private String deckFile(int cost, String grid) throws IOException {
    // Each card is its header line followed by the grid, which ends in a newline. Values run from
    // 1 to 15.
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < 15; i++) {
      sb.append("Card").append(i).append(" ").append(cost).append(" ").append(i + 1)
              .append("\n").append(grid);
    }
    // TemporaryFolder deletes the file after the test.
    File file = this.folder.newFile();
    Files.writeString(file.toPath(), sb.toString());
    return file.getPath();
  }

  /**
   * This grid influences the two cells right of the card, offsets (0, 1) and (0, 2). Read
   * mirrored, they are the two cells to its left.
   */
  private static final String REACH_RIGHT = "XXXXX\nXXXXX\nXXCII\nXXXXX\nXXXXX\n";

  /**
   * Starts the game with Red's deck file and Blue's, mirrored, hands of 5 and no shuffle.
   */
  private static PawnsGame start(PawnsGame game, String redFile, String blueFile)
          throws IOException {
    // Red's list is taken before the second read replaces the reader's deck.
    ConfigReader reader = new ConfigReader();
    reader.read(redFile, Player.RED, false);
    List<CustomCard> red = reader.getResultingDeck();
    reader.read(blueFile, Player.BLUE, true);
    game.startGame(red, reader.getResultingDeck(), 5, false);
    return game;
  }

  @Test
  public void testGamePlayedFromDecksToTheEnd() throws IOException {
    // This records every listener call in order, so the exact sequence of notices can be checked.
    StringBuilder heard = new StringBuilder();
    ModelListener recorder = new ModelListener() {
      @Override
      public void yourTurn(Player currentPlayer) {
        heard.append("turn ").append(currentPlayer).append("; ");
      }

      @Override
      public void gameOver() {
        heard.append("over");
      }

      @Override
      public void updateView() {
        heard.append("view; ");
      }
    };
    String deck = deckFile(1, REACH_RIGHT);
    PawnsGame game = new PawnsGame(5, 7);
    game.addModelListener(recorder);
    // Both players use the same file; Blue's copy is read mirrored.
    start(game, deck, deck);

    // Card0 costs 1 and is placed on Red's one-pawn cell at (0, 0).
    game.placeCard(0, 0, 0);
    assertTrue(game.getElement(0, 0).hasCard());
    assertEquals(Player.RED, game.getElement(0, 2).getPlayerType());
    assertEquals(1, game.getElement(0, 2).pawnCount());
    // the placed card is replaced in the hand by the next card of the deck
    assertEquals(5, game.getRedHand().size());
    // Hands of 5 are dealt Card0 to Card4, so the card drawn is Card5.
    assertEquals("Card5", game.getRedHand().get(4).getName());

    // Blue's influence is mirrored, so it reaches to the left
    game.placeCard(0, 6, 0);
    assertEquals(Player.BLUE, game.getElement(0, 4).getPlayerType());

    // Red's influence takes Blue's cell over without adding a pawn, and adds one to an empty cell
    game.placeCard(0, 2, 0);
    assertEquals(Player.RED, game.getElement(0, 4).getPlayerType());
    assertEquals(1, game.getElement(0, 4).pawnCount());
    assertEquals(Player.RED, game.getElement(0, 3).getPlayerType());

    game.pass();
    assertFalse(game.isGameOver());
    // Two passes in a row end the game.
    game.pass();
    assertTrue(game.isGameOver());
    // Red's Card0 and Card1 against Blue's Card0 in row 0
    assertEquals(3, game.calculateScore(0, Player.RED));
    assertEquals(3, game.getTotalScore(Player.RED));
    // Blue's Card0 is worth 1 in row 0, yet Blue's total is 0, because Red wins that row.
    assertEquals(0, game.getTotalScore(Player.BLUE));
    assertEquals(Player.RED, game.getWinner());
    // A placement sends "view" and then the next turn. A pass sends only the turn. The end sends
    // "over" with no turn notice.
    assertEquals("turn RED; view; turn BLUE; view; turn RED; view; turn BLUE; turn RED; over",
            heard.toString());
  }

  @Test
  public void testRulesRefuseInvalidMoves() throws IOException {
    PawnsGame notStarted = new PawnsGame(5, 7);
    assertThrows(IllegalStateException.class, () -> notStarted.placeCard(0, 0, 0));
    // An even number of columns is refused.
    assertThrows(IllegalArgumentException.class, () -> new PawnsGame(5, 6));

    PawnsGame game = start(new PawnsGame(5, 7), "deck.config", "deck2.config");
    assertThrows(IllegalStateException.class,
        () -> game.startGame(game.getRedHand(), game.getBlueHand(), 1, false));
    // Row 5 is off a board of 5 rows.
    assertThrows(IllegalArgumentException.class, () -> game.placeCard(5, 0, 0));
    // an empty cell, and a cell of Blue's pawns
    assertThrows(IllegalStateException.class, () -> game.placeCard(0, 3, 0));
    assertThrows(IllegalStateException.class, () -> game.placeCard(0, 6, 0));
    // Lancer costs 2 and the cell holds 1 pawn
    IllegalStateException tooCostly =
        assertThrows(IllegalStateException.class, () -> game.placeCard(0, 0, 4));
    assertEquals("Not enough pawns to place this card: 1<2", tooCostly.getMessage());
    // Hand index 5 is past the end of a hand of 5.
    assertThrows(IllegalArgumentException.class, () -> game.placeCard(0, 0, 5));
    // There is no winner until the game is over.
    assertThrows(IllegalStateException.class, game::getWinner);
    // a refused move leaves the hand and the turn as they were
    assertEquals(5, game.getRedHand().size());
    assertEquals(Player.RED, game.getTurn());

    game.placeCard(0, 0, 0);
    game.pass();
    // It is Blue's turn, and (0, 0) already holds Red's card.
    assertThrows(IllegalStateException.class, () -> game.placeCard(0, 0, 0));
    assertThrows(IllegalArgumentException.class, () -> new PawnsGame(5, 7).startGame(
        game.getRedHand(), game.getBlueHand(), 5, false));
  }

  @Test
  public void testDeckFilesAreReadMirroredAndChecked() throws IOException {
    ConfigReader reader = new ConfigReader();
    // deck2.config is read as Blue's, mirrored.
    reader.read("deck2.config", Player.BLUE, true);
    List<CustomCard> deck = reader.getResultingDeck();
    assertTrue(deck.size() >= 15);
    CustomCard goblin = deck.get(2);
    assertEquals("Goblin", goblin.getName());
    assertEquals(Player.BLUE, goblin.getPlayerType());
    // Mirroring puts Goblin's influence left of its C.
    assertEquals("XXXXX\nXIXXX\nXICXX\nXIXXX\nXXXXX", goblin.influenceToString());
    // The first offset in row order is (-1, -1); column -1 is to the left.
    assertEquals(-1, goblin.getInfluenceOffset().get(0).col);

    assertThrows(FileNotFoundException.class,
        () -> reader.read("no-such-deck.config", Player.RED, false));
    // The cases are: a two-word header, a non-number cost, a single grid row, no C in the middle,
    // and a row of four characters.
    String[] malformed = {"Bad 1\n", "Bad one 2\n" + REACH_RIGHT, "Bad 1 2\nXXXXX\n",
        "Bad 1 2\n" + REACH_RIGHT.replace('C', 'I'), "Bad 1 2\n" + REACH_RIGHT.replace("CII", "CI")};
    for (String text : malformed) {
      File file = this.folder.newFile();
      Files.writeString(file.toPath(), text);
      // The file text is the assertion message, so a failure names its case.
      assertThrows(text, IllegalArgumentException.class,
          () -> reader.read(file.getPath(), Player.RED, false));
    }
  }

  @Test
  public void testStrategiesChooseTheirMove() throws IOException {
    PawnsGame game = start(new PawnsGame(5, 7), "deck.config", "deck2.config");
    // Security reaches up, right and down: (0, 1) gets 1 Red pawn and (1, 0) a second one
    game.placeCard(0, 0, 0);
    game.pass();
    // After Red's first move, (0, 1) is the first cell in row order holding a Red pawn, and hand
    // card 0 is chosen.
    StrategyMove first = new FillFirst().chooseMove(game, Player.RED);
    assertEquals(List.of(0, 1, 0), List.of(first.getRow(), first.getCol(), first.getHandIndex()));
    // Red wins row 0, so the row-score strategy goes to row 1
    StrategyMove row = new MaximizeRowScore().chooseMove(game, Player.RED);
    assertEquals(List.of(1, 0, 0), List.of(row.getRow(), row.getCol(), row.getHandIndex()));
  }

  @Test
  public void testStrategiesPassWhenNoCardFits() throws IOException {
    // The controllers listen before the start, so the first turn notice makes the strategies play
    // at once.
    PawnsGame game = new PawnsGame(5, 7);
    game.addModelListener(new PawnsBoardControllerImpl(Player.RED, game, new FillFirst()));
    game.addModelListener(new PawnsBoardControllerImpl(Player.BLUE, game,
        new MaximizeRowScore()));
    String deck = deckFile(2, REACH_RIGHT);
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // Output is captured to check the end message, and restored in finally.
    System.setOut(new PrintStream(printed, true));
    try {
      // every cell holds 1 pawn and every card costs 2, so both players pass and it is a draw
      start(game, deck, deck);
    } finally {
      System.setOut(out);
    }
    assertTrue(game.isGameOver());
    assertEquals(Player.NONE, game.getWinner());
    // The end message and the draw line are printed on consecutive lines.
    assertTrue(printed.toString().contains("Game Over!\nIt's a draw!"));
  }

  @Test
  public void testMockWritesEveryBoardReset() throws IOException {
    // The mock writes to strategy-transcript-score.txt in the working directory.
    MockPawnsGame mock = new MockPawnsGame(5, 7);
    mock.placeElement(0, 1, new PawnCount(0, Player.NONE));
    mock.placeElement(2, 3, new PawnCount(1, Player.RED));
    assertEquals(Player.RED, mock.getElement(2, 3).getPlayerType());
    List<String> lines = Files.readAllLines(new File("strategy-transcript-score.txt").toPath());
    // The file holds one line for each placeElement call.
    assertEquals(2, lines.size());
    // The second line ends with the cell placed, row 2 and column 3.
    assertTrue(lines.get(1).endsWith("2 Col: 3"));
  }
}
