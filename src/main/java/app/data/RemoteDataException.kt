/*
 * An exception that carries a message, an optional cause and a list of RemoteDataError, with
 * equality based on all three values.
 */
package app.data

class RemoteDataException(
    override val message: String,
    override val cause: Throwable?,
    private val errors: List<RemoteDataError>,
) : Exception(message, cause) {

    override fun equals(other: Any?): Boolean =
        other is RemoteDataException
                && (this === other
                || (message == other.message
                && cause == other.cause
                && errors == other.errors))


    /**
     * The cause may be null; Kotlin's hashCode() on a null receiver gives 0, so an exception
     * without a cause still hashes.
     */
    override fun hashCode(): Int = ((message.hashCode() * 31 + cause.hashCode())
        .let {
            it * 31 + errors.hashCode()
        })

    override fun toString(): String {
        return "RemoteDataException(message=$message, cause=$cause, errors=$errors)"
    }
}
