package auth.jwt

/** Asks the sign-in service to mail a password reset link. */
interface ResetPasswordEmailRequest {
    val email: String
}
