package auth.jwt

/** The password rules the sign-in service lists. */
interface PasswordValidationRulesWrapper {
    val rules: List<PasswordValidationRule>
}
