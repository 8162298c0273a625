/*
 * Factory extension that returns a LocationSettingsPolicy for the context.
 */
package app.platform

import android.content.Context
import store.repository.PrepStatus

internal fun PrepStatus.PrepStatusFactory.createLocationPolicy(context: Context): PrepStatus =
    LocationSettingsPolicy(context)
