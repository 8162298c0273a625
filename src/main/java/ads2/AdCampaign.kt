/*
 * An ad with an active flag and a list of timed slots.
 */
package ads2

interface AdCampaign: Ad {
    val isActive: Boolean
    val slots: List<AdSlot>
}
