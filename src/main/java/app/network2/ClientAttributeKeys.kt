package app.network2

import attributes.AttributeKey
import request.HttpRequestBuilder
import response.HttpResponse

/**
 * Typed attribute keys; each holds a value of its bracketed type.
 */
val requestAttributeKey = AttributeKey<HttpRequestBuilder>()

val responseAttributeKey = AttributeKey<HttpRequestBuilder>()

val bodyAttributeKey = AttributeKey<HttpResponse>()

val failureAttributeKey = AttributeKey<ResponseFailure>()

val timingAttributeKey = AttributeKey<HttpResponse>()
