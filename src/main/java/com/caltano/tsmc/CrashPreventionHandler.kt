package com.caltano.tsmc

import analytics.Logger
import auth.AccessTokenFetchFailedException
import app.data.RemoteDataException
import app.graphql.model.GraphqlException
import io.reactivex.exceptions.UndeliverableException
import offerdata.OfferDataSource
import okhttp3.internal.http2.StreamResetException
import retrofit2.HttpException
import java.io.IOException

// Logs known non-fatal errors instead of crashing; anything else is rethrown.
object CrashPreventionHandler : (Throwable) -> Unit {
    /**
     * If error is an UndeliverableException, its cause is matched, falling back to error when the cause is null.
     * The logged message always comes from the outer error and is "" when null.
     */
    override fun invoke(error: Throwable) {
        val (screen, message) = when (
            val exception = ((error as? UndeliverableException)?.cause ?: error)
        ) {
            is OfferDataSource.AlreadyClaimedOfferException -> "OfferDataSource.AlreadyClaimedOfferException"
            is OfferDataSource.ClaimOfferFailedException -> "OfferDataSource.ClaimOfferFailedException"
            is StreamResetException -> "StreamResetException"
            is HttpException -> "HttpException"
            is AccessTokenFetchFailedException -> "AccessTokenFetchFailedException"
            is IOException -> {
                // This checks the unwrapped exception's message, and only the exact
                // text "Canceled" is suppressed.
                when (exception.message) {
                    "Canceled" -> "IOException(Canceled)"
                    else -> null
                }
            }

            is RemoteDataException -> "RemoteDataException"
            is GraphqlException -> "GraphqlException"
            else -> null
        } to ((error.message) ?: "")

        // A null label means the type is not on the list, so the error is rethrown unchanged.
        if (screen != null) {
            Logger.logEvent("prevented crash", attributes = mapOf(
                "exception_name" to screen,
                "message" to message
            ))
        } else {
            throw error
        }
    }
}
