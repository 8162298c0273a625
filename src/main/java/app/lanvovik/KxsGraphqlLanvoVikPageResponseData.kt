package app.lanvovik

import ads.AdsContainer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key is pelbeVexPage; it is read into lanvoVikPage to satisfy
 * LandingPageHolder.
 */
@Serializable
@SerialName("com.caltano.platform.framework.lanvovik.graphql.KxsGraphqlLanvoVikPageResponseData")
internal data class KxsGraphqlLanvoVikPageResponseData(
    @SerialName("pelbeVexPage")
    override val lanvoVikPage: AdsContainer,
) : LandingPageHolder
