package auth.jwt

/** Asks the sign-in service to send a verification code again. */
interface ResendCodeRequest {
    val type: String
}
