package com.caltano.bridge.talrotor.data.graphql.moshi

import app.sponsored.TitledItem
import com.squareup.moshi.Json
import com.caltano.framework.ads.data.graphql.moshi.GraphqlAdWithPlacement

/**
 * A landing page: its items in order and the ads placed on it, as pelbeVexPage's items and adList.
 */
data class GraphqlPelbeVexData(
    @Json(name = "items") val body: List<TitledItem>,
    @Json(name = "adList") val ads: List<GraphqlAdWithPlacement> = emptyList(),
)
