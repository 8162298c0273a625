/*
 * Holds one compile-time integer identifier for a drawable resource.
 */
package app.resids;

public final class DrawableIds {
  public static final int arrowForward = 2131231085;
}
