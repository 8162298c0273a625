/*
 * Decides by exception type whether a failure is a retryable network error, offering the same test
 * as an extension property and as two functions.
 */
package app.network

import java.net.BindException
import java.net.ConnectException
import java.net.HttpRetryException
import java.net.MalformedURLException
import java.net.NoRouteToHostException
import java.net.PortUnreachableException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.URISyntaxException
import java.net.UnknownHostException
import java.net.UnknownServiceException

/**
 * Uses is, so subclasses match too; only this throwable is checked, so a wrapper whose cause is a
 * SocketException yields false.
 */
val Throwable.isRetryableNetworkException: Boolean
    get() = this is BindException
            || this is ConnectException
            || this is HttpRetryException
            || this is MalformedURLException
            || this is NoRouteToHostException
            || this is PortUnreachableException
            || this is ProtocolException
            || this is SocketException
            || this is SocketTimeoutException
            || this is UnknownHostException
            || this is UnknownServiceException
            || this is URISyntaxException

/**
 * JvmName keeps the Java signatures apart, since both functions would otherwise compile to the
 * same isRetryableNetworkException(Throwable) as the property getter.
 */
@JvmName("isRetryableError")
fun isRetryableNetworkException(error: Throwable) = error.isRetryableNetworkException

@JvmName("isRetryable")
fun Throwable.isRetryableNetworkException() = isRetryableNetworkException
