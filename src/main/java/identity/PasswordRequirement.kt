package identity

/** A rule a new password must meet, as the sign-in service lists it for registration. */
interface PasswordRequirement {
    val type: String
    val description: String
}
