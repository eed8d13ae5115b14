package cs3500.pawnsworld.model;

import java.util.Arrays;
import java.util.List;

/**
 * A card of a player's deck. Once placed it is the board element of its cell, and its value
 * counts for whoever owns that cell.
 */
public class CustomCard extends PawnCount {

  private final String name;
  private final int cost;
  private final int value;
  private final List<CoordOffset> influence;

  /**
   * Makes a card that holds no pawns.
   *
   * @param name      the card's name
   * @param cost      the pawns a cell needs to hold for the card to go there
   * @param value     the points the card adds to its row
   * @param influence the cells its influence reaches, relative to the card
   * @param owner     the player whose deck holds the card
   */
  public CustomCard(String name, int cost, int value, List<CoordOffset> influence,
                    Player owner) {
    // A card holds no pawns of its own; PawnCount keeps its owner.
    super(0, owner);
    this.name = name;
    this.cost = cost;
    this.value = value;
    this.influence = influence;
  }

  /**
   * The cells this card's influence reaches, relative to the card.
   *
   * @return the influence offsets
   */
  public List<CoordOffset> getInfluenceOffset() {
    // This is the same list the constructor was given.
    return this.influence;
  }

  @Override
  public int getValue() {
    return this.value;
  }

  @Override
  public int getCost() {
    return this.cost;
  }

  @Override
  public boolean hasCard() {
    return true;
  }

  @Override
  public String getName() {
    return this.name;
  }

  /**
   * The influence grid as five lines of five characters: C the card, I influence, X none.
   */
  @Override
  public String influenceToString() {
    // The grid is rebuilt from the offsets on every call. An offset outside -2 to 2 would index
    // past the array.
    char[][] grid = new char[ConfigReader.GRID_SIZE][ConfigReader.GRID_SIZE];
    for (char[] line : grid) {
      Arrays.fill(line, 'X');
    }
    int center = ConfigReader.GRID_SIZE / 2;
    grid[center][center] = 'C';
    for (CoordOffset offset : this.influence) {
      // This reverses ConfigReader: offset (0, 2) marks grid[2][4]. A card read mirrored shows its
      // mirrored grid.
      grid[center + offset.row][center + offset.col] = 'I';
    }
    StringBuilder sb = new StringBuilder();
    for (char[] line : grid) {
      sb.append(line).append("\n");
    }
    // Trimming drops the final newline, so splitting on "\n" gives exactly five rows.
    return sb.toString().trim();
  }
}
