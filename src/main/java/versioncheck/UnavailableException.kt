package versioncheck

/**
 * Signals that the version check could not be made.
 */
class UnavailableException(
    cause: Throwable?,
) : VersionCheckException(
    "unavailable",
    cause,
)
