/*
 * Requires implementers to render the game view as text through toString.
 */
package cs3500.pawnsworld.textview;

public interface PawnsWorldTextualView {

  @Override
  String toString();

}
