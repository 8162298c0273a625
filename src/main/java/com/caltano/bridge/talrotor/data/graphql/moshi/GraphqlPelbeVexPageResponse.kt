package com.caltano.bridge.talrotor.data.graphql.moshi

data class GraphqlPelbeVexPageResponse(val data: GraphqlPelbeVexData)
