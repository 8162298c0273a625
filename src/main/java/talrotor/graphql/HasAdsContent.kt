package talrotor.graphql

import app.serializers.Product

/**
 * Narrows Product's value to AdsSlot, the type of data in the barcode response.
 */
interface HasAdsContent : Product {
    override val value: AdsSlot?
}
