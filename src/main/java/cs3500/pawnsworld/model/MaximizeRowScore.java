package cs3500.pawnsworld.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Strategy that places cards in rows where the player is not winning
 * (where num points contributed by cells owned by this player is not
 * greater than num points contributed by cells owned by the opponent),
 * checking rows from the top down.
 * If a choice is needed of which card to place, the lowest-indexed
 * card in the hand that the cell's pawns can afford is played.
 * If a choice is needed of which cell in the selected row to place
 * in, the lowest-indexed cell that the player owns and does not
 * have a card on is chosen.
 * If no such move can be identified in any of these rows, no move
 * is returned and the player passes the turn.
 */
public class MaximizeRowScore implements PawnsStrategy {

  @Override
  public StrategyMove chooseMove(PawnsWorldReadOnly model, Player player) {
    // Hand lookup treats any player other than RED as BLUE.
    List<CustomCard> hand = (player == Player.RED) ? model.getRedHand() : model.getBlueHand();

    for (int row = 0; row < model.getHeight(); row++) {
      int myScore = model.calculateScore(row, player);
      int oppScore = model.calculateScore(row, getOpponent(player));
      // A tied row counts as not winning, so an empty row with 0 against 0 is a candidate.
      if (myScore <= oppScore) {
        for (int col = 0; col < model.getWidth(); col++) {
          BoardElement element = model.getElement(row, col);


          // A cell must be owned by this player, hold no card and have at least one pawn; cards
          // are then tried in hand order.
          if (!element.hasCard() && element.getPlayerType() == player
                  && element.pawnCount() > 0) {
            for (int i = 0; i < hand.size(); i++) {
              CustomCard card = hand.get(i);
              // Example: a cell with 2 pawns can take a card costing 1 or 2, but not one costing
              // 3.
              if (element.pawnCount() >= card.getCost()) {
                return new StrategyMove(row, col, i);
              }
            }
          }
        }
      }
    }


    return null;
  }

  private Player getOpponent(Player p) {
    return (p == Player.RED) ? Player.BLUE : Player.RED;
  }

  /**
  * Determines the rows in which this Player's score is not greater than
  * the opponent's score.
  *
  * @param model — the Pawn World model
  * @param player The player whose score of each row is being checked
  */
  private List<Integer> determineRows(PawnsWorld model, Player player) {

    List<Integer> rows = new ArrayList<>();

    for (int row = 0; row < model.getHeight(); row++) {
      int oppScore = 0;
      int myScore = model.calculateScore(row, player);

      if (player == Player.RED) {
        oppScore = model.calculateScore(row, Player.BLUE);
      } else if (player == Player.BLUE) {
        oppScore = model.calculateScore(row, Player.RED);
      }

      if (myScore <= oppScore) {
        rows.add(row);
      }
    }
    return rows;
  }
}
