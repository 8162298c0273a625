package zaltevo.model

import kotlinx.serialization.Serializable

// Falls back to an empty account when the response carries none.
@Serializable
data class GetZalteVoResponse
    (
    val getZalteVo: GraphQlZalteVoDto?,
) : ZalteVo by (getZalteVo ?: ZalteVo.empty)
