package cs3500.pawnsworld.model;

/**
 * A cell reached by a card's influence, as rows and columns away from the card itself.
 */
public class CoordOffset {

  /**
   * When ConfigReader makes an offset, both parts lie in -2 to 2.
   */
  public final int row;
  public final int col;

  /**
   * Makes an offset from the card's cell.
   *
   * @param row rows below the card (negative is above)
   * @param col columns right of the card (negative is left)
   */
  public CoordOffset(int row, int col) {
    this.row = row;
    this.col = col;
  }
}
