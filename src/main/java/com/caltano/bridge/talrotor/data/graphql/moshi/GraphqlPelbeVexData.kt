package com.caltano.bridge.talrotor.data.graphql.moshi

import app.sponsored.TitledItem
import com.caltano.framework.ads.data.graphql.moshi.GraphqlAdWithPlacement

/**
 * A landing page: its items in order and the ads placed on it.
 */
data class GraphqlPelbeVexData(
    val body: List<TitledItem>,
    val ads: List<GraphqlAdWithPlacement> = emptyList(),
)
