/*
 * Rx contract for keeping a partial UserAccount during sign-up: store it, read it back and clear
 * it.
 */
package identity.data.rx

import auth.UserAccount
import io.reactivex.Single

interface SignUpDataSource {
    fun store(partial: UserAccount): io.reactivex.Completable
    fun retrieve(): Single<UserAccount>
    fun clearSignUp(): io.reactivex.Completable
}
