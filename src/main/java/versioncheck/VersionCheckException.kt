/*
 * Sealed base of the version-check failures; the cause defaults to null.
 */
package versioncheck

sealed class VersionCheckException(message: String, cause: Throwable? = null) :
    Exception(message, cause)
