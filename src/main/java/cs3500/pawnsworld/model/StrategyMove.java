package cs3500.pawnsworld.model;

/**
 * A placement chosen by a strategy: the card at a hand index on a board cell.
 */
public class StrategyMove {

  /**
   * No range is checked here, so the strategy must give a row, column and hand index that exist
   * when the move is played.
   */
  private final int row;
  private final int col;
  private final int handIndex;

  /**
   * Makes a move that places the card at handIndex on the cell (row, col).
   *
   * @param row       the board row
   * @param col       the board column
   * @param handIndex the index of the card in the player's hand
   */
  public StrategyMove(int row, int col, int handIndex) {
    this.row = row;
    this.col = col;
    this.handIndex = handIndex;
  }

  /**
   * The board row of the move.
   */
  public int getRow() {
    return this.row;
  }

  /**
   * The board column of the move.
   */
  public int getCol() {
    return this.col;
  }

  /**
   * The index in the hand of the card to place.
   */
  public int getHandIndex() {
    return this.handIndex;
  }
}
