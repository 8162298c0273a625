package listitems

import app.data.Base64Decoder
import offers.model.Offer

/**
 * Loading state of a product list together with the two sets of tagged items.
 */
interface ListItemsState : LoadingStateSource {
  /** Items carrying the first tag. */
  val tag1Items: Set<String>

  /** Items carrying the second tag. */
  val tag2Items: Set<String>

  /** Number of items in [tag1Items]. */
  val tag1Count: Int
    get() = tag1Items.size

  /** Number of items in [tag2Items]. */
  val tag2Count: Int
    get() = tag2Items.size

  /**
   * Factory for creating ListItemsState instances from various sources.
   */
  companion object ListItemsStateFactory {
    /**
     * Creates a ListItemsState from a data state constant.
     * Used when only the loading/error state is known.
     *
     * @param dataState The data state (loading, loaded or error); any other value becomes unknown
     * @return ListItemsState with the given state and empty item sets
     */
    fun fromDataState(dataState: Int = Offer.DATA_STATE_UNKNOWN) = create(
      loadingState = when (dataState) {
        // Only the three known states pass through. Any other value, including an out-of-range one
        // such as 7, becomes DATA_STATE_UNKNOWN (2). Both item sets are empty here, so both tag
        // counts are 0.
        Offer.DATA_STATE_ERROR, Offer.DATA_STATE_LOADING, Offer.DATA_STATE_LOADED -> dataState
        else -> Offer.DATA_STATE_UNKNOWN
      },
      tag1Items = emptySet(),
      tag2Items = emptySet()
    )

    /**
     * Creates a ListItemsState with explicit loading state and item sets.
     *
     * @param loadingState The loading state constant
     * @param tag1Items Items carrying the first tag
     * @param tag2Items Items carrying the second tag
     * @return ListItemsState implementation
     */
    fun create(loadingState: Int, tag1Items: Set<String>, tag2Items: Set<String>): ListItemsState {
      // Every state built here is a ListItemTagCounts. Because of that, toItemModel can return the
      // same instance through its cast instead of copying it. Values outside the four data state
      // constants are not checked here.
      return ListItemTagCounts(loadingState, tag1Items, tag2Items)
    }

    /**
     * Creates ListItemsState from base64-encoded protobuf bytes.
     *
     * @param b64Encoded Base64-encoded protobuf data
     * @param decoder Base64 decoder implementation
     * @return Deserialized ListItemsState
     */
    fun fromEncodedBytes(
      b64Encoded: String,
      decoder: Base64Decoder
    ) = fromBytes(decoder.decode(b64Encoded))

    /**
     * Deserializes ListItemsState from protobuf bytes.
     *
     * @param byteArray Serialized protobuf data
     * @return Deserialized ListItemsState
     */
    fun fromBytes(byteArray: ByteArray): ListItemsState = protoBuf.decodeFromByteArray(
      ListItemTagCounts.serializer(),
      byteArray
    )
  }
}
