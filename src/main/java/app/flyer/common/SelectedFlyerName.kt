/*
 * Picks a flyer by name, as an inline SelectedFlyer variant.
 */
package app.flyer.common

@JvmInline
value class SelectedFlyerName(val name: String) : SelectedFlyer
