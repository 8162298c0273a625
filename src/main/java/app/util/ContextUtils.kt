package app.util

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.PermissionInfo
import app.ui4.formatDateRange
import java.text.DateFormat
import java.util.Date

object ContextUtils {
    /**
     * True when every runtime (dangerous) permission that the app's manifest requests is granted.
     */
    fun isPermissionGranted(context: Context): Boolean {
        val pm = context.packageManager
        val requested = pm.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
            .requestedPermissions.orEmpty()
        return requested.filter { permission ->
            try {
                pm.getPermissionInfo(permission, 0).protection == PermissionInfo.PROTECTION_DANGEROUS
            } catch (_: PackageManager.NameNotFoundException) {
                false
            }
        }.all { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
    }

    /** Two dates as a range, as app.ui4's formatDateRange writes it (the compact price view's call). */
    fun formatDateRange(context: Context, startDate: Date, endDate: Date, dateFormat: DateFormat): String =
        context.formatDateRange(startDate, endDate, dateFormat)
}
