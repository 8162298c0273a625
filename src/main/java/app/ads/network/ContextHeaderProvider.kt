/*
 * Declares a provider that builds one header name/value pair asynchronously, and a factory that
 * wires in a carrier info factory and Base64 encoder.
 */
package app.ads.network

import app.data.Base64Encoder
import ads.telemetry.CarrierInfo
import io.reactivex.Single

interface ContextHeaderProvider {
    fun buildContextHeader(): Single<Pair<String, String>>

    companion object {
        fun create(carrierInfoFactory: () -> CarrierInfo, base64Encoder: Base64Encoder): ContextHeaderProvider = ContextHeaderProviderImpl(carrierInfoFactory, base64Encoder)
    }
}
