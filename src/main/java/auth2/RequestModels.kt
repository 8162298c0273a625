/*
 * Adapts EnvData to the EnvironmentData request interface through an anonymous object. Its getters
 * read the receiver on each access, and attributes is always an empty map.
 */
package auth2

import config2.EnvironmentData
import app.core2.EnvData
import app.di5.analyticsUrl

fun EnvData.toRequestModel(): EnvironmentData {
    return object : EnvironmentData {
        override val id: String
            get() = this@toRequestModel.id
        override val chainId: String
            get() = this@toRequestModel.chainId
        override val baseUrl: String
            get() = this@toRequestModel.baseUrl
        override val attributes: Map<String, Any>
            get() = emptyMap()
        override val analyticsBaseUrl: String
            get() = this@toRequestModel.analyticsUrl
        override val type: String
            get() = this@toRequestModel.type
    }
}
