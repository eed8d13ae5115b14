package cs3500.pawnsworld.model;

import cs3500.pawnsworld.controller.PawnsBoardControllerImpl;
import cs3500.pawnsworld.view.PawnsWorldGUIView;

import java.io.IOException;
import java.util.List;

/**
 * Sets up and runs a game from the four command arguments: the two deck files and the two player
 * words, each "human", "fillfirst" or "maximizerowscore".
 */
public class PawnsWorldDecider {

  private final String redDeck;
  private final String blueDeck;
  private final String redPlayer;
  private final String bluePlayer;

  /**
   * Keeps the arguments for parseInput.
   *
   * @param redDeck    Red's deck file
   * @param blueDeck   Blue's deck file, mirrored when read
   * @param redPlayer  the word for Red's player
   * @param bluePlayer the word for Blue's player
   */
  public PawnsWorldDecider(String redDeck, String blueDeck, String redPlayer, String bluePlayer) {
    this.redDeck = redDeck;
    this.blueDeck = blueDeck;
    this.redPlayer = redPlayer;
    this.bluePlayer = bluePlayer;
  }

  /**
   * Reads both decks, makes a controller for each player and starts the game.
   *
   * @throws java.io.FileNotFoundException if a deck file does not exist
   * @throws IOException                   if the board cannot be read for a window
   * @throws IllegalArgumentException      if a player word or a card is not valid
   */
  public void parseInput() throws IOException {
    // One reader serves both decks. Red's list is taken before the second read replaces the
    // reader's deck.
    ConfigReader configReader = new ConfigReader();
    configReader.read(this.redDeck, Player.RED, false);
    List<CustomCard> redCards = configReader.getResultingDeck();
    // Blue's grids are mirrored left to right, so its influence reaches left from the right side.
    configReader.read(this.blueDeck, Player.BLUE, true);
    List<CustomCard> blueCards = configReader.getResultingDeck();

    // Both words are checked before a window opens.
    PawnsStrategy redStrategy = strategyFor(this.redPlayer);
    PawnsStrategy blueStrategy = strategyFor(this.bluePlayer);

    // The board is 5 rows by 7 columns. The tests show an even column count is refused.
    PawnsGame model = new PawnsGame(5, 7);
    PawnsBoardControllerImpl redController = controllerFor(Player.RED, model, redStrategy);
    PawnsBoardControllerImpl blueController = controllerFor(Player.BLUE, model, blueStrategy);
    // Both listeners are added before startGame, so they hear its first turn notice.
    model.addModelListener(redController);
    model.addModelListener(blueController);

    // The start's turn notice sets Red going; the windows then show the dealt hands.
    model.startGame(redCards, blueCards, 5, false);
    redController.updateView();
    blueController.updateView();
  }

  /**
   * The strategy for a player word, or null for a human.
   */
  private static PawnsStrategy strategyFor(String word) {
    // Words must match exactly, case included. A null word makes the switch throw a
    // NullPointerException.
    switch (word) {
      case "human":
        return null;
      case "fillfirst":
        return new FillFirst();
      case "maximizerowscore":
        return new MaximizeRowScore();
      default:
        throw new IllegalArgumentException("Unknown player: " + word);
    }
  }

  private static PawnsBoardControllerImpl controllerFor(Player player, PawnsGame model,
                                                        PawnsStrategy strategy)
          throws IOException {
    // Only a human gets a window. A computer player plays through its strategy alone.
    if (strategy == null) {
      return new PawnsBoardControllerImpl(player, model, new PawnsWorldGUIView(model, player));
    }
    return new PawnsBoardControllerImpl(player, model, strategy);
  }
}
