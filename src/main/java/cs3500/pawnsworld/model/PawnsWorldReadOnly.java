/*
 * Exposes board size, cells, hands, turn, per-row and total scores, and the winner. startGame is
 * also declared here; in PawnsGame it deals the hands and begins play.
 */
package cs3500.pawnsworld.model;

import java.io.IOException;
import java.util.List;

public interface PawnsWorldReadOnly {

  void startGame(List<CustomCard> deckRed, List<CustomCard> deckBlue, int handSize, boolean shuffle);

  int getHeight();

  int getWidth();

  Player getWinner();

  BoardElement getElement(int row, int col);

  boolean isGameOver();

  Player getTurn();

  int getTotalScore(Player forPlayer);


  List<CustomCard> getRedHand();

  List<CustomCard> getBlueHand();

  BoardElement[][] getBoard() throws IOException;

  int calculateScore(int row, Player player);

}
