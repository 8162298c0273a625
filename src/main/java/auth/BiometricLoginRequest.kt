/*
 * A LoginRequest whose only data is the cipher handle for a biometric login.
 */
package auth

data class BiometricLoginRequest(
    val cipherContainer: CipherHandle
) : LoginRequest {
}
