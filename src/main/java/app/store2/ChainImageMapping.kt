/*
 * Turns a store's image keys into icon image maps: regular keys are looked up in the chain
 * config's entries and default keys in its default entries, each first indexed by key. A key with
 * a matching entry copies that entry's name, image identifier and description; a key without one
 * gets a bare map whose name and id are the key itself. createStoreImageSet runs both builders for
 * one store, putting default-key maps under amenities and regular-key maps under accessibility,
 * and flags the store when its id equals the user's store id.
 */
package app.store2

/**
 * If two entries share a key, toMap keeps the last one.
 */
fun ChainConfig.indexEntriesByKey(): Map<String, ChainConfigEntry> {
    return entries().map { it.key to it }.toMap()
}

fun ChainConfig.indexDefaultEntriesByKey(): Map<String, ChainConfigEntry> {
    return defaultEntries().map { it.key to it }.toMap()
}

fun buildImageConfigs(
    imageBaseUrl: String,
    chainId: String,
    storeId: String,
    keys: List<String>,
    chainConfig: ChainConfig,
): List<ChainConfigurationImageMap> {
    val indexed = chainConfig.indexEntriesByKey()

    // Output keeps the order and count of keys; a matched entry is mapped with chain-id lookup
    // forced, so its URL always uses the chain path.
    return keys.filterNotNull().map { k ->
        indexed[k]?.toAccessibilityImageMap(
            chainId,
            storeId,
            imageBaseUrl,
            true
        ) ?: ChainConfigurationImageMap(
            displayName = k,
            imageBaseUrl = imageBaseUrl,
            chainId = chainId,
            storeId = storeId,
            id = k,
        )
    }
}

fun buildDefaultImageConfigs(
    imageBaseUrl: String,
    chainId: String,
    storeId: String,
    keys: List<String>,
    chainConfig: ChainConfig,
): List<ChainConfigurationImageMap> {
    val indexed = chainConfig.indexDefaultEntriesByKey()

    // Works like buildImageConfigs, but keys are matched against the default entries.
    return keys.filterNotNull().map { k ->
        indexed[k]?.toAmenityImageMap(
            chainId,
            storeId,
            imageBaseUrl,
            true
        ) ?: ChainConfigurationImageMap(
            displayName = k,
            imageBaseUrl = imageBaseUrl,
            chainId = chainId,
            storeId = storeId,
            id = k,
        )
    }
}

fun createStoreImageSet(
    baseUrl: String,
    userStoreId: String,
    storeEntry: Store,
    chainConfig: ChainConfig
): StoreWithAmenities {
    return StoreWithAmenities(
        storeEntry = storeEntry,
        amenities = buildDefaultImageConfigs(
            baseUrl,
            storeEntry.chainId,
            storeEntry.storeId,
            storeEntry.defaultImageKeys,
            chainConfig
        ),
        accessibility = buildImageConfigs(
            baseUrl,
            storeEntry.chainId,
            storeEntry.storeId,
            storeEntry.imageKeys,
            chainConfig
        ),
        isUserStore = (userStoreId == storeEntry.storeId)
    )
}

/**
 * Copies the entry into a map whose id is the entry key; the flag picks the chain or store icon
 * path.
 */
fun ChainConfigEntry.toAccessibilityImageMap(
    chainId: String,
    storeId: String,
    imageBaseUrl: String,
    forceChainIdAccessibilityIconLookup: Boolean
): ChainConfigurationImageMap {
    return ChainConfigurationImageMap(
        displayName = displayName,
        imageBaseUrl = imageBaseUrl,
        chainId = chainId,
        storeId = storeId,
        imageIdentifier = imageIdentifier,
        contentDescription = contentDescription,
        forceChainIdIconLookup = forceChainIdAccessibilityIconLookup,
        id = key,
    )
}

fun ChainConfigEntry.toAmenityImageMap(
    chainId: String,
    storeId: String,
    imageBaseUrl: String,
    forceChainIdAmenityIconLookup: Boolean
): ChainConfigurationImageMap {
    return ChainConfigurationImageMap(
        displayName = displayName,
        imageBaseUrl = imageBaseUrl,
        chainId = chainId,
        storeId = storeId,
        imageIdentifier = imageIdentifier,
        contentDescription = contentDescription,
        forceChainIdIconLookup = forceChainIdAmenityIconLookup,
        id = key,
    )
}
