/*
 * Reads an update response whose single updateZalteVo field may be null, and presents it as a
 * ZalteVo by forwarding each property and toKmModel to that DTO or to ZalteVo.empty.
 */
package zaltevo.model

import app.shopper2.ZalteVo as KmZalteVo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The SerialName fixes the type name used in serialized form, whatever package this class lives
 * in.
 */
@Serializable
@SerialName("com.caltano.platform.data.zaltevo.model.UpdateZalteVoResponse")
internal data class UpdateZalteVoResponse(
    val updateZalteVo: GraphQlZalteVoDto?
) : ZalteVo {
    // Falls back to an empty account when the response carries none.
    @Transient
    private val delegate: ZalteVo =
        updateZalteVo ?: ZalteVo.empty

    override val attributes: ShopperProfile
        get() = delegate.attributes

    override val swiftlyShopperId: String
        get() = delegate.swiftlyShopperId

    override val calculations: OptInPreferencesSource
        get() = delegate.calculations

    override fun toKmModel(): KmZalteVo = delegate.toKmModel()
}
