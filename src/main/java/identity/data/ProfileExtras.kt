/*
 * Builds UserAccount instances as MemberPartial, folding the transient opaque id and request time
 * into the extras map under fixed keys, and offers typed getters that read them back.
 * createProfileFactory returns a DefaultProfileFactory, which forwards here.
 */
package identity.data

import auth.PasswordRule
import auth.UserAccount
import auth.UserAccount.UserAccountFactory

@Suppress("LongParameterList")
fun UserAccount.Companion.createProfile(
    associateId: String?,
    firstName: String?,
    lastName: String?,
    email: String?,
    password: String?,
    passwordValidationRules: List<PasswordRule>,
    promotion: Boolean?,
    phone: String?,
    phoneIsMobile: Boolean?,
    throwable: Throwable?,
    transientOpaqueId: String?,
    requestTime: Long?,
    verified: Boolean,
    zip: String?,
    extraProperties: Map<String, Any>,
): UserAccount {
    // Works on a new mutable map so the caller's extraProperties is never modified.
    val extrasCopy = extraProperties.toMutableMap()
    // A null value adds nothing, so an entry already in extraProperties under that key survives; a
    // non-null value overwrites it.
    transientOpaqueId?.let { extrasCopy.put(EXTRA_KEY_TRANSIENT_OPAQUE_ID, it) }
    requestTime?.let { extrasCopy.put(EXTRA_KEY_REQUEST_TIME, it) }

    return MemberPartial(
        associateId,
        firstName,
        lastName,
        email,
        password,
        passwordValidationRules,
        promotion,
        phone,
        phoneIsMobile,
        throwable,
        verified,
        zip,
        extrasCopy,
    )
}

val UserAccount.Companion.EXTRA_KEY_REQUEST_TIME: String
    get() = "com.caltano.feature.identity.data.EXTRA_KEY_REQUEST_TIME"

val UserAccount.Companion.EXTRA_KEY_TRANSIENT_OPAQUE_ID: String
    get() = "com.caltano.feature.identity.data.EXTRA_KEY_TRANSIENT_OPAQUE_ID"

/**
 * Gives null when the key is absent or holds a non-Long value, such as an Int.
 */
val UserAccount.requestTime: Long?
    get() = extraProperties[UserAccount.EXTRA_KEY_REQUEST_TIME] as? Long

val UserAccount.transientOpaqueId: String?
    get() = extraProperties[UserAccount.EXTRA_KEY_TRANSIENT_OPAQUE_ID] as? String

fun UserAccount.Companion.createProfileFactory(): UserAccountFactory = DefaultProfileFactory()
