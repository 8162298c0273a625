package auth.jwt

/** One password rule as the sign-in service lists it. */
interface PasswordValidationRule {
    val id: String
    val description: String
    val accessibilityString: String?
}
