package talrotor.graphql

import app.serializers.Product

/**
 * Binds Product's type parameter to AdsSlot, the type of data in the barcode response.
 */
interface HasAdsContent : Product<AdsSlot>
