/*
 * Defines the Rx surface for remote identity calls: fetching and updating a profile, password
 * changes and resets, password rules, uniqueness checks for phone and email, and associate
 * verification. Calls that only change state, such as updating a profile or requesting a reset
 * email, return Completable. Calls that return data return Single.
 */
package identity.data.rx

import app.data.PhoneNumber
import app.data.StringSource
import auth.ClientCredentials
import auth.EnabledCheck
import auth.ProfileHolder
import auth.ProfileUpdate
import auth.RuleSet
import auth.TokenPair
import auth.TokenValue
import auth.Verifiable
import io.reactivex.Completable
import io.reactivex.Single

public interface IdentityApi {
    /**
     * Every method ends with an optional baseUrlOverride that defaults to null, so Kotlin callers
     * can leave it out.
     */
    public fun profile(userId: String, baseUrlOverride: String? = null): Single<ProfileHolder>

    public fun updateProfile(
        userId: String,
        profile: ProfileUpdate,
        baseUrlOverride: String? = null,
    ): Completable

    public fun updatePassword(
        userId: String,
        request: ClientCredentials,
        baseUrlOverride: String? = null,
    ): Completable

    public fun requestPasswordResetEmail(request: TokenValue, baseUrlOverride: String? = null): Completable

    public fun resetPassword(request: TokenPair, baseUrlOverride: String? = null): Completable

    public fun passwordValidationRules(platform: String, baseUrlOverride: String? = null): Single<RuleSet>

    public fun checkUniquePhoneNumber(phoneNumber: PhoneNumber, baseUrlOverride: String? = null): Single<EnabledCheck>

    public fun checkUniqueEmailAddress(email: StringSource, baseUrlOverride: String? = null): Single<EnabledCheck>

    public fun isAssociate(
        lastName: String,
        associateCode: String,
        baseUrlOverride: String? = null,
    ): Single<Verifiable>
}
