/*
 * Derives the app version, a readable device name and the OS version from the Android context and
 * Build constants. It then passes them, with the install id and the three suspend callbacks, to
 * installAppHeaders, which adds the fixed platform label "Android" and hands everything to
 * attachSwiftlyRequestHeaders. configure is the entry point that gathers the values.
 * installAppHeaders does no work of its own beyond that label.
 */
package app.net

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder

/**
 * The configure extension function collects information about the device and the app and
 * hands it, with the install id and the store providers, to the request header setup
 */
@SuppressLint("NewApi")
fun HttpClient.configure(
    context: Context,
    appName: String,
    installId: String,
    provideInStoreId: suspend () -> String,
    provideSelectedStore: suspend () -> String,
    shouldAddSwiftlyHeadersTo: suspend (HttpRequestBuilder) -> Boolean,
) {
    val appId = context.packageName
    // Flag 0 requests no optional package data; only the version fields are read from the result.
    val appInfo = context.packageManager.getPackageInfo(appId, 0)
    val appVersionName = appInfo?.versionName ?: ""
    // longVersionCode exists only from API 28 (P), so older devices fall back to the deprecated
    // int versionCode; both end up as strings, and a missing value becomes "".
    val appVersionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        appInfo?.longVersionCode?.toString() ?: ""
    } else {
        @Suppress("DEPRECATION")
        appInfo?.versionCode?.toString() ?: ""
    }

    val deviceModel = Build.MODEL ?: ""
    val deviceManufacturer = Build.MANUFACTURER ?: "unknown"

    // Avoids repeating the maker: manufacturer "Acme" with model "X1" gives "Acme X1", but model
    // "Acme X1" stays "Acme X1"; the contains check is case-sensitive.
    val deviceName =
        if (deviceManufacturer.isNotEmpty() && !deviceModel.contains(
                deviceManufacturer
            )
        ) {
            "$deviceManufacturer $deviceModel"
        } else {
            deviceModel
        }

    val osVersion = Build.VERSION.RELEASE ?: "unknown"

    // Arguments are positional and share the String type, so reordering them would silently swap
    // header values.
    this.installAppHeaders(
        appName,
        appVersionName,
        appVersionCode,
        appId,
        deviceName,
        installId,
        osVersion,
        provideInStoreId = provideInStoreId,
        provideSelectedStore = provideSelectedStore,
        shouldAddSwiftlyHeadersTo = shouldAddSwiftlyHeadersTo
    )
}

fun HttpClient.installAppHeaders(
    appName: String,
    appVersionName: String,
    appVersionCode: String,
    appId: String,
    deviceName: String,
    installId: String,
    osVersion: String,
    provideInStoreId: suspend () -> String,
    provideSelectedStore: suspend () -> String,
    shouldAddSwiftlyHeadersTo: suspend (HttpRequestBuilder) -> Boolean
) {


    // The three callbacks are passed along as they are; nothing in this file calls them.
    this.attachSwiftlyRequestHeaders(
        appName,
        appVersionName,
        appVersionCode,
        appId,
        deviceName,
        installId,
        osVersion,
        "Android",
        provideInStoreId,
        provideSelectedStore,
        shouldAddSwiftlyHeadersTo
    )


}
