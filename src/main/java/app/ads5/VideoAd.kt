/*
 * Ad content with an optional media payload and a playable flag.
 */
package app.ads5

interface VideoAd : AdContent {
    val media: AdPayloadData?
    val isPlayable: Boolean
}
