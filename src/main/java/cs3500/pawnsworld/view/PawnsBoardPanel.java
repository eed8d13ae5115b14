package cs3500.pawnsworld.view;

import cs3500.pawnsworld.model.BoardElement;
import cs3500.pawnsworld.model.Player;
import cs3500.pawnsworld.model.PawnsWorldReadOnly;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.function.BiConsumer;

import javax.swing.JPanel;

/**
 * Draws the board: each cell's pawns or card in its owner's colour, with each row's Red score on
 * the left and Blue score on the right. A click on a cell selects it.
 */
public class PawnsBoardPanel extends JPanel {

  private final PawnsWorldReadOnly model;
  private BoardElement[][] board;
  /**
   * This no-op default means a click before a listener is set only marks the cell.
   */
  private BiConsumer<Integer, Integer> cellSelectionListener = (row, col) -> { };
  /**
   * -1 in both fields means no cell is selected.
   */
  private int selectedRow = -1;
  private int selectedCol = -1;

  /**
   * Makes a panel drawing the board of the given game.
   *
   * @param model the game to draw
   * @throws IOException if the board cannot be read from the model
   */
  public PawnsBoardPanel(PawnsWorldReadOnly model) throws IOException {
    this.model = model;
    // The board is read before the mouse listener is added, so clicks and painting never see a
    // null board.
    this.updateBoard();
    this.addMouseListener(new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent e) {
        int row = e.getY() / cellHeight();
        // Minus one skips the Red score column. At 630 px wide each column is 70 px, so x = 80 is
        // board column 0.
        int col = e.getX() / cellWidth() - 1;
        // Clicks on either score column or past the last row are ignored.
        if (row >= 0 && row < board.length && col >= 0 && col < board[row].length) {
          selectedRow = row;
          selectedCol = col;
          repaint();
          cellSelectionListener.accept(row, col);
        }
      }
    });
  }

  /**
   * Sets who is told of a click on a cell, with its row and column.
   *
   * @param listener the listener of cell clicks
   */
  public void setCellSelectionListener(BiConsumer<Integer, Integer> listener) {
    this.cellSelectionListener = listener;
  }

  /**
   * Redraws the board from the model.
   *
   * @throws IOException if the board cannot be read from the model
   */
  public void updateBoard() throws IOException {
    // The panel draws a snapshot of the board; model changes appear only after this is called
    // again.
    this.board = this.model.getBoard();
    this.repaint();
  }

  /**
   * Removes the mark from the selected cell.
   */
  public void clearSelection() {
    this.selectedRow = -1;
    this.selectedCol = -1;
    this.repaint();
  }

  // the board's columns plus a score column on each side
  private int cellWidth() {
    // With 7 columns plus 2 score columns, 630 px gives 70 px per cell. Math.max keeps the result
    // at least 1, so click division never divides by zero before the panel is sized.
    return Math.max(1, this.getWidth() / (this.model.getWidth() + 2));
  }

  private int cellHeight() {
    return Math.max(1, this.getHeight() / this.model.getHeight());
  }

  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    Graphics2D g2 = (Graphics2D) g;
    int w = this.cellWidth();
    int h = this.cellHeight();
    for (int row = 0; row < this.board.length; row++) {
      int y = row * h;
      g2.setColor(Color.BLACK);
      drawCentered(g2, "" + this.model.calculateScore(row, Player.RED), 0, y, w, h);
      drawCentered(g2, "" + this.model.calculateScore(row, Player.BLUE),
              (this.board[row].length + 1) * w, y, w, h);
      for (int col = 0; col < this.board[row].length; col++) {
        BoardElement element = this.board[row][col];
        int x = (col + 1) * w;
        Color owner = ownerColor(element.getPlayerType());
        if (element.hasCard()) {
          g2.setColor(owner);
          g2.fillRect(x, y, w, h);
          g2.setColor(Color.WHITE);
          drawCentered(g2, "" + element.getValue(), x, y, w, h);
        } else if (element.pawnCount() > 0) {
          g2.setColor(owner);
          g2.fillOval(x + w / 4, y + h / 4, w / 2, h / 2);
          g2.setColor(Color.WHITE);
          drawCentered(g2, "" + element.pawnCount(), x, y, w, h);
        }
        g2.setColor(Color.GRAY);
        g2.drawRect(x, y, w, h);
      }
    }
    // selectedCol is always set together with selectedRow, so checking the row is enough.
    if (this.selectedRow >= 0) {
      g2.setColor(Color.ORANGE);
      g2.setStroke(new BasicStroke(4));
      g2.drawRect((this.selectedCol + 1) * w + 2, this.selectedRow * h + 2, w - 4, h - 4);
    }
  }

  /**
   * The colour a player's pawns and cards are drawn in.
   */
  static Color ownerColor(Player player) {
    if (player == Player.RED) {
      return Color.RED;
    } else if (player == Player.BLUE) {
      return Color.BLUE;
    }
    // NONE, and any other value, is drawn light grey.
    return Color.LIGHT_GRAY;
  }

  /**
   * Draws text in the middle of a box.
   */
  static void drawCentered(Graphics2D g2, String text, int x, int y, int w, int h) {
    int textWidth = g2.getFontMetrics().stringWidth(text);
    // Placing the baseline at half the box height plus half the ascent centres the digits
    // vertically.
    g2.drawString(text, x + (w - textWidth) / 2, y + (h + g2.getFontMetrics().getAscent()) / 2);
  }
}
