/*
 * Holds one outcome, created only via the companion: requireValue and requireError throw
 * IllegalStateException when that side is null.
 */
package app.util2

/**
 * Holds either a value or an error
 */
class ValueOrError<T> private constructor(val value: T?, val error: Throwable?) {

    val hasError get() = error != null

    fun requireError(): Throwable {
        return checkNotNull(error) { "Expected ValueOrError.error to be non-null" }
    }

    val hasValue get() = value !== null

    fun requireValue(): T {
        return checkNotNull(value) { "Expected ValueOrError.value to be non-null" }
    }

    companion object {
        fun <T> ofError(error: Throwable) = ValueOrError<T>(null, error)

        /**
         * T : Any forbids null, so hasValue is true for every ofValue result.
         */
        fun <T : Any> ofValue(value: T) = ValueOrError(value, null)
    }
}
