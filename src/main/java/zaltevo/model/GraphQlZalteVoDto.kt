/*
 * Serializable root shopper record that pairs an id with the attribute and calculation DTOs,
 * exposed through the ZalteVo interface.
 */
package zaltevo.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The properties use the concrete DTO types in place of the interface types, which lets the
 * serializer handle the nested objects.
 */
@Serializable
@SerialName("com.caltano.platform.data.zaltevo.model.GraphQlZalteVoDto")
data class GraphQlZalteVoDto(
    override val swiftlyShopperId: String,
    override val attributes: GraphQlShopperAttributesDto,
    override val calculations: GraphQlShopperCalculationsDto
): ZalteVo
