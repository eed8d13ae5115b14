package cs3500.pawnsworld.model;

import java.util.List;

/**
 * Strategy that fills the board from top row downward.
 * Move chosen = first possible valid (row, col, cardIndex).
 * Continues in fixed order (row, col, handIndex) deterministically.
 */
public class FillFirst implements PawnsStrategy {

  @Override
  public StrategyMove chooseMove(PawnsWorldReadOnly model, Player player) {
    List<CustomCard> hand = (player == Player.RED) ? model.getRedHand() : model.getBlueHand();

    for (int row = 0; row < model.getHeight(); row++) {
      for (int col = 0; col < model.getWidth(); col++) {
        // Only cells owned by this player are examined; rows come first, then columns, then hand
        // order, so the first fit found is chosen.
        if (model.getElement(row, col).getPlayerType() == player) {
          for (int handIndex = 0; handIndex < hand.size(); handIndex++) {

            try {

              CustomCard card = hand.get(handIndex);
              BoardElement element = model.getElement(row, col);


              // The ownership check repeats the outer test; a cell holding a card is skipped even
              // if this player owns it.
              if (!element.hasCard() && element.getPlayerType() == player
                      && element.pawnCount() >= card.getCost()) {
                return new StrategyMove(row, col, handIndex);
              }
            } catch (Exception ignored) {
              // continue searching
            }
          }
        }
      }
    }
    // Returning null tells the controller to pass.
    return null; // no move possible → pass
  }

  /**
   * Determines the 'hand' list based on the provided player.
   *
   * @param model — the Pawn World model
   * @param player — the player whose hand is being returned
   * @return List of CustomCard of the specified Player.
   */
  protected static List<CustomCard> determineHand(PawnsWorld model, Player player) {
    if (player == Player.RED) {
      return model.getRedHand();
    } else {
      return model.getBlueHand();
    }
  }
}
