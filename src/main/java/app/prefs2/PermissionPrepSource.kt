package app.prefs2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.rx.CountSource
import app.util.ContextUtils
import io.reactivex.Single

/**
 * Produces value indicating whether all required runtime permissions are granted or not.
 * */
class PermissionPrepSource(context: Context) : CountSource {
    /**
     * Keeps the application context so this source does not hold on to an activity across
     * subscriptions.
     */
    private val appContext: Context = context.applicationContext

    override fun count(): Single<Int> {
        // The check runs on each subscription, not at construction, so a permission granted later
        // is seen. 1000 means a permission is missing; 0 means all are granted.
        return Single.fromCallable {
            when (ContextUtils.isPermissionGranted(appContext).not()) {
                true -> 1000
                false -> 0 // all permissions are granted
            }
        }
    }

    companion object {
        /**
         * True only for 1000, the value count() emits while a permission is missing.
         */
        fun isPrepTypeNone(prepType: Int?): Boolean = prepType == 1000

        fun openAppSettings(context: Context) {
            if (ContextUtils.isPermissionGranted(context)) {
                // if permission is already granted, do not attempt to open settings screen.
                return
            }
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                // The "package" scheme with this app's package name opens the details screen of
                // this app itself.
                data = Uri.fromParts("package", context.packageName, null)
            }.also { context.startActivity(it) }
        }

    }
}
