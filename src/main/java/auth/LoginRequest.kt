/*
 * The common type for every kind of login request, with a companion that builds the biometric and
 * id/password variants.
 */
package auth

interface LoginRequest {

    companion object LoginRequestFactory{
        // Factory methods
        fun newBiometricRequest(cipherContainer: CipherHandle): BiometricLoginRequest {
            return BiometricLoginRequest(cipherContainer = cipherContainer)
        }

        /**
         * Maps id onto the request's user field.
         */
        fun newIdPasswordRequest(id: String, password: String): IdPasswordLoginRequest {
            return IdPasswordLoginRequest(user = id, password = password)
        }

    }
}
