/*
 * Chooses the biometric platform policy: below API level M it returns the stub that throws, and
 * from M up the keystore-backed policy; sdkInt defaults to the running device's level.
 */
package app.identity

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import identity.data.BiometricRepository

@SuppressLint("NewApi")
fun BiometricRepository.Companion.createPlatformPolicy(
    context: Context,
    sdkInt: Int = Build.VERSION.SDK_INT,
): BiometricRepository {
    return if (sdkInt < Build.VERSION_CODES.M) UnsupportedBiometricPlatformPolicy()
    else AndroidBiometricPlatformPolicy(context)
}
