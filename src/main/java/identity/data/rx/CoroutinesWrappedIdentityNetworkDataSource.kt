/*
 * Adapts each suspending call of IdentityNetworkDataSource into an RxJava Single or Completable,
 * one IdentityApi method per backing call, passing arguments through unchanged. The wrappers are
 * cold: the backing call starts only when the returned stream is subscribed, and again for each
 * new subscription. A thrown exception arrives as onError, and disposing the subscription cancels
 * the coroutine.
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
import identity.data.IdentityNetworkDataSource
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle

/**
 * Exposes the suspending [IdentityNetworkDataSource] as RxJava [Single]s and [Completable]s.
 */
@JvmInline
internal value class CoroutinesWrappedIdentityNetworkDataSource(private val backing: IdentityNetworkDataSource) :
    IdentityApi {
    /**
     * With no dispatcher given, rxSingle runs the block on Dispatchers.Default, so the backing
     * call does not run on the subscribing thread.
     */
    override fun profile(userId: String, token: String?): Single<ProfileHolder> =
        rxSingle { backing.getUserProfile(userId, token) }

    /**
     * rxCompletable ignores the block's value and completes once updateProfile returns normally.
     */
    override fun updateProfile(userId: String, profile: ProfileUpdate, token: String?): Completable =
        rxCompletable { backing.updateProfile(userId, profile, token) }

    override fun isAssociate(
        lastName: String,
        associateCode: String,
        key: String?
    ): Single<Verifiable> = rxSingle { backing.verifyAssociate(lastName, associateCode, key) }

    override fun requestPasswordResetEmail(request: TokenValue, platformTag: String?): Completable =
        rxCompletable { backing.submitEmail(request, platformTag) }

    override fun resetPassword(request: TokenPair, token: String?): Completable =
        rxCompletable { backing.resetPassword(request, token) }

    override fun passwordValidationRules(platform: String, token: String?): Single<RuleSet> =
        rxSingle { backing.getPlatformConfig(platform, token) }

    /**
     * The uniqueness result is whatever backing.requestPasswordReset returns for this email;
     * nothing is checked here.
     */
    override fun checkUniqueEmailAddress(email: StringSource, token: String?): Single<EnabledCheck> =
        rxSingle {
            backing.requestPasswordReset(
                email,
                token
            )
        }

    /**
     * Likewise, the EnabledCheck comes straight from requestPhoneVerification.
     */
    override fun checkUniquePhoneNumber(phoneNumber: PhoneNumber, token: String?): Single<EnabledCheck> =
        rxSingle {
            backing.requestPhoneVerification(
                phoneNumber,
                token
            )
        }

    override fun updatePassword(userId: String, request: ClientCredentials, token: String?): Completable =
        rxCompletable { backing.changePassword(userId, request, token) }
}
