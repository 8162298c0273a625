package app.lanvovik

import app.container.GraphqlError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so an empty object decodes to a response with no data and no
 * errors.
 */
@Serializable
@SerialName("com.caltano.platform.framework.lanvovik.graphql.KxsGraphqlLanvoVikPageQueryResponse")
data class LanvoVikPageQueryResponse(
    override val data: GraphqlLanvoVikPageResponseData? = null,
    override val error: String? = null,
    override val errors: List<GraphqlError>? = null
): LandingPageContainer {
    override fun toString(): String =
        "KxsGraphqlLanvoVikPageQueryResponse(data=$data, error=$error, errors=$errors)"
}
