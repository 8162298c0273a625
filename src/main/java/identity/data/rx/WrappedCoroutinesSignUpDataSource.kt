/*
 * Adapts the suspending sign-up data source to the Rx SignUpDataSource, and each method wraps one
 * backing call in a coroutine started on subscription.
 */
package identity.data.rx

import auth.UserAccount
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle

internal class WrappedCoroutinesSignUpDataSource(
    val backing: identity.data.SignUpDataSource,
    private val factory: UserAccount.UserAccountFactory
) : SignUpDataSource {
    /**
     * Nothing is saved until the Completable is subscribed, and subscribing twice saves twice.
     */
    override fun store(partial: UserAccount): io.reactivex.Completable =
        rxCompletable {
            backing.save(
                partial
            )
        }

    override fun retrieve(): Single<UserAccount> =
        rxSingle {
            backing.retrieve()
        }

    override fun clearSignUp(): io.reactivex.Completable =
        rxCompletable {
            backing.clear()
        }
}
