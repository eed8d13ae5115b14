package cs3500.pawnsworld.model;

/**
 * Represents a single cell on the Pawns Board.
 * A board element contains either:
 * - a number of pawns belonging to a player (PawnCount), or
 * - a placed CustomCard.
 *
 * <p>This interface provides all information needed for scoring,
 * card placement, influence resolution, and rendering.</p>
 */
public interface BoardElement {


  /**
   * Each board cell is either a pawn stack or a placed card, and scoring reads getValue only from
   * cells matching the player.
   */
  @Override
  String toString();

  /**
   * The number of pawns currently on this cell.
   *
   * @return non-negative pawn count
   */
  int pawnCount();

  /**
   * The owner of this element.
   *
   * @return RED, BLUE, or NONE
   */
  Player getPlayerType();

  /**
   * Updates the owner of this board element.
   *
   * @param type the new owner
   */
  void updatePlayerType(Player type);

  /**
   * Increment the pawn count by one.
   */
  void updatePawnCount();

  /**
   * The point value contributed by this cell when scoring.
   * For pawns, this is 0; for cards, their assigned value.
   */
  int getValue();

  /**
   * The pawn cost required to place this element.
   *
   * @return pawn cost (0 for raw pawns)
   */
  int getCost();

  /**
   * @return true if this element contains a card, false if pawns only.
   */
  boolean hasCard();

  /**
   * A human-readable name (useful for debugging and CLI rendering).
   */
  String getName();

  /**
   * Returns a string summarizing this card's influence if applicable.
   *
   * @return influence summary, or empty string if not a card
   */
  String influenceToString();
}
