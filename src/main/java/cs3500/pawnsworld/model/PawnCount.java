package cs3500.pawnsworld.model;

/**
 * Represents a board cell that does not contain a card but
 * holds a pawn count belonging to a specific player.
 */
public class PawnCount implements BoardElement {

  protected int pawnCount;
  protected Player playerType;

  /**
   * Constructs an object that can keep track of pawn counts for the Pawn Board.
   *
   * @param pawnCount  Integer amount of pawns this object holds
   * @param playerType Player that owns these said pawns
   */
  public PawnCount(int pawnCount, Player playerType) {
    this.pawnCount = pawnCount;
    this.playerType = playerType;
  }

  @Override
  public String toString() {
    // An empty cell shows "_" and a pawn cell shows its count.
    if (this.pawnCount > 0) {
      return "" + this.pawnCount;
    } else {
      return "_";
    }
  }

  @Override
  public int pawnCount() {
    return pawnCount;
  }

  @Override
  public Player getPlayerType() {
    return playerType;
  }

  @Override
  public void updatePawnCount() {
    // There is no upper limit here; the game stops at 3 before calling this.
    pawnCount++;
  }

  @Override
  public int getValue() {
    return 0;
  }

  @Override
  public int getCost() {
    return 0;
  }

  @Override
  public boolean hasCard() {
    return false;
  }

  @Override
  public void updatePlayerType(Player type) {
    this.playerType = type;
  }

  @Override
  public String getName() {
    return "Pawn";
  }

  @Override
  public String influenceToString() {
    return "";
  }
}
