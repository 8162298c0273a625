package analytics2

/**
 * Interface for reporting advertising-related events
 */
interface AdEventReporter {
  /**
   * Report when an ad is displayed
   * @param assetAdId Unique identifier for the asset ad
   * @param assetAdImpressionId Unique identifier for this specific impression
   * @param position Position index of the ad in a collection
   * @param totalAssets Total number of ads displayed in the collection
   */
  fun trackAdRendered(
    assetAdId: String,
    assetAdImpressionId: String,
    position: Int,
    totalAssets: Int,
  )

  /**
   * Report when the user clicks on an ad
   * @param assetAdId Unique identifier for the asset ad
   * @param assetAdImpressionId Unique identifier for this specific impression
   */
  fun trackAdClicked(
    assetAdId: String,
    assetAdImpressionId: String,
  )

  /**
   * Report when a user clicks on a specific asset
   * @param assetAdId Unique identifier for the asset ad
   * @param assetAdImpressionId Unique identifier for this specific impression
   * @param assetAdSlotId Identifier for the ad slot
   * @param assetId Identifier for the specific asset clicked.
   */
  fun trackAssetClicked(
    assetAdId: String,
    assetAdImpressionId: String,
    assetAdSlotId: String,
    assetId: String,
  )

  /**
   * Clear any cached tracking data
   */
  fun clear()

  /**
   * Report an ad impression; each impression is reported only once until [clear] is called
   * @param campaignId Unique identifier for the campaign
   * @param impressionId Unique identifier for this impression
   * @param placementId Identifier for the ad slot
   * @param creativeId Identifier for the creative
   */
  fun trackAdImpression(
    campaignId: String,
    impressionId: String,
    placementId: String,
    creativeId: String?,
  )

  /**
   * Report when an ad interaction occurs
   * @param campaignId Unique identifier for the campaign
   * @param impressionId Unique identifier for this impression
   * @param placementId Identifier for the ad slot
   * @param creativeId Identifier for the creative
   * @param interactionType Type of interaction
   * @param additionalContext Additional context to include in the event
   */
  fun trackAdInteraction(
    campaignId: String,
    impressionId: String,
    placementId: String,
    creativeId: String?,
    interactionType: Int,
    additionalContext: Boolean,
  )
}
