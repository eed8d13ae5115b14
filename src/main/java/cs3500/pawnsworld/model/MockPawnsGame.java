/*
 * A PawnsWorld model that keeps the board, hands, decks and turn in memory, and also appends a
 * line to a transcript file each time placeElement overwrites a cell. startGame must run first: it
 * splits each deck into a starting hand and a draw pile. placeCard validates the cell and card,
 * puts the card on the board, spreads influence through the card's offsets, draws a replacement
 * for the mover and then switches the turn. Two consecutive passes, or a board with a card in
 * every cell, end the game, after which getWinner compares the totals of rows each player wins.
 */
package cs3500.pawnsworld.model;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Mock Pawns game that writes a transcript when a strategy resets the board.
 */
public class MockPawnsGame implements PawnsWorld {

  private final int height;

  /**
   * Opened, and emptied, as soon as the object is constructed, which is why the constructor
   * declares IOException; placeElement writes to it and flushes.
   */
  private FileWriter writer = new FileWriter("strategy-transcript-score.txt");

  private final int width;
  private BoardElement[][] board;
  private List<CustomCard> handRed;
  private List<CustomCard> handBlue;
  private List<CustomCard> deckRed;
  private List<CustomCard> deckBlue;
  private Player turn;
  private boolean gameOver;
  private boolean gameStarted;
  /**
   * Set by a pass and cleared by any placement, so only two passes in a row end the game.
   */
  private boolean isLastPlayerPassed;

  /**
   * Initializes the Pawn Game class.
   *
   * @param height Height of the board
   * @param width  Width of the board
   * @throws IllegalArgumentException if dimensions are not valid
   * @throws IOException if the transcript file cannot be opened
   */
  public MockPawnsGame(int height, int width) throws IOException {
    // Requires a height of at least 1 and an odd width of at least 3; for example 5 by 7 is
    // accepted, while a width of 6 throws.
    if (height < 1 || width < 2 || width % 2 == 0) {
      throw new IllegalArgumentException("Dimensions are not valid!");
    }
    this.width = width;
    this.height = height;
    this.turn = Player.RED;
    initializeBoard();
    this.gameStarted = false;
    this.isLastPlayerPassed = false;

  }

  private void initializeBoard() {
    this.board = new BoardElement[height][width];

    for (int row = 0; row < height; row++) {
      for (int col = 0; col < width; col++) {
        // Each row starts with one Red pawn in the left column and one Blue pawn in the right
        // column, with empty unowned cells between them.
        if (col == 0) {
          board[row][col] = new PawnCount(1, Player.RED);
        } else if (col == width - 1) {
          board[row][col] = new PawnCount(1, Player.BLUE);
        } else {
          board[row][col] = new PawnCount(0, Player.NONE);
        }
      }
    }
  }

  private void updateInfluenceImpact(int row, int col, CustomCard card) {
    // Each offset is relative to the placed cell: offset (0,1) applied from (2,3) touches (2,4).
    for (CoordOffset pair : card.getInfluenceOffset()) {
      try {
        // Cells that already hold three pawns are left untouched, which caps influence-driven pawn
        // counts at 3.
        if (board[row + pair.row][col + pair.col].pawnCount() < 3) {
          // A cell held by the opponent changes owner but keeps its count; an empty or
          // already-owned cell gains a pawn and is claimed. Example: an unowned cell with 0 pawns
          // becomes the mover's cell with 1.
          if (board[row + pair.row][col + pair.col].getPlayerType() != turn
                  && board[row + pair.row][col + pair.col].getPlayerType() != Player.NONE) {
            board[row + pair.row][col + pair.col].updatePlayerType(turn);
          } else {
            board[row + pair.row][col + pair.col].updatePawnCount();
            board[row + pair.row][col + pair.col].updatePlayerType(turn);
          }
        }
      } catch (IndexOutOfBoundsException | NullPointerException e) {
        // offsets that fall off the board are skipped
      }
    }
  }

  @Override
  public void placeCard(int row, int col, int handIndex) {
    if (!gameStarted) {
      throw new IllegalStateException("Game not started.");
    }
    if (isGameOver()) {
      throw new IllegalStateException("Game is over.");
    }
    if (row < 0 || row >= height || col < 0 || col >= width) {
      throw new IllegalArgumentException("Invalid board position.");
    }
    if (board[row][col].hasCard()) {
      throw new IllegalStateException("Cannot place a card on an occupied cell.");
    }
    if (board[row][col].pawnCount() == 0) {
      throw new IllegalStateException("No pawns available to place a card.");
    }
    if (board[row][col].getPlayerType() != turn) {
      throw new IllegalStateException("You can only place cards on your own pawns.");
    }

    CustomCard card;
    if (turn == Player.RED) {
      if (handIndex < 0 || handIndex >= handRed.size()) {
        throw new IllegalArgumentException("Invalid card index.");
      }
      card = handRed.get(handIndex);
    } else {
      if (handIndex < 0 || handIndex >= handBlue.size()) {
        throw new IllegalArgumentException("Invalid card index.");
      }
      card = handBlue.get(handIndex);
    }

    // Example: a cost-2 card on a cell with one pawn fails here with the message "Not enough pawns
    // to place this card: 1<2".
    if (board[row][col].pawnCount() < card.getCost()) {
      throw new IllegalStateException(
              "Not enough pawns to place this card: "
                      + board[row][col].pawnCount() + "<" + card.getCost());
    }

    // only take the card out of the hand once the move is known to be valid
    if (turn == Player.RED) {
      handRed.remove(handIndex);
    } else {
      handBlue.remove(handIndex);
    }

    // The card replaces the PawnCount, so the cell's pawns are gone and hasCard now reports true
    // for it.
    board[row][col] = card;
    isLastPlayerPassed = false;
    // Influence and the draw both use turn to name the mover, so switchTurn must stay last or the
    // other player would gain the cells and the card.
    updateInfluenceImpact(row, col, card);
    drawCardHelper();
    switchTurn();
  }

  private void drawCardHelper() {
    // When the draw pile is empty, the hand simply ends up one card smaller.
    if (this.turn == Player.RED && !deckRed.isEmpty()) {
      this.handRed.add(deckRed.remove(0));
    } else if (this.turn == Player.BLUE && !deckBlue.isEmpty()) {
      this.handBlue.add(deckBlue.remove(0));
    }
  }

  @Override
  public void startGame(List<CustomCard> deckRed, List<CustomCard> deckBlue, int handSize,
                        boolean shuffle) {
    if (gameStarted) {
      throw new IllegalStateException("Game already started.");
    }
    if (deckRed == null || deckBlue == null) {
      throw new IllegalArgumentException("Either deck is Null");
    }
    // Only Red's deck sets the third-of-the-deck limit. Example: a 15-card deck allows a hand of at
    // most 5; a deck under 6 cards still allows a hand of 1.
    if (handSize > Math.max(1, deckRed.size() / 3)) {
      throw new IllegalArgumentException("Hand size cannot be greater than 1/3rd of the deck.");
    }
    // Blue's deck only needs to cover the starting hand itself.
    if (handSize > deckBlue.size()) {
      throw new IllegalArgumentException("Hand size cannot be greater than Blue's deck.");
    }
    // Shuffling reorders the caller's own lists before anything is copied.
    if (shuffle) {
      Collections.shuffle(deckRed);
      Collections.shuffle(deckBlue);
    }
    this.deckRed = deckRed;
    this.deckBlue = deckBlue;
    // New lists are built from the subList views, so later removals from hands or decks leave the
    // caller's lists alone. Example: with 15 cards and a hand of 5, the hand takes indexes 0 to 4
    // and the draw pile keeps 5 to 14.
    this.handRed = new ArrayList<>(deckRed.subList(0, handSize));
    this.handBlue = new ArrayList<>(deckBlue.subList(0, handSize));
    this.deckRed = new ArrayList<>(deckRed.subList(handSize, deckRed.size()));
    this.deckBlue = new ArrayList<>(deckBlue.subList(handSize, deckBlue.size()));
    this.gameStarted = true;
  }


  @Override
  public void pass() {
    // A second consecutive pass ends the game without switching the turn; a first pass records
    // itself and hands the turn over.
    if (isLastPlayerPassed) {
      this.gameOver = true;
    } else {
      this.isLastPlayerPassed = true;
      switchTurn();
    }
  }


  @Override
  public int getHeight() {
    return this.height;
  }


  @Override
  public int getWidth() {
    return this.width;
  }

  @Override
  public Player getWinner() {
    if (!this.gameOver) {
      throw new IllegalStateException("Game NOT over.");
    }
    int redTotal = getTotalScore(Player.RED);
    int blueTotal = getTotalScore(Player.BLUE);

    // Equal totals fall through to NONE, which callers treat as a draw.
    if (redTotal > blueTotal) {
      return Player.RED;
    } else if (blueTotal > redTotal) {
      return Player.BLUE;
    } else {
      return Player.NONE;
    }
  }

  @Override
  public int calculateScore(int row, Player p) {
    int score = 0;
    for (int i = 0; i < width; i++) {
      // Only cells owned by p add their getValue; pawn cells contribute 0, so a row's score comes
      // from its cards.
      if (this.board[row][i].getPlayerType() == p) {
        score += this.board[row][i].getValue();
      }
    }
    return score;
  }

  @Override
  public BoardElement[][] getBoard() throws IOException {
    BoardElement[][] boardCopy = new BoardElement[height][width];

    for (int row = 0; row < height; row++) {
      for (int col = 0; col < width; col++) {
        // The outer array is new, but each entry is the same element object that the board holds.
        boardCopy[row][col] = this.getElement(row, col);
      }
    }

    return boardCopy;
  }

  /**
   * Returns the total score of the player provided.
   *
   * @param p The player whose score is being totaled
   * @return The total score as an Integer
   */
  @Override
  public int getTotalScore(Player p) {
    int totalScore = 0;
    for (int row = 0; row < height; row++) {
      int redScore = this.calculateScore(row, Player.RED);
      int blueScore = this.calculateScore(row, Player.BLUE);
      // A row counts only for its strict winner, at that winner's row score; tied rows add
      // nothing. Example: row scores Red 5 and Blue 3 add 5 to Red's total and 0 to Blue's.
      if (redScore > blueScore && p == Player.RED) {
        totalScore += redScore;
      } else if (blueScore > redScore && p == Player.BLUE) {
        totalScore += blueScore;
      }
    }
    return totalScore;
  }



  @Override
  public BoardElement getElement(int row, int col) {
    return board[row][col];
  }

  @Override
  public boolean isGameOver() {
    if (gameOver) {
      return true;
    }
    // Any cell without a card means play continues; a full board sets gameOver, so later calls
    // return early.
    for (int row = 0; row < height; row++) {
      for (int col = 0; col < width; col++) {
        if (!board[row][col].hasCard()) {
          return false;
        }
      }
    }
    this.gameOver = true;
    return true;
  }

  @Override
  public List<CustomCard> getRedHand() {
    // The live hand list is returned, so changes a caller makes to it show up in the model.
    return handRed;
  }

  @Override
  public List<CustomCard> getBlueHand() {
    return handBlue;
  }

  @Override
  public void placeElement(int row, int col, BoardElement element) throws IOException {
    // The line is written before the cell changes and flushed afterwards, so it reaches the file
    // at once.
    this.writer.write("Strat has erased its previous move to set the board back to normal: "
            + row + " Col: " + col + "\n");
    // No checks are made here; the given element replaces whatever the cell held.
    this.board[row][col] = element;
    this.writer.flush();
  }

  @Override
  public Player getTurn() {
    return turn;
  }

  @Override
  public void switchTurn() {
    if (turn == Player.RED) {
      turn = Player.BLUE;
    } else {
      turn = Player.RED;
    }
  }
}
