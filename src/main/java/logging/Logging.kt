/*
 * Supplies a pass-through OkHttp interceptor and an HTTP logging sink that drops every message.
 */
package logging

import okhttp3.logging.HttpLoggingInterceptor

import okhttp3.Interceptor

fun getInterceptor(): Interceptor = PassThroughInterceptor

/**
 * Each call creates a new anonymous logger.
 */
fun getLogger(): HttpLoggingInterceptor.Logger = object : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        // Messages are discarded
    }
}
