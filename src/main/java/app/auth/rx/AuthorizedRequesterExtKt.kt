/*
 * Adapts an AuthorizedCaller into an AuthorizedRequester through the coroutine-wrapping value
 * class.
 */
package app.auth.rx

import app.network.AuthorizedCaller

fun AuthorizedCaller.toAuthorizedRequester(): AuthorizedRequester = CoroutinesWrappedAuthorizedRequester(this)
