package app.lanvovik

import ads.AdsContainer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key is pelbeVexPage; it is read into landingPage to satisfy
 * LandingPageHolder.
 */
@Serializable
@SerialName("com.caltano.platform.framework.lanvovik.graphql.KxsGraphqlLanvoVikPageResponseData")
data class KxsGraphqlLanvoVikPageResponseData(
    @SerialName("pelbeVexPage")
    override val landingPage: AdsContainer,
) : LandingPageHolder

/** The name the serializers and mappers use. */
typealias GraphqlLanvoVikPageResponseData = KxsGraphqlLanvoVikPageResponseData
