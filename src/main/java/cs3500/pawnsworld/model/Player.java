package cs3500.pawnsworld.model;

/**
 * The owner of a board cell or card: one of the two players, or nobody.
 */
public enum Player {
  /**
   * NONE marks an unowned cell and is the winner of a draw.
   */
  RED, BLUE, NONE
}
