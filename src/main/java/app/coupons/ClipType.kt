/*
 * Clip kinds for FullOffer.clipType; UNKNOWN when no service value matches.
 */
package app.coupons

@Suppress("EnumEntryName")
enum class ClipType {
    CONSUMER_CLIP,
    LOAD_TO_CARD,
    NO_CLIP,
    REDEMPTION_TIME_CLIP,
    UNKNOWN
}
