/*
 * Holds one compile-time integer identifier for a string resource.
 */
package app.resids;

public final class StringIds {
  public static final int titleStores = 2131951957;
}
