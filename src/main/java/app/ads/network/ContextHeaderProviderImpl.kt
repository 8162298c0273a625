/*
 * Builds the content context header by creating carrier info, serializing it to JSON,
 * Base64-encoding those bytes and emitting the result as a single name/value pair.
 */
package app.ads.network

import app.data.Base64Encoder
import ads.telemetry.CarrierInfo
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.schedulers.Schedulers
import java.io.UnsupportedEncodingException

internal class ContextHeaderProviderImpl(
    private val carrierInfoFactory: () -> CarrierInfo,
    private val base64Encoder: Base64Encoder,
) : ContextHeaderProvider {

    override fun buildContextHeader(): Single<Pair<String, String>> {
        // Nothing runs until subscription, and each subscriber triggers its own encoding on the
        // computation scheduler with a freshly created carrier info.
        return Single.create(::encodeContext).subscribeOn(Schedulers.computation())
    }

    private fun encodeContext(emitter: SingleEmitter<Pair<String, String>>) {
        try {
            emitter.onSuccess(
                "X-Swiftly-Content-Context" to carrierInfoFactory().toJson()
                    .toByteArray()
                    .let { base64Encoder.encode(it) }
            )
        } catch (e: UnsupportedEncodingException) {
            // Encoding failures reach the subscriber as an error rather than a header.
            emitter.onError(e)
        }
    }

}
