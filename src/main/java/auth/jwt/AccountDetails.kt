/*
 * Defines an account profile contract: nullable read-only name, email, phone, email opt-in and
 * home store values, plus an update method whose parameters all default to null and which returns
 * an AccountDetails, so callers should keep the returned value.
 */
package auth.jwt

interface AccountDetails {

    /**
     * update accepts more than is exposed here: codes, password, opt-ins and ids have no property.
     */
    val firstName: String?
    val lastName: String?
    val email: String?
    val emailOptIn: Boolean?
    val phoneNumber: String?

    fun update(
        associateCode: String? = null,
        consumerId: String? = null,
        email: String? = null,
        emailOptIn: Boolean? = null,
        firstName: String? = null,
        lastName: String? = null,
        marketingEmail: String? = null,
        password: String? = null,
        phoneNumber: String? = null,
        smsCode: String? = null,
        smsOptIn: Boolean? = null,
        termsOptIn: Boolean? = null,
        transientOpaqueId: String? = null,
        homeStore: String? = null
    ): AccountDetails

    val homeStore: String?

    companion object
}
