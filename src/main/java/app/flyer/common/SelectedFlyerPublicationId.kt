/*
 * Picks a flyer by publication id, as an inline SelectedFlyer variant.
 */
package app.flyer.common

@JvmInline
value class SelectedFlyerPublicationId(
  val id: String
) : SelectedFlyer
