package listitems

import app.data.Base64Decoder
import app.data.Base64Encoder
import app.db.newItem
import app.image.HasImageElements
import app.image.ImageElement
import app.image.resolveImageDef
import itemtypes.getListItemType
import kxs.convertPart
import model2.PreviewProduct
import offers.model.Offer

/**
 * Builds an [Offer] of the list item type that carries this product as a [ListItem] together with its tag counts
 */
fun PreviewProduct.buildListItem(
    swiftlyImageDensity: String,
    swiftlyDeviceClass: String,
    isStoreSelected: Boolean,
    base64Encoder: Base64Encoder = Base64Encoder.create(),
    tagCounts: ListItemsState = ListItemsState.fromDataState(),
    completedAt: Long? = null,
    priceLoadingState: Int = Offer.DATA_STATE_LOADED,
): Offer {
    // Get my loading state or am I just unknown?
    val loadingState =
        if (priceLoadingState == Offer.DATA_STATE_LOADING
            || priceLoadingState == Offer.DATA_STATE_LOADED
            || priceLoadingState == Offer.DATA_STATE_ERROR
        ) {
            priceLoadingState
        } else {
            // Any value other than loading, loaded or error is stored as the unknown state.
            Offer.DATA_STATE_UNKNOWN
        }

    // The summary holds the product converted by convertPart into its serializable form.
    val summary =
        ListItemProductSummaryContainer(
            loadingState,
            isStoreSelected,
            convertPart(),
        )

    // Encode my fancy [ListItemProductSummaryContainer]
    val encodedListItem =
        summary.encodePendingState(
            encoder = base64Encoder,
        )

    val encodedTagCounts = tagCounts.encodeListItems(base64Encoder)

    // The encoded summary goes into description and the encoded tag counts into primaryDecorator. The decoded
    // objects go into extras under the keys the extract functions look up.
    return Offer.newItem(
        id = id.orEmpty(),
        thumbnail =
            object : HasImageElements {
                // Adapts the product images so resolveImageDef can pick the "Thumbnail"
                // definition. thumbnail stays null when none resolves.
                override val elements: List<ImageElement>
                    get() = this@buildListItem.images
            }.resolveImageDef("Thumbnail", swiftlyImageDensity, swiftlyDeviceClass)?.url,
        type = Offer.getListItemType(),
        completedAt = completedAt,
        extensibleProperties = mapOf(Offer.getSummaryContainerExtraKey() to summary, Offer.getTagCountsExtraKey() to tagCounts),
        description = encodedListItem,
        // Save my tag and item counts here
        primaryDecorator = encodedTagCounts,
        secondaryDecorator = null,
        tag = null,
        deletedAt = null,
    )
}

/**
 * Attempts to get my Tag Counts, returning null when they can't be decoded from our encoded format
 */
fun Offer.extractTagCounts(base64Decoder: Base64Decoder = Base64Decoder.create()): ListItemsState? {
    // Offers of any other type never yield tag counts, and nothing is decoded.
    if (type != Offer.getListItemType()) {
        return null
    }

    // Try to get my tag counts from some extras before decoding anything away
    return (getAttribute(Offer.getTagCountsExtraKey()) as ListItemsState?) ?: try {
        // A null primaryDecorator gives null. Any decoding exception is also turned into null.
        primaryDecorator?.let {
            ListItemsState.fromEncodedBytes(it, base64Decoder)
        }
    } catch (e: Exception) {
        null
    }
}

/**
 * Attempts to get my [ListItem], returning null when it can't be decoded from our encoded format
 */
fun Offer.extractListItem(base64Decoder: Base64Decoder = Base64Decoder.create()): ListItem? {
    // Offers of any other type never yield a ListItem, and nothing is decoded.
    if (type != Offer.getListItemType()) {
        return null
    }

    // Try to get my list item from some extras before decoding anything away
    return (getAttribute(Offer.getSummaryContainerExtraKey()) as ListItem?) ?: try {
        // A decoding failure returns null instead of propagating.
        description?.let { ListItem.Factory.fromBase64(it, base64Decoder) }
    } catch (e: Exception) {
        null
    }
}

/**
 * Shared by buildListItem and the extract functions, so all of them must use the same string.
 */
fun Offer.Companion.getTagCountsExtraKey(): String = "com.caltano.bridge.listproducts.data.EXTRA_PRODUCT_TAG_COUNTS"

fun Offer.Companion.getSummaryContainerExtraKey(): String =
    "com.caltano.bridge.listproducts.data.EXTRA_PRODUCT_SUMMARY_CONTAINER"
