/*
 * Converts the coroutine SignUpDataSource into its Rx counterpart and passes along the account
 * factory.
 */
package identity.data.rx

import auth.UserAccount

fun identity.data.SignUpDataSource.wrapSignUpDataSource(
    memberPartialFactory: UserAccount.UserAccountFactory
): SignUpDataSource = WrappedCoroutinesSignUpDataSource(this, memberPartialFactory)
