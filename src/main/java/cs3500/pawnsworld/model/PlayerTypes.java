/*
 * Declares no members, so it serves only as a type marker.
 */
package cs3500.pawnsworld.model;

public interface PlayerTypes {
}
