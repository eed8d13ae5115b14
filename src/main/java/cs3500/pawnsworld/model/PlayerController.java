/*
 * Acts for a single player on a game that can change: moving, drawing or passing.
 */
package cs3500.pawnsworld.model;

public interface PlayerController {

  void makeMove(PawnsWorld model);

  void drawCard(PawnsWorld model);

  void passTurn(PawnsWorld model);

  Player getPlayer();
}
