package cs3500.pawnsworld.view;

import cs3500.pawnsworld.model.CustomCard;
import cs3500.pawnsworld.model.Player;
import cs3500.pawnsworld.model.PawnsWorldReadOnly;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.function.IntConsumer;

import javax.swing.JPanel;

/**
 * Draws the cards in one player's hand: name, cost, value and influence grid. A click on a card
 * selects it.
 */
public class PlayerHandPanel extends JPanel {

  private final PawnsWorldReadOnly model;
  private final Player player;
  /**
   * This no-op default means a click before a listener is set only marks the card.
   */
  private IntConsumer cardSelectionListener = index -> { };
  private int selectedCard = -1;

  /**
   * Makes a panel drawing the hand of the given player.
   *
   * @param model  the game to draw from
   * @param player the player whose hand is drawn
   */
  public PlayerHandPanel(PawnsWorldReadOnly model, Player player) {
    this.model = model;
    this.player = player;
    this.addMouseListener(new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent e) {
        List<CustomCard> hand = hand();
        // An empty hand gives index -1, so nothing is selected and cardWidth is never divided by
        // zero.
        int index = hand.isEmpty() ? -1 : e.getX() / cardWidth(hand);
        if (index >= 0 && index < hand.size()) {
          selectedCard = index;
          repaint();
          cardSelectionListener.accept(index);
        }
      }
    });
  }

  /**
   * Sets who is told of a click on a card, with its index in the hand.
   *
   * @param listener the listener of card clicks
   */
  public void setCardSelectionListener(IntConsumer listener) {
    this.cardSelectionListener = listener;
  }

  /**
   * Redraws the hand from the model.
   */
  public void updateHand() {
    // The hand is read from the model on every paint, so repainting is enough.
    this.repaint();
  }

  /**
   * Removes the mark from the selected card.
   */
  public void clearSelection() {
    this.selectedCard = -1;
    this.repaint();
  }

  // the hand is dealt when the game starts, so before that it is drawn empty
  private List<CustomCard> hand() {
    List<CustomCard> hand = this.player == Player.RED
            ? this.model.getRedHand() : this.model.getBlueHand();
    return hand == null ? List.of() : hand;
  }

  private int cardWidth(List<CustomCard> hand) {
    // At 630 px, five cards are 126 px each. Math.max keeps the width at least 1 even with more
    // cards than pixels.
    return Math.max(1, this.getWidth() / hand.size());
  }

  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    Graphics2D g2 = (Graphics2D) g;
    List<CustomCard> hand = this.hand();
    for (int i = 0; i < hand.size(); i++) {
      CustomCard card = hand.get(i);
      int w = this.cardWidth(hand);
      int x = i * w;
      g2.setColor(PawnsBoardPanel.ownerColor(this.player));
      // A 2 px margin separates neighbouring cards.
      g2.fillRect(x + 2, 2, w - 4, this.getHeight() - 4);
      g2.setColor(Color.WHITE);
      g2.drawString(card.getName(), x + 8, 20);
      g2.drawString("Cost: " + card.getCost(), x + 8, 38);
      g2.drawString("Value: " + card.getValue(), x + 8, 56);
      String[] grid = card.influenceToString().split("\n");
      // Squares fit below the 64 px text area in both directions. At 126 by 220 px, min(110, 148)
      // / 5 = 22 px.
      int size = Math.max(1, Math.min(w - 16, this.getHeight() - 72) / grid.length);
      for (int row = 0; row < grid.length; row++) {
        for (int col = 0; col < grid[row].length(); col++) {
          char c = grid[row].charAt(col);
          g2.setColor(c == 'C' ? Color.ORANGE : c == 'I' ? Color.CYAN : Color.DARK_GRAY);
          // Drawing each square 1 px short leaves a gap between squares.
          g2.fillRect(x + 8 + col * size, 64 + row * size, size - 1, size - 1);
        }
      }
      if (i == this.selectedCard) {
        g2.setColor(Color.ORANGE);
        g2.setStroke(new BasicStroke(4));
        g2.drawRect(x + 2, 2, w - 4, this.getHeight() - 4);
        // The stroke is reset to 1 px so later outlines in this paint are not drawn 4 px wide.
        g2.setStroke(new BasicStroke(1));
      }
    }
  }
}
