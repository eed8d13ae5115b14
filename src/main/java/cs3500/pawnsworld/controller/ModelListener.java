package cs3500.pawnsworld.controller;

import cs3500.pawnsworld.model.Player;

/**
 * Interface for listening to model state transitions.
 * This interface defines the core callbacks that controllers
 * implement to respond to model state changes.
 */
public interface ModelListener {

  /**
   * Called when the model transitions to the next player's turn.
   *
   * @param currentPlayer the player whose turn it is now
   */
  void yourTurn(Player currentPlayer);

  /**
   * Called when the game has ended.
   * Model no longer accepts move commands after this is called.
   */
  void gameOver();

  /**
   * Called when the game state has changed in a way that might require GUI updates.
   */
  void updateView();
}
