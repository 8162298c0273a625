package zaltevo.model

import app.shopper2.KmZalteVo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("com.caltano.platform.data.zaltevo.model.UpdateZalteVoResponse")
internal data class UpdateZalteVoResponse(
    val updateZalteVo: ZalteVoDto?
) : ZalteVo {
    // Falls back to an empty account when the response carries none.
    @Transient
    private val delegate: ZalteVo =
        updateZalteVo ?: ZalteVo.EMPTY

    override val attributes: ShopperProfile
        get() = delegate.attributes

    override val shopperId: String
        get() = delegate.shopperId

    override val calculations: OptInPreferencesSource
        get() = delegate.calculations

    override fun toKmModel(): KmZalteVo = delegate.toKmModel()
}
