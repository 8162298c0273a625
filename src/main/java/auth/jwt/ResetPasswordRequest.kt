package auth.jwt

/** Sets a new password with a reset token. */
interface ResetPasswordRequest {
    val token: String
    val newPassword: String
}
