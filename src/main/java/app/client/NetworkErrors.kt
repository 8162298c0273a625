/*
 * Adds a Single operator that routes every error through tryOnErrorSingle. A ResponseException is
 * first turned into an error-response throwable inside a coroutine. Every other error,
 * UnknownHostException included, goes to tryOnErrorSingle unchanged.
 */
package app.client

import io.ktor.client.plugins.ResponseException
import app.net.asErrorResponseThrowable
import io.reactivex.Single
import java.net.UnknownHostException
import kotlinx.coroutines.rx2.rxSingle
import rx.tryOnErrorSingle

/**
 * Maps Ktor [ResponseException] errors to error response throwables; other errors pass through unchanged
 */
fun <T> Single<T>.handleNetworkExceptions(): Single<T> =
    onErrorResumeNext { e ->
        when (e) {
            is ResponseException -> {
                // asErrorResponseThrowable runs inside rxSingle, so it may suspend. If it throws,
                // that exception becomes the Single's error and flatMap is skipped.
                rxSingle { e.asErrorResponseThrowable() }
                    .flatMap { errorResponseThrowable -> errorResponseThrowable.tryOnErrorSingle() }
            }

            is UnknownHostException -> e.tryOnErrorSingle()
            else -> e.tryOnErrorSingle()
        }
    }
