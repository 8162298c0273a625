package listitems

import app.data.Base64Encoder
import kotlinx.serialization.protobuf.ProtoBuf
import offers.model.Offer
import kxs.configure
import kxs.convertPart

/**
 * Pre-configured protobuf instance for list item serialization.
 *
 * Encodes default values.
 */
internal val protoBuf = ProtoBuf {
  // Fields equal to their defaults are still written, so decoded bytes always carry every field,
  // including loadingState 0.
  encodeDefaults = true
}.configure() // kxs's serializers: the product summary that a list item holds has a price of one of their types

/**
 * Data state constants: LOADING = 0, ERROR = 1, UNKNOWN = 2, LOADED = 3.
 */
val Offer.Companion.DATA_STATE_UNKNOWN: Int get() = DATA_STATE_ERROR + 1

/**
 * Each state is defined from the previous one. Changing any link shifts every state after it,
 * which also changes the meaning of already serialized bytes.
 */
val Offer.Companion.DATA_STATE_ERROR: Int get() = DATA_STATE_LOADING + 1

/**
 * This is the base of the chain: LOADING 0, ERROR 0+1=1, UNKNOWN 1+1=2, LOADED 2+1=3.
 */
val Offer.Companion.DATA_STATE_LOADING: Int get() = 0

/**
 * LOADED = UNKNOWN + 1 = 3. Appending a new state after it keeps the existing values unchanged.
 */
val Offer.Companion.DATA_STATE_LOADED: Int get() = DATA_STATE_UNKNOWN + 1

/**
 * Encodes the entire ListItemsState as base64 protobuf bytes.
 */
fun ListItemsState.encodeListItems(encoder: Base64Encoder): String =
  encoder.encode(serializeListItems())

/**
 * Base64-encoded protobuf representation of this pending item.
 */
fun ListItem.encodePendingState(encoder: Base64Encoder): String =
  encoder.encode(serializePendingState())

/**
 * Serializes ListItemsState to protobuf bytes.
 *
 * Uses ListItemTagCounts as the canonical implementation.
 */
fun ListItemsState.serializeListItems(): ByteArray =
  protoBuf.encodeToByteArray(
    ListItemTagCounts.serializer(),
    this.toItemModel()
  )

/**
 * Serializes this pending item to protobuf bytes.
 */
fun ListItem.serializePendingState(): ByteArray =
  protoBuf.encodeToByteArray(
    ListItemProductSummaryContainer.serializer(),
    this.toStateModel()
  )

/**
 * Converts any ListItem to ListItemProductSummaryContainer (protobuf model).
 */
fun ListItem.toStateModel(): ListItemProductSummaryContainer =
  (this as? ListItemProductSummaryContainer)
    ?: ListItemProductSummaryContainer(
      this.loadingState,
      this.isStoreSelected,
      this.productSummary.convertPart()
    )

/**
 * Converts any ListItemsState to ListItemTagCounts (protobuf model).
 */
fun ListItemsState.toItemModel(): ListItemTagCounts =
  (this as? ListItemTagCounts) ?: ListItemTagCounts(
    this.loadingState,
    this.tag1Items,
    this.tag2Items
  )
