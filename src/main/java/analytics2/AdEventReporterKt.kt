package analytics2

import ads2.AdPlacement
import ads2.isEmpty

/**
 * Factory function to create an [AdEventReporter] instance
 *
 * @param adsSiteId site ID to use for analytics events
 * @param calculateAdditionalAttrs function providing additional attributes to include in events
 * @param calculateScreenName function to calculate the screen name used as the viewKey for analytics events
 * @return implementation of [AdEventReporter] that reports events to the analytics client
 */
fun create(
  adsSiteId: String,
  calculateAdditionalAttrs: () -> Map<String, String> = { emptyMap() },
  calculateScreenName: () -> String,
): AdEventReporter {
  // If no attribute provider is given, calculateAdditionalAttrs defaults to an empty map.
  return AdEventReporterImpl(
    adsSiteId = adsSiteId,
    calculateAdditionalAttrs = calculateAdditionalAttrs,
    calculateScreenName = calculateScreenName,
  )
}

/**
 * Extension function to report an asset click event
 *
 * @param assetId Identifier for the specific asset clicked
 */
fun AdEventReporter.reportAssetClick(wrapper: AdPlacement, assetId: String) {
  // Nothing is reported for an empty ad (isEmpty). The identity's slotName becomes the
  // impression id and the placement key the slot id.
  if (wrapper.identity.isEmpty()) return
  trackAssetClicked(
    assetAdId = wrapper.identity.adId,
    assetAdImpressionId = wrapper.identity.slotName,
    assetAdSlotId = wrapper.key,
    assetId = assetId,
  )
}

/**
 * Extension function to report an ad impression event.
 *
 * @param assetId identifier for the specific asset if applicable.
 */
fun AdEventReporter.reportAdImpression(wrapper: AdPlacement, assetId: String?) {
  // slotName is the impression id here, so placements sharing a slotName are reported only once
  // until clear is called.
  if (wrapper.identity.isEmpty()) return
  trackAdImpression(
    campaignId = wrapper.identity.adId,
    impressionId = wrapper.identity.slotName,
    placementId = wrapper.key,
    creativeId = assetId,
  )
}
