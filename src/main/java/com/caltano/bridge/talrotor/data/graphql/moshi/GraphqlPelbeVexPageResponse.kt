package com.caltano.bridge.talrotor.data.graphql.moshi

import com.squareup.moshi.Json

/** The PelbeVexPage query's data: its pelbeVexPage field. */
data class GraphqlPelbeVexPageResponse(@Json(name = "pelbeVexPage") val data: GraphqlPelbeVexData)
