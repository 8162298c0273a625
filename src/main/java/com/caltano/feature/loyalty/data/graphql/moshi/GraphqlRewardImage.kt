package com.caltano.feature.loyalty.data.graphql.moshi

import app.image.ImageVariant
import app.rewards.RewardSource
import com.squareup.moshi.JsonClass

/**
 * A reward's image as the rewardImage fragment selects it: one variant of the density it was made
 * for, used where its purpose ("Detail", "Thumbnail") says.
 */
@JsonClass(generateAdapter = true)
internal data class GraphqlRewardImage(
    val backgroundColor: String?,
    val imageDensity: String,
    val purpose: String,
    override val url: String,
) : RewardSource {
    override val use: String get() = purpose
    override val density: String get() = imageDensity
    override val deviceClass: String get() = "UNKNOWN"
    override val metadata: List<ImageVariant> get() = listOf(this)
}
