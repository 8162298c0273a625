/*
 * Models a computation that ends in either a success value or an error value. The combinators run
 * a lambda on the matching case and pass the other case through unchanged.
 */
package app.outcome

/**
 * Covariance lets Success(1), an Outcome<Int, Nothing>, be used wherever an Outcome<Int, E> is
 * expected.
 */
sealed interface Outcome<out TResult, out TError> {

    data class Success<TResult>(val data: TResult): Outcome<TResult, Nothing>

    data class Error<TError>(val error: TError): Outcome<Nothing, TError>

    /**
     * Both handlers must return an Outcome, so either branch can switch the result between success
     * and error.
     */
    suspend fun <RMapped, EMapped> fold(
        onSuccess: suspend (TResult) -> Outcome<RMapped, EMapped>,
        onError: suspend (TError) -> Outcome<RMapped, EMapped>
    ): Outcome<RMapped, EMapped> {
        return when(this) {
            is Success -> onSuccess(data)
            is Error -> onError(error)
        }
    }

    /**
     * UnsafeVariance allows TError in the lambda's return type; an Error is returned as is, since
     * Outcome<Nothing, TError> is a subtype of the result type.
     */
    suspend fun <TMapped> flatMap(transform: suspend (TResult) -> Outcome<TMapped, @UnsafeVariance TError>): Outcome<TMapped, TError> {
        return when(this) {
            is Success -> transform(data)
            is Error -> this
        }

    }

    suspend fun <TMapped> flatMapError(transform: suspend (TError) -> Outcome<@UnsafeVariance TResult, TMapped>): Outcome<TResult, TMapped> {
        return when(this) {
            is Success -> this
            is Error -> transform(error)
        }

    }

    /**
     * apply returns the receiver itself, so the lambda runs only for its side effect.
     */
    suspend fun doOnSuccess(transform: suspend (TResult) -> Unit): Outcome<TResult, TError> {
        return apply {
            if (this is Success) {
                transform(data)
            }
        }
    }

    suspend fun doOnError(transform: suspend (TError) -> Unit): Outcome<TResult, TError> {
        return apply {
            if (this is Error) {
                transform(error)
            }
        }
    }

    /**
     * This is not suspend, unlike flatMapError, but it likewise lets the lambda return either
     * case.
     */
    fun <TMapped> mapError(mapError: (TError) -> Outcome<@UnsafeVariance TResult, TMapped>): Outcome<TResult, TMapped> {
        return when(this) {
            is Success -> this
            is Error -> mapError(error)
        }

    }

    /**
     * The lambda returns a whole Outcome, so Success(2).map { Outcome.Error("x") } gives
     * Error("x").
     */
    fun <TMapped> map(map: (TResult) -> Outcome<TMapped, @UnsafeVariance TError>): Outcome<TMapped, TError> {
        return when(this) {
            is Success -> map(data)
            is Error -> this
        }

    }
}
