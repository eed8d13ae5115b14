package cs3500.pawnsworld.model;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Reads a deck file into cards. Each card is a line "NAME COST VALUE" followed by five lines of
 * five characters: X no influence, I influence, C the card itself in the middle.
 */
public class ConfigReader {

  /**
   * The rows and columns of a card's influence grid.
   */
  static final int GRID_SIZE = 5;

  private List<CustomCard> deck = new ArrayList<>();

  /**
   * Reads a deck file into a new deck owned by the given player.
   *
   * @param fileName the deck file
   * @param owner    the player who owns the cards
   * @param mirror   whether to mirror each influence grid left to right, for Blue
   * @throws FileNotFoundException    if the file does not exist
   * @throws IllegalArgumentException if a card is malformed
   */
  public void read(String fileName, Player owner, boolean mirror) throws FileNotFoundException {
    // Lines are trimmed and blank lines dropped, so cards may be separated by blank lines and rows
    // may be indented.
    List<String> lines = new ArrayList<>();
    try (Scanner scanner = new Scanner(new File(fileName))) {
      while (scanner.hasNextLine()) {
        String line = scanner.nextLine().trim();
        if (!line.isEmpty()) {
          lines.add(line);
        }
      }
    }

    List<CustomCard> cards = new ArrayList<>();
    // Each card takes six non-blank lines, a header and five rows, so a deck of 15 cards is 90
    // lines.
    for (int start = 0; start < lines.size(); start += GRID_SIZE + 1) {
      String[] header = lines.get(start).split("\\s+");
      if (header.length != 3) {
        throw new IllegalArgumentException("Card line must be NAME COST VALUE: "
                + lines.get(start));
      }
      // The five rows sit at start + 1 to start + 5, so the last of them must be a valid index.
      // With 6 lines and start 0, index 5 exists.
      if (start + GRID_SIZE >= lines.size()) {
        throw new IllegalArgumentException("Card " + header[0] + " is missing influence rows.");
      }
      int cost;
      int value;
      try {
        cost = Integer.parseInt(header[1]);
        value = Integer.parseInt(header[2]);
      } catch (NumberFormatException e) {
        throw new IllegalArgumentException("Card cost and value must be numbers: "
                + lines.get(start));
      }
      cards.add(new CustomCard(header[0], cost, value,
              readInfluence(header[0], lines.subList(start + 1, start + 1 + GRID_SIZE), mirror),
              owner));
    }
    // The deck is replaced only after every card has been read, so a failed read leaves the
    // previous deck in place.
    this.deck = cards;
  }

  private static List<CoordOffset> readInfluence(String name, List<String> rows, boolean mirror) {
    // This is 2 for a five-wide grid.
    int center = GRID_SIZE / 2;
    List<CoordOffset> influence = new ArrayList<>();
    for (int row = 0; row < GRID_SIZE; row++) {
      String line = rows.get(row);
      if (line.length() != GRID_SIZE) {
        throw new IllegalArgumentException("Card " + name + " has an influence row that is not "
                + GRID_SIZE + " characters: " + line);
      }
      for (int col = 0; col < GRID_SIZE; col++) {
        char c = line.charAt(col);
        boolean isCenter = row == center && col == center;
        if (isCenter != (c == 'C') || (c != 'C' && c != 'I' && c != 'X')) {
          throw new IllegalArgumentException("Card " + name + " must have C only in the middle "
                  + "and I or X elsewhere: " + line);
        }
        if (c == 'I') {
          // Offsets count from the middle. Row 2, column 4 gives (0, 2), or (0, -2) when mirrored.
          influence.add(new CoordOffset(row - center, mirror ? center - col : col - center));
        }
      }
    }
    return influence;
  }

  /**
   * The cards of the last file read.
   *
   * @return the deck, in file order
   */
  public List<CustomCard> getResultingDeck() {
    return this.deck;
  }
}
