/*
 * Describes the editable profile fields as nullable values. withUpdate and withoutPassword each
 * return a ProfileUpdate instead of exposing setters, and a named companion serves as a target for
 * factory extensions.
 */
package auth

interface ProfileUpdate {
    /**
     * Every field here is nullable. withUpdate also accepts password and transientOpaqueId, which
     * have no matching property here, and all of its parameters default to null.
     */
    val associateCode: String?
    val consumerId: String?
    val email: String?
    val emailOptIn: Boolean?
    val firstName: String?
    val lastName: String?
    val marketingEmail: String?
    val smsOptIn: Boolean?
    val smsCode: String?
    val phoneNumber: String?
    val termsOptIn: Boolean?
    val homeStore: String?

    fun withUpdate(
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
    ): ProfileUpdate

    fun withoutPassword(): ProfileUpdate

    companion object ProfileUpdateFactory
}
