/*
 * Builds the biometric identity repository on AndroidBiometricDataSource, by default with a Base64
 * codec, a platform policy picked for the device's API level and the preference file name
 * biometric_prefs.
 */
package app.identity

import android.content.Context
import app.data.UserSessionContext2
import app.data.createBase64Codec
import identity.data.BiometricRepository
import identity.data.IdentityRepository

fun IdentityRepository.Companion.createBiometricPrefs(
    base64: UserSessionContext2 = UserSessionContext2.createBase64Codec(),
    context: Context,
    platformPolicy: BiometricRepository = BiometricRepository.createPlatformPolicy(context),
    prefName: String = "biometric_prefs"
): IdentityRepository {
    return AndroidBiometricDataSource(context, base64, platformPolicy, prefName)
}
