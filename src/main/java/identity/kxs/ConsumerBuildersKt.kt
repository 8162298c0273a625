/*
 * Builds the Consumer implementation of AccountDetails from flat values.
 */
package identity.kxs

import auth.jwt.AccountDetails

/**
 * Values are routed by this fixed mapping rather than by name: id to associateCode, optInPush to
 * emailOptIn, street to marketingEmail, city to password, zipCode to smsCode, optInEmail to
 * smsOptIn, optInOver21 to termsOptIn, state to transientOpaqueId and dob to homeStore. Nullable
 * inputs stay nullable.
 */
public fun AccountDetails.Companion.buildConsumer(
    id: String?,
    consumerId: String,
    email: String,
    optInPush: Boolean?,
    firstName: String,
    lastName: String,
    street: String?,
    city: String?,
    phoneNumber: String,
    zipCode: String?,
    optInEmail: Boolean?,
    optInOver21: Boolean?,
    state: String?,
    dob: String?,
): AccountDetails =
    Consumer(
        associateCode = id,
        consumerId = consumerId,
        email = email,
        emailOptIn = optInPush,
        firstName = firstName,
        lastName = lastName,
        marketingEmail = street,
        password = city,
        phoneNumber = phoneNumber,
        smsCode = zipCode,
        smsOptIn = optInEmail,
        termsOptIn = optInOver21,
        transientOpaqueId = state,
        homeStore = dob,
    )
