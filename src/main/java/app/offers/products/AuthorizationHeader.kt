/*
 * Turns a token string into an Authorization header name-value pair.
 */
package app.offers.products

import app.auth.rx.AuthorizedRequester

fun String.authorizationHeader() = "Authorization" to AuthorizedRequester.bearer(this)
