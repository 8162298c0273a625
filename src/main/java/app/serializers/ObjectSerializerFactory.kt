/*
 * Returns a ColorSerializer over ProductSearchResponseData's serializer for every AdAwareProduct,
 * ignoring which product is passed.
 */
package app.serializers

import kotlinx.serialization.SerializationStrategy

internal object ObjectSerializerFactory : (AdAwareProduct) -> SerializationStrategy<AdAwareProduct> {
    override fun invoke(it: AdAwareProduct): SerializationStrategy<AdAwareProduct> {
        return ColorSerializer(ProductSearchResponseData.serializer())
    }
}
