package app.net

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import io.ktor.client.HttpClientConfig

/**
 * Headers are collected first, then the core plugin, then the response validator.
 */
fun HttpClientConfig<*>.applyAppInfo(context: Context, appName: String) {
    collectAppInfo(context, appName)
    installCorePlugin()
    installResponseValidator()
}


/**
 * collectAppInfo reads the app's version and the OS version and passes them, together with
 * the app name and the package name, to installDefaultHeaders
 */
@SuppressLint("NewApi")
fun HttpClientConfig<*>.collectAppInfo(context: Context, appName: String) {

    val appId = context.packageName
    val appInfo = context.packageManager.getPackageInfo(appId, 0)
    // Missing version values become empty strings rather than null.
    val appVersionName = appInfo?.versionName ?: ""
    // longVersionCode needs API 28; older devices fall back to the deprecated int versionCode.
    val appVersionCode = if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.P) {
        appInfo?.longVersionCode?.toString() ?: ""
    }else {
        @Suppress("DEPRECATION")
        appInfo?.versionCode?.toString() ?: ""
    }

    // Falls back to "unknown" if the release string is null.
    val osVersion = Build.VERSION.RELEASE ?: "unknown"

    installDefaultHeaders(appName, appVersionName, appVersionCode, appId,
        "Android", osVersion)
}
