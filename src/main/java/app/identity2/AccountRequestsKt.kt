/*
 * Builds outgoing sign-up and registration request bodies as extensions on the auth factory
 * objects. Each returns a concrete local class typed as the auth interface, so the polymorphic
 * serializer module can encode it. Every argument is passed straight through by name, so a null
 * optional stays null in the body rather than taking a default.
 */
package app.identity2

import auth.ProfileResponse
import auth.ProfileUpdate

/**
 * Email, password, phone number and both names are required here; the four optional fields are
 * associateCode and the three opt-in flags.
 */
internal fun ProfileResponse.ProfileResponseFactory.createSignUpRequest(
    email: String,
    password: String,
    phoneNumber: String,
    firstName: String,
    lastName: String,
    associateCode: String?,
    emailOptIn: Boolean?,
    smsOptIn: Boolean?,
    termsOptIn: Boolean?,
): ProfileResponse {
    return CreateProfileRequest(
        email = email,
        password = password,
        phoneNumber = phoneNumber,
        firstName = firstName,
        lastName = lastName,
        associateCode = associateCode,
        emailOptIn = emailOptIn,
        smsOptIn = smsOptIn,
        termsOptIn = termsOptIn,
    )
}

/**
 * consumerId, email, both names and phoneNumber are required; the remaining nine fields may be
 * null and are copied as given.
 */
internal fun ProfileUpdate.ProfileUpdateFactory.createRegistrationRequest(
    associateCode: String?,
    consumerId: String,
    email: String,
    emailOptIn: Boolean?,
    firstName: String,
    lastName: String,
    marketingEmail: String?,
    password: String?,
    phoneNumber: String,
    smsCode: String?,
    smsOptIn: Boolean?,
    termsOptIn: Boolean?,
    transientOpaqueId: String?,
    homeStore: String?,
): ProfileUpdate {
    // Unlike sign-up, password may be null.
    return UserProfile(
        associateCode = associateCode,
        consumerId = consumerId,
        email = email,
        emailOptIn = emailOptIn,
        firstName = firstName,
        lastName = lastName,
        marketingEmail = marketingEmail,
        password = password,
        phoneNumber = phoneNumber,
        smsCode = smsCode,
        smsOptIn = smsOptIn,
        termsOptIn = termsOptIn,
        transientOpaqueId = transientOpaqueId,
        homeStore = homeStore,
    )
}
