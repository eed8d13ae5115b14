/*
 * Picks a move for a player from a read-only view of the game.
 */
package cs3500.pawnsworld.model;

public interface PawnsStrategy {
  StrategyMove chooseMove(PawnsWorldReadOnly world, Player player);
}
