package zaltevo.model

import kotlinx.serialization.Serializable

// Falls back to an empty account when the response carries none.
@Serializable
data class CreateZalteVoResponse
    (
    val createZalteVo: GraphQlZalteVoDto?,
) : ZalteVo by (createZalteVo ?: ZalteVo.empty)
