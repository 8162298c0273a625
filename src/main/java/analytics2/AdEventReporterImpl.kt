/*
 * Sends each ad event straight to the shared AnalyticsClient.instance, adding the site id given at
 * construction. The two lambdas are called afresh on every event, so the screen name and extra
 * attributes reflect the moment of the call. Only impressions keep state: seenImpressionIds
 * records impression ids, and repeats are dropped until clear empties the set.
 */
package analytics2

import analytics.AnalyticsClient

/**
 * Implementation of [AdEventReporter] that reports events to the analytics client
 */
internal class AdEventReporterImpl(
  private val adsSiteId: String,
  private val calculateAdditionalAttrs: () -> Map<String, String>,
  private val calculateScreenName: () -> String,
) : AdEventReporter {

  /**
   * Cache to track which ad impressions have been reported
   * to prevent duplicate reporting.
   */
  private val seenImpressionIds = mutableSetOf<String>()

  override fun trackAdRendered(
    assetAdId: String,
    assetAdImpressionId: String,
    position: Int,
    totalAssets: Int,
  ) {
    // Logged as collection scroll depth. The position becomes scrollDepth and totalAssets becomes
    // totalCount, so position 2 of 5 logs depth 2 and count 5.
    AnalyticsClient.instance.logCollectionScrollDepth(
      collectionAdId = assetAdId,
      collectionAdImpressionId = assetAdImpressionId,
      adSiteId = adsSiteId,
      screenName = calculateScreenName(),
      scrollDepth = position,
      totalCount = totalAssets,
      additionalAttrs = calculateAdditionalAttrs(),
    )
  }

  override fun trackAdClicked(
    assetAdId: String,
    assetAdImpressionId: String,
  ) {
    // An ad click is logged as a collection view, carrying only the ad and impression ids plus the
    // shared context.
    AnalyticsClient.instance.logCollectionView(
      adId = assetAdId,
      impressionId = assetAdImpressionId,
      screenName = calculateScreenName(),
      adsSiteId = adsSiteId,
      additionalAttrs = calculateAdditionalAttrs(),
    )
  }

  override fun trackAssetClicked(
    assetAdId: String,
    assetAdImpressionId: String,
    assetAdSlotId: String,
    assetId: String,
  ) {
    // Unlike trackAdClicked, this passes the slot id and asset id through as placementId and
    // assetId.
    AnalyticsClient.instance.logAdAction(
      screenName = calculateScreenName(),
      adsSiteId = adsSiteId,
      adId = assetAdId,
      impressionId = assetAdImpressionId,
      placementId = assetAdSlotId,
      assetId = assetId,
      additionalAttrs = calculateAdditionalAttrs(),
    )
  }

  override fun clear() {
    // Resets deduplication only; events already logged are not affected.
    seenImpressionIds.clear()
  }

  /**
   * Deduplication keys on impressionId alone. Campaign c1 with id i1, then campaign c2 with id i1,
   * logs only the first; after clear, i1 logs again.
   */
  override fun trackAdImpression(
    campaignId: String,
    impressionId: String,
    placementId: String,
    creativeId: String?,
  ) {
    // Skip if we've already seen this impression
    if (impressionId in seenImpressionIds) {
      return
    }
    // The id is recorded before logging, so if logImpression throws, later calls with this id are
    // still skipped.
    seenImpressionIds.add(impressionId)

    AnalyticsClient.instance.logImpression(
      screenName = calculateScreenName(),
      adId = campaignId,
      impressionId = impressionId,
      placementId = placementId,
      adsSiteId = adsSiteId,
      assetNameId = creativeId,
      additionalAttrs = calculateAdditionalAttrs(),
    )
  }

  override fun trackAdInteraction(
    campaignId: String,
    impressionId: String,
    placementId: String,
    creativeId: String?,
    interactionType: Int,
    additionalContext: Boolean,
  ) {
    // This event carries no additionalAttrs. The screen name goes in as viewKey, and the ids use
    // the client's id, uuid, slotId and siteId names.
    AnalyticsClient.instance.logAdInteraction(
      id = campaignId,
      uuid = impressionId,
      slotId = placementId,
      siteId = adsSiteId,
      assetId = creativeId,
      interactionType = interactionType,
      additionalContext = additionalContext,
      viewKey = calculateScreenName(),
    )
  }
}
