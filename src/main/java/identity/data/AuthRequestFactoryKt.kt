/*
 * Extension functions on the auth factory companions build the concrete app.identity2 request and
 * response objects, so callers typed only against the auth interfaces can still create instances.
 * Each function copies its arguments by name into one constructor, with no validation, defaulting
 * or transformation, and returns the result as the interface type.
 */
package identity.data

import app.identity2.SwiftlyUpdatePasswordRequest
import app.identity2.InUseAnswer
import app.identity2.IsAssociate
import app.identity2.ResetPasswordEmailRequest
import app.identity2.ResetPasswordRequest
import app.identity2.UserProfile
import auth.ClientCredentials
import auth.EnabledCheck
import auth.ProfileUpdate
import auth.TokenPair
import auth.TokenValue
import auth.Verifiable

/**
 * Pairs the uniqueness flag with its message in an InUseAnswer, passing both through as given.
 */
public fun EnabledCheck.EnabledCheckFactory.createStatusMessage(
    isUnique: Boolean,
    message: String,
): EnabledCheck = InUseAnswer(
    isUnique = isUnique,
    message = message,
)

public fun Verifiable.VerifiableFactory.createStatus(status: Boolean): Verifiable = IsAssociate(status)

public fun TokenValue.TokenValueFactory.createEmailRequest(email: String): TokenValue =
    ResetPasswordEmailRequest(email = email)

public fun TokenPair.TokenPairFactory.createTokenPasswordRequest(
        token: String,
        newPassword: String,
): TokenPair = ResetPasswordRequest(
    token = token,
    newPassword = newPassword,
)

public fun ClientCredentials.Companion.createChangePasswordRequest(
    oldPassword: String,
    newPassword: String,
): ClientCredentials = SwiftlyUpdatePasswordRequest(
    oldPassword = oldPassword,
    newPassword = newPassword,
)

/**
 * All fourteen profile fields map one-to-one onto UserProfile; nullable ones stay null when the
 * caller passes null, since no default or check is applied here.
 */
public fun ProfileUpdate.ProfileUpdateFactory.createProfileUpdate(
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
): ProfileUpdate = UserProfile(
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
