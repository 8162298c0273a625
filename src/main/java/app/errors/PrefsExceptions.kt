package app.errors

/**
 * A failure described by its message, with the exception that caused it when there is one.
 */
class MessageException(message: String, cause: Throwable? = null) : Exception(message, cause)

/**
 * A SharedPreferences commit of [value] under [key] that reported failure.
 */
class FailedCommitException(val key: String, val value: String?) :
    Exception("failed to commit '$key'")

class StorePrefFailedException(val key: String, val value: String?) :
    Exception("failed to store preference '$key'")
