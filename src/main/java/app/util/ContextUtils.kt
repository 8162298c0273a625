package app.util

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.PermissionInfo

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
}
