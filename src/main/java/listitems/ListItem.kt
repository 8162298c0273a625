/*
 * A list row holding a store-selection flag and a product. Factory builds the container
 * implementation either from a PreviewProduct or from protobuf bytes, which may be Base64 text.
 */
package listitems

import app.data.Base64Decoder
import kxs.convertPart
import model2.PreviewProduct

interface ListItem : LoadingStateSource {
    val isStoreSelected: Boolean
    val productSummary: PreviewProduct

    companion object Factory {
        fun create(
            loadingState: Int,
            isStoreSelected: Boolean,
            productSummary: PreviewProduct,
        ): ListItem {
            // convertPart supplies the KxsProductSummary that the serializable container stores.
            return ListItemProductSummaryContainer(
                loadingState,
                isStoreSelected,
                productSummary.convertPart(),
            )
        }

        fun fromBase64(
            b64Encoded: String,
            base64Decoder: Base64Decoder,
        ): ListItem {
            return fromBytes(base64Decoder.decode(b64Encoded))
        }

        fun fromBytes(byteArray: ByteArray): ListItem {
            // The bytes must decode as a ListItemProductSummaryContainer; decoding errors are not
            // caught here.
            return protoBuf.decodeFromByteArray(
                ListItemProductSummaryContainer.serializer(),
                byteArray,
            )
        }
    }
}
