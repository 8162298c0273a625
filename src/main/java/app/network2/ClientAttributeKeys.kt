/*
 * Declares typed attribute keys for storing request builders, HTTP responses and response failures
 * in an attribute container. Each key is named after its own property.
 */
package app.network2

import app.attributes.AttributeKey
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse

val requestAttributeKey = AttributeKey<HttpRequestBuilder>("requestAttributeKey")

val responseAttributeKey = AttributeKey<HttpRequestBuilder>("responseAttributeKey")

val bodyAttributeKey = AttributeKey<HttpResponse>("bodyAttributeKey")

val failureAttributeKey = AttributeKey<ResponseFailure>("failureAttributeKey")

val timingAttributeKey = AttributeKey<HttpResponse>("timingAttributeKey")
