/*
 * Narrows PriceModelSource's data to an AdsSlotLoader, which may be null.
 */
package talrotor.graphql

import app.serializers.PriceModelSource

interface AdsSlotProvider : PriceModelSource {
    override val data: AdsSlotLoader?
}
