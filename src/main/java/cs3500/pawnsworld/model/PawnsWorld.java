/*
 * Adds the state-changing operations to the read-only game: placing cards, passing, setting
 * elements directly and switching turns.
 */
package cs3500.pawnsworld.model;

import java.io.IOException;

public interface PawnsWorld extends PawnsWorldReadOnly {

  void placeCard(int x, int y, int card);

  void pass();

  void placeElement(int row, int col, BoardElement element) throws IOException;

  void switchTurn();

}
