/*
 * Holds one keyed icon entry and builds its icon URL from either the chain path or the store path.
 */
package app.store2

import java.util.Locale

data class ChainConfigurationImageMap(
    val displayName: String,
    private val imageBaseUrl: String,
    private val chainId: String,
    private val storeId: String,
    private val imageIdentifier: String? = null,
    private val contentDescription: String? = null,
    private val forceChainIdIconLookup: Boolean = false,
    private val id: String,
) {

    /**
     * Uses the chain path when lookup is forced or storeId is empty; e.g. storeId "12" with no
     * force gives base/store/12/images/<identifier>?density=<density>&purpose=Icon.
     */
    fun buildImageUrl(
        swiftlyImageDensity: String
    ): String = if (
        forceChainIdIconLookup || storeId.isEmpty()
    ) {
        "${imageBaseUrl}/chain/api/v3.0/chains/${chainId}/images/${imageIdentifier}?density=${swiftlyImageDensity}&purpose=Icon"
    } else {
        "${imageBaseUrl}/store/${storeId}/images/${imageIdentifier}?density=${swiftlyImageDensity}&purpose=Icon"
    }

    fun hasImageIdentifier(): Boolean = imageIdentifier != null

    /**
     * Lowercases id with the root locale, e.g. id "Pharmacy" gives "icon_store_detail_pharmacy".
     */
    fun detailIconKey(): String = "icon_store_detail_${id.lowercase(Locale.ROOT)}"
}
