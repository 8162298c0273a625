/*
 * A payload that is shown for a duration given in milliseconds.
 */
package app.ads5

interface AdSlot {
    val durationMs: Long
    val payload: AdPayloadData
}
