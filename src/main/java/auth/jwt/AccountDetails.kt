package auth.jwt

interface AccountDetails {

    /**
     * withUpdate accepts more than is exposed here: location, opt-ins, locale and time zone have
     * no property.
     */
    val firstName: String?
    val lastName: String?
    val email: String?
    val emailVerified: Boolean?
    val phone: String?

    fun withUpdate(
        firstName: String? = null,
        lastName: String? = null,
        email: String? = null,
        emailVerified: Boolean? = null,
        phone: String? = null,
        avatarUrl: String? = null,
        country: String? = null,
        region: String? = null,
        city: String? = null,
        postalCode: String? = null,
        marketingOptIn: Boolean? = null,
        smsOptIn: Boolean? = null,
        locale: String? = null,
        timeZone: String? = null
    ): AccountDetails

    val avatarUrl: String?

    companion object
}
