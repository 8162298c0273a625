package identity.kxs

import auth.jwt.AccountDetails

/**
 * Nullable parameters are optional fields; consumerId, email, both names and phoneNumber are
 * required. Returns a Consumer, the class registered for AccountDetails.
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
        id = id,
        consumerId = consumerId,
        email = email,
        optInPush = optInPush,
        firstName = firstName,
        lastName = lastName,
        street = street,
        city = city,
        phoneNumber = phoneNumber,
        zipCode = zipCode,
        optInEmail = optInEmail,
        optInOver21 = optInOver21,
        state = state,
        dob = dob,
    )
