/*
 * Runs a two-player pawn and card board game. The constructor gives each row one RED pawn in the
 * first column and one BLUE pawn in the last column, and startGame deals hands from the two decks;
 * startGame must run before placeCard. A placement validates the move, replaces the cell with the
 * card, spreads influence to offset cells, draws a card for the mover, notifies listeners and then
 * switches turns. The game ends after two passes in a row or once every cell holds a card. Each
 * row's points go only to the player with the higher total in that row.
 */
package cs3500.pawnsworld.model;

import cs3500.pawnsworld.controller.ModelListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PawnsGame implements PawnsWorld {

  private final int width;
  private final int height;
  private BoardElement[][] board;
  private List<CustomCard> handRed;
  private List<CustomCard> handBlue;
  private List<CustomCard> deckRed;
  private List<CustomCard> deckBlue;
  private Player turn;
  private boolean gameOver;
  private boolean gameStarted;
  private boolean isLastPlayerPassed;

  /**
   * Width must be odd and at least 3, and height at least 1; for example, 3 by 5 is accepted and
   * width 4 is rejected. RED always moves first.
   */
  public PawnsGame(int height, int width) {
    if (height < 1 || width <= 1 || width % 2 == 0) {
      throw new IllegalArgumentException("Dimensions are not valid!");
    }

    this.width = width;
    this.height = height;
    this.turn = Player.RED;

    this.initializeBoard();
    this.gameStarted = false;
    this.isLastPlayerPassed = false;
  }

  private void initializeBoard() {
    this.board = new BoardElement[height][width];
    for (int row = 0; row < height; row++) {
      for (int col = 0; col < width; col++) {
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

  private final List<ModelListener> listeners = new ArrayList<>();

  public void addModelListener(ModelListener listener) {
    listeners.add(listener);
  }

  /**
   * Each offset is taken relative to the placed cell. An opponent-owned target with fewer than 3
   * pawns changes owner and keeps its count. An empty or own target calls updatePawnCount and
   * takes the mover as owner. Targets with 3 or more are left alone. Offsets that fall off the
   * board throw IndexOutOfBoundsException, which is caught so that offset is skipped. For example,
   * offset (0,1) from (1,0) reaches the NONE cell (1,1), which becomes the mover's.
   */
  private void updateInfluenceImpact(int row, int col, CustomCard card) {
    for (CoordOffset pair : card.getInfluenceOffset()) {
      try {
        if (this.board[row + pair.row][col + pair.col].pawnCount() < 3) {
          if (this.board[row + pair.row][col + pair.col].getPlayerType() != turn
                  && this.board[row + pair.row][col + pair.col].getPlayerType() != Player.NONE) {
            this.board[row + pair.row][col + pair.col].updatePlayerType(turn);
          } else {
            this.board[row + pair.row][col + pair.col].updatePawnCount();
            this.board[row + pair.row][col + pair.col].updatePlayerType(turn);
          }
        }
      } catch (IndexOutOfBoundsException | NullPointerException e) {
        // Other cases where no pawns need to change
      }
    }
  }


  /**
   * The checks run in a fixed order, so an illegal move throws before any state changes. The hand
   * index is checked against the current player's hand only. The cell must hold at least as many
   * of the mover's pawns as the card costs.
   */
  @Override
  public void placeCard(int row, int col, int handIndex) {
    // Check if the game is started
    if (!gameStarted) {
      throw new IllegalStateException("Game not started.");
    }

    // No card can be placed once the game is over.
    if (this.isGameOver()) {
      throw new IllegalStateException("Game is over.");
    }

    // Check if the specified position is valid
    if (row < 0 || row >= height || col < 0 || col >= width) {
      throw new IllegalArgumentException("Invalid board position.");
    }

    // Check if the cell is already occupied
    if (this.board[row][col].hasCard()) {
      throw new IllegalStateException("Cannot place a card on an occupied cell.");
    }

    if (this.board[row][col].pawnCount() == 0) {
      // Check if there are no pawns in the given cell
      throw new IllegalStateException("No pawns available to place a card.");
    }


    // Check if the current player has pawns in the specified cell
    if (this.board[row][col].getPlayerType() != turn) {
      throw new IllegalStateException("You can only place cards on your own pawns.");
    }

    // Get the corresponding card
    CustomCard card;
    if (this.turn == Player.RED) {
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

    // Check if the player has enough pawns to place the card
    if (board[row][col].pawnCount() < card.getCost()) {
      throw new IllegalStateException("Not enough pawns to place this card: " +
              board[row][col].pawnCount() + "<" + card.getCost());
    }

    // Only take the card out of the hand once the move is valid
    if (this.turn == Player.RED) {
      // Removing by index shifts later cards left, so hand indices change after every placement.
      handRed.remove(handIndex);
    } else {
      handBlue.remove(handIndex);
    }

    // Place the card on the board
    this.board[row][col] = card;

    // A placement breaks a run of passes, so the next pass does not end the game.
    isLastPlayerPassed = false;

    this.updateInfluenceImpact(row, col, card);

    // This draw happens before switchTurn, so the card goes to the player who just placed.
    this.drawCardHelper();

    // Listeners redraw while the turn still belongs to the mover; switchTurn then sends yourTurn
    // for the next player.
    for (ModelListener listener : listeners) {
      listener.updateView();
    }

    // Switch turn after placing the card
    this.switchTurn();
  }


  /**
   * Takes the front card of the current player's deck. An empty deck adds nothing.
   */
  private void drawCardHelper() {
    // turn holds whose turn it is, currently
    if (this.turn == Player.RED) {
      if (!this.deckRed.isEmpty()) {
        this.handRed.add(this.deckRed.remove(0));
      }
    } else if (this.turn == Player.BLUE) {
      if (!this.deckBlue.isEmpty()) {
        this.handBlue.add(this.deckBlue.remove(0));
      }
    }
  }

  @Override
  public void startGame(List<CustomCard> deckRed,
                        List<CustomCard> deckBlue, int handSize, boolean shuffle) {
    if (this.gameStarted) {
      throw new IllegalStateException("Game already started.");
    }

    if (deckRed == null || deckBlue == null) {
      throw new IllegalArgumentException("Either deck is Null");
    }

    // The third-of-the-deck limit uses only RED's deck size, with a minimum allowance of 1; e.g. a
    // 15-card deck allows hands of up to 5.
    if (handSize > Math.max(1, deckRed.size() / 3)) {
      throw new IllegalArgumentException("Hand size cannot be greater "
              + "than 1/3rd of the deck.");
    }

    // Blue's deck must still hold a full hand.
    if (handSize > deckBlue.size()) {
      throw new IllegalArgumentException("Hand size cannot be greater than Blue's deck.");
    }

    // Collections.shuffle reorders the caller's own lists before the copies below are made.
    if (shuffle) {
      Collections.shuffle(deckRed);
      Collections.shuffle(deckBlue);
    }

    this.deckRed = deckRed;
    this.deckBlue = deckBlue;

    // Hands and remaining decks are new lists, so later draws leave the caller's lists unchanged.
    // With 15 and 10 cards and hand size 5, the decks keep 10 and 5 cards.
    this.handRed = new ArrayList<>(deckRed.subList(0, handSize));
    this.handBlue = new ArrayList<>(deckBlue.subList(0, handSize));


    this.deckRed = new ArrayList<>(deckRed.subList(handSize, deckRed.size()));
    this.deckBlue = new ArrayList<>(deckBlue.subList(handSize, deckBlue.size()));


    this.gameStarted = true;

    System.out.println("StartGame called. Notifying turn: " + this.turn);
    for (ModelListener listener : listeners) {
      listener.yourTurn(this.turn);
    }

  }


  /**
   * The first pass sets the flag and hands the turn over. A second consecutive pass ends the game
   * and notifies listeners without switching turns.
   */
  @Override
  public void pass() {
    if (isLastPlayerPassed) {
      // Both players have passed in succession, end the game
      gameOver = true;
      for (ModelListener listener : listeners) {
        listener.gameOver();
      }
    } else {
      isLastPlayerPassed = true;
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
    // gameOver is set by a double pass or by an isGameOver call that finds the board full.
    if (!this.gameOver) {
      throw new IllegalStateException("Game NOT over.");
    }

    int redTotal = this.getTotalScore(Player.RED);
    int blueTotal = this.getTotalScore(Player.BLUE);

    if (redTotal > blueTotal) {
      return Player.RED;
    } else if (blueTotal > redTotal) {
      return Player.BLUE;
    } else {
      // Equal totals, including 0 to 0, report NONE.
      return Player.NONE;
    }
  }

  @Override
  public int calculateScore(int row, Player player) {
    int score = 0;
    for (int col = 0; col < width; col++) {
      if (this.board[row][col].getPlayerType() == player) {
        score = score + this.board[row][col].getValue();
      }
    }
    return score;
  }


  @Override
  public BoardElement[][] getBoard() {
    // Only the arrays are new; each slot refers to the same element object as the live board.
    BoardElement[][] boardCopy = new BoardElement[height][width];
    for (int row = 0; row < height; row++) {
      for (int col = 0; col < width; col++) {
        boardCopy[row][col] = this.getElement(row, col);
      }
    }
    return boardCopy;
  }


  @Override
  public int getTotalScore(Player player) {
    int totalScore = 0;
    for (int row = 0; row < height; row++) {
      int redScore = calculateScore(row, Player.RED);
      int blueScore = calculateScore(row, Player.BLUE);

      if (redScore > blueScore && player == Player.RED) {   // Red wins the row
        totalScore = totalScore + redScore;
      } else if (blueScore > redScore && player == Player.BLUE) {  // Blue wins the row
        totalScore = totalScore + blueScore;
      }

    }
    return totalScore;
  }


  @Override
  public BoardElement getElement(int row, int col) {
    return this.board[row][col];
  }

  @Override
  public boolean isGameOver() {
    // A full board is recorded in gameOver, so later calls and getWinner treat the game as
    // finished.
    if (this.gameOver) {
      return true;
    }
    for (int row = 0; row < height; row++) {
      for (int col = 0; col < width; col++) {
        if (!this.board[row][col].hasCard()) {
          return false;
        }
      }
    }
    this.gameOver = true;
    return true;
  }

  @Override
  public List<CustomCard> getRedHand() {
    return this.handRed;
  }

  @Override
  public List<CustomCard> getBlueHand() {
    return this.handBlue;
  }

  @Override
  public void placeElement(int row, int col, BoardElement element) {
    // Writes straight into the board with no bounds, turn or game-state checks.
    this.board[row][col] = element;
  }

  @Override
  public Player getTurn() {
    return this.turn;
  }

  @Override
  public void switchTurn() {
    // Any turn other than RED, including NONE, becomes RED. Listeners are told the new turn.
    if (turn == Player.RED) {
      turn = Player.BLUE;
      for (ModelListener listener : listeners) {
        listener.yourTurn(turn);
      }
    } else {
      turn = Player.RED;
      for (ModelListener listener : listeners) {
        listener.yourTurn(turn);
      }
    }
  }

}
