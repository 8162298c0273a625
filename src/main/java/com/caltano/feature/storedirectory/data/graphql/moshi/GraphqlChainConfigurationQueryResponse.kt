package com.caltano.feature.storedirectory.data.graphql.moshi

import app.graphql.model.GraphqlError
import app.graphql.model.GraphqlFragmentsHolder
import com.squareup.moshi.Moshi

/** The answer to the ChainConfig query: data.chain.configuration is the chain's configuration. */
data class GraphqlChainConfigurationQueryResponse(
    override val data: GraphqlChainConfigurationResponse?,
    override val errors: List<GraphqlError>? = null,
) : GraphqlFragmentsHolder<GraphqlChainConfigurationResponse>

data class GraphqlChainConfigurationResponse(val chain: GraphqlChainConfigWrapperData)

/** The chain field: its configuration and, when selected, its branding. */
data class GraphqlChainConfigWrapperData(
    val branding: GraphqlChainBrandingData? = null,
    val configuration: GraphqlChainConfigurationData,
)

/** The chain's branding; the ChainConfig query does not select it. */
data class GraphqlChainBrandingData(val name: String? = null)

class GraphqlChainConfigurationQueryResponseJsonAdapter(moshi: Moshi) :
    ReflectiveJsonAdapter<GraphqlChainConfigurationQueryResponse>(moshi, GraphqlChainConfigurationQueryResponse::class.java)

class GraphqlChainConfigurationResponseJsonAdapter(moshi: Moshi) :
    ReflectiveJsonAdapter<GraphqlChainConfigurationResponse>(moshi, GraphqlChainConfigurationResponse::class.java)

class GraphqlChainConfigWrapperDataJsonAdapter(moshi: Moshi) :
    ReflectiveJsonAdapter<GraphqlChainConfigWrapperData>(moshi, GraphqlChainConfigWrapperData::class.java)

class GraphqlChainBrandingDataJsonAdapter(moshi: Moshi) :
    ReflectiveJsonAdapter<GraphqlChainBrandingData>(moshi, GraphqlChainBrandingData::class.java)
