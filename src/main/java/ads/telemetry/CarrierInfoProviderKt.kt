/*
 * Builds a function that reads the current carrier name and phone type from the telephony service
 * on every call.
 */
package ads.telemetry

import android.content.Context
import android.telephony.TelephonyManager
import util.systemService

fun createCarrierInfoProvider(context: Context): () -> CarrierInfo {
    // Only the application context is captured by the returned function.
    val appContext = context.getApplicationContext()
    return {
        val telephonyManager = appContext.systemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        CarrierInfo.Companion.create(
            carrier = telephonyManager.networkOperatorName,
            carrierType = when (telephonyManager.phoneType) {
                TelephonyManager.PHONE_TYPE_NONE -> "NONE"
                TelephonyManager.PHONE_TYPE_GSM -> "GSM"
                TelephonyManager.PHONE_TYPE_CDMA -> "CDMA"
                TelephonyManager.PHONE_TYPE_SIP -> "SIP"
                else -> "UNKNOWN"
            }
        )
    }
}
