/*
 * Pairs an HTTP response with the throwable that made it fail.
 */
package app.network2

import io.ktor.client.statement.HttpResponse

class ResponseFailure(private val response: HttpResponse, private val cause: Throwable)
