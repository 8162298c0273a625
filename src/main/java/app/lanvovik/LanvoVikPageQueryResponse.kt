/*
 * Carries a landing page query result as a LandingPageContainer, mapping value, name and items to
 * the JSON keys data, error and errors. Each key defaults to null when absent.
 */
package app.lanvovik

import app.container.GraphqlError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.platform.framework.lanvovik.graphql.KxsGraphqlLanvoVikPageQueryResponse")
data class LanvoVikPageQueryResponse(
    @SerialName("data")
    override val value: GraphqlLanvoVikPageResponseData? = null,
    @SerialName("error")
    override val name: String? = null,
    @SerialName("errors")
    override val items: List<GraphqlError>? = null
): LandingPageContainer {
    /**
     * Prints the JSON key names, not the property names.
     */
    override fun toString(): String =
        "KxsGraphqlLanvoVikPageQueryResponse(data=$value, error=$name, errors=$items)"
}
