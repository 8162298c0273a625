package com.caltano.feature.storedirectory.data.graphql.moshi

import app.store2.ChainConfig
import app.store2.ChainConfigEntry
import com.squareup.moshi.Moshi

/**
 * The chain's configuration (the configuration field of the ChainConfig query). Its amenities are
 * the default entries and its accessibility services the entries.
 */
data class GraphqlChainConfigurationData(
    val amenities: List<GraphqlChainAmenityData>,
    val accessibility: List<GraphqlChainAmenityData>,
    val defaultTimeZone: String?,
    val shopperAppAndroidMinimumVersion: String?,
    val shopperAppAndroidRecommendedVersion: String?,
    val swiftlyServices: List<GraphqlSwiftlyServiceData>,
    val version: String,
) : ChainConfig {
    override fun defaultEntries(): List<ChainConfigEntry> = amenities
    override fun entries(): List<ChainConfigEntry> = accessibility
}

/** An amenity or accessibility service of the chain, with the image that shows it. */
data class GraphqlChainAmenityData(
    val accessibilityString: String?,
    val displayString: String,
    val id: String,
    override val imageIdentifier: String?,
) : ChainConfigEntry {
    override val key: String get() = id
    override val contentDescription: String? get() = accessibilityString
    override val displayName: String get() = displayString
}

class GraphqlChainConfigurationDataJsonAdapter(moshi: Moshi) :
    ReflectiveJsonAdapter<GraphqlChainConfigurationData>(moshi, GraphqlChainConfigurationData::class.java)

class GraphqlChainAmenityDataJsonAdapter(moshi: Moshi) :
    ReflectiveJsonAdapter<GraphqlChainAmenityData>(moshi, GraphqlChainAmenityData::class.java)
