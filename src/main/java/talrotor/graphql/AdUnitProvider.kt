/*
 * Narrows ProductCollection's value to an AdItemsProvider, which may be null.
 */
package talrotor.graphql

import app.serializers.ProductCollection

interface AdUnitProvider : ProductCollection {
    override val value: AdItemsProvider?
}
