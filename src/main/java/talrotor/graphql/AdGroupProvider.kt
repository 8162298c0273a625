/*
 * Narrows ProductCollection's value to an AdsLoader, which may be null.
 */
package talrotor.graphql

import app.serializers.ProductCollection

interface AdGroupProvider : ProductCollection {
    override val value: AdsLoader?
}
