package auth

/**
 * The sign-up request's fields, read by the sync sources through [ProfileResponse]: the email is the
 * account id, the password the email address field (sign-in sends accountId and emailAddress as user and
 * password), the phone number the access token value, the first and last names the refresh token value
 * and session id, the associate code the message and the email opt-in isNewUser.
 */
interface CreateProfileRequestLoose : ProfileResponse {
    val email: String
    val password: String
    val phoneNumber: String
    val firstName: String
    val lastName: String
    val associateCode: String?
    val emailOptIn: Boolean?

    override val accountId: String get() = email
    override val emailAddress: String get() = password
    override val accessTokenValue: String get() = phoneNumber
    override val refreshTokenValue: String get() = firstName
    override val sessionId: String get() = lastName
    override val message: String? get() = associateCode
    override val isNewUser: Boolean? get() = emailOptIn
}
