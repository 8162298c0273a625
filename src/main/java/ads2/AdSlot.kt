/*
 * Pairs a timestamp with the creative shown in that slot.
 */
package ads2

interface AdSlot {
    val timestamp: Long
    val creative: AdCreative
}
