package cs3500.pawnsworld;

import cs3500.pawnsworld.controller.PawnsBoardControllerImpl;
import cs3500.pawnsworld.model.ConfigReader;
import cs3500.pawnsworld.model.CustomCard;
import cs3500.pawnsworld.model.MaximizeRowScore;
import cs3500.pawnsworld.model.PawnsGame;
import cs3500.pawnsworld.model.PawnsWorldDecider;
import cs3500.pawnsworld.model.Player;
import cs3500.pawnsworld.view.PawnsWorldGUIView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

/**
 * Main Game class!
 * Run with Args array of size 4:
 * PARAMETERS:
 * Args[0] = Red deck config file name
 * Args[1] = Blue deck config file name
 * Args[2] = Red player strategy command string
 * Args[3] = Blue player strategy command string
 */
public class MainGame {

  /**
   * Main driver for running the Pawns game.
   *
   * @param args red deck config, blue deck config, red player string, blue player string
   */
  public static void main(String[] args) throws IOException {
    // Stays false when the launch path succeeds, so the default game below runs only after a bad
    // argument count or a failed launch.
    boolean commandArgFailed;
    try {

      // Exactly four arguments are required; any other count falls through to the default decks
      // and players.
      commandArgFailed = args.length != 4;

      if (commandArgFailed) {
        throw new IllegalArgumentException("Invalid length of arguments!");
      }
      String redDeckFile = args[0];
      String blueDeckFile = args[1];

      String playerOne = args[2];
      String playerTwo = args[3];

      PawnsWorldDecider decider = new PawnsWorldDecider(redDeckFile, blueDeckFile, playerOne,
              playerTwo);

      // the decider sets up and runs the game from here
      decider.parseInput();

    } catch (IndexOutOfBoundsException | FileNotFoundException | IllegalArgumentException e) {
      System.out.println("Command Argument failed..." + e.getMessage());
      System.out.println("Using default arguments!");
      // The catch also covers failures raised inside parseInput after the count check, so those
      // fall back to defaults too.
      commandArgFailed = true;
    }

    if (commandArgFailed) {
      ConfigReader configReader = new ConfigReader();
      // Red's deck is read first; the reader is reused for Blue, so Red's list must be taken
      // before the second read.
      configReader.read("deck.config", Player.RED, false);

      List<CustomCard> redDeck = configReader.getResultingDeck();

      configReader.read("deck2.config", Player.BLUE, true);
      List<CustomCard> blueDeck = configReader.getResultingDeck();

      // Five rows by seven columns; the width is odd, which the game dimensions require.
      PawnsGame model = new PawnsGame(5, 7);
      // The hand size of 5 must not exceed a third of Red's deck, and the decks are played in file
      // order because shuffle is false.
      model.startGame(redDeck, blueDeck, 5, false);

      PawnsWorldGUIView redView = new PawnsWorldGUIView(model, Player.RED);
      PawnsBoardControllerImpl redController = new PawnsBoardControllerImpl(Player.RED, model,
              redView);

      // Blue is driven by the row-score strategy and has no window, so only Red has a GUI.
      PawnsBoardControllerImpl blueController = new PawnsBoardControllerImpl(Player.BLUE, model,
              new MaximizeRowScore());

      model.addModelListener(redController);
      model.addModelListener(blueController);

      // Both controllers are told whose turn it is at the start, because listeners only hear of
      // later turn changes.
      Player currentTurn = model.getTurn();
      redController.yourTurn(currentTurn);
      blueController.yourTurn(currentTurn);
    }
  }
}
