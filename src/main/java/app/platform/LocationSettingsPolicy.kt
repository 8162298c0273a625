/*
 * Reports, through a Single, which location preparation is still needed before a fix can be
 * requested. It checks permission and GPS state on the main thread when subscribed.
 */
package app.platform

import android.content.Context
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import app.ui4.hasLocationPermission
import app.ui4.isGpsEnabled
import store.repository.PrepStatus

internal class LocationSettingsPolicy(context: Context) : PrepStatus {
    private val appContext = context.applicationContext

    // Emits the preparation still required, or 0 when none is needed
    override fun fetchRequiredPrep(): Single<Int> =
        Single.fromCallable {
            // Permission is checked first, so with no permission and GPS off the result is 11. A
            // result of 12 means permission is granted but GPS is off.
            when {
                !appContext.hasLocationPermission() -> 11
                !appContext.isGpsEnabled() -> 12
                else -> 0
            }
        }.subscribeOn(AndroidSchedulers.mainThread())
}
