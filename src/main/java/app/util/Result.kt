/*
 * Holds either a success value or a failure's error; success requires a non-null value.
 */
package app.util

class Result<T> private constructor(
    val value: T?,
    private val error: Throwable?
) {
    companion object {
        fun <T : Any> success(value: T): Result<T> = Result(value, null)
        fun <T> failure(error: Throwable): Result<T> = Result(null, error)
    }
}
