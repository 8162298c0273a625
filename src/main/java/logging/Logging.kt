package logging

import httplogging.Logger

import okhttp3.Interceptor

/**
 * Forwards each request unchanged.
 */
fun getInterceptor(): Interceptor = PassThroughInterceptor

/**
 * Every logged message is dropped.
 */
fun getLogger(): Logger = object : Logger {
    override fun log(message: String) {
        // Messages are discarded
    }
}
