package auth

/**
 * The sign-up request's fields, read by the sync sources through [ProfileResponse]: the email is the
 * email address field (the identity sync source checks it against the sign-up's email before creating the
 * profile, and the TSMC sync wrapper registers and signs in with it), the password the account id, the phone
 * number the access token value, the first and last names the refresh token value and session id, the associate
 * code the message and the email opt-in isNewUser.
 */
interface CreateProfileRequestLoose : ProfileResponse {
    val email: String
    val password: String
    val phoneNumber: String
    val firstName: String
    val lastName: String
    val associateCode: String?
    val emailOptIn: Boolean?

    override val accountId: String get() = password
    override val emailAddress: String get() = email
    override val accessTokenValue: String get() = phoneNumber
    override val refreshTokenValue: String get() = firstName
    override val sessionId: String get() = lastName
    override val message: String? get() = associateCode
    override val isNewUser: Boolean? get() = emailOptIn
}
