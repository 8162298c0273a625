// Stand-in for the ad client's event logging set-up (the adsclient library, declared nowhere and not
// served; an ad service is not rebuilt): it takes the analytics client and the shopper's ids that the
// app hands it and keeps them; no ad service is reached. The app's own ad telemetry upload
// (TelemetryUploader) runs on that same client.
package adsclient

import android.content.Context
import io.ktor.client.HttpClient

/** The settings of the last [configureAdEventLogging] call. */
class AdEventLoggingSettings(
    val analyticsClient: HttpClient,
    val apiKey: String,
    val installId: String,
    val tenantId: () -> String,
    val siteId: () -> String,
    val isTrackingAllowed: () -> Boolean,
)

@Volatile
var adEventLoggingSettings: AdEventLoggingSettings? = null
    private set

fun configureAdEventLogging(
    analyticsClient: HttpClient,
    context: Context,
    apiKey: String,
    installId: String,
    tenantId: () -> String,
    siteId: () -> String,
    isTrackingAllowed: () -> Boolean,
) {
    adEventLoggingSettings = AdEventLoggingSettings(analyticsClient, apiKey, installId, tenantId, siteId, isTrackingAllowed)
}
