package versioncheck

/**
 * Signals that the current app version is below the minimum version.
 *
 * @property currentVersion The current version of the app.
 * @property minimumVersion The minimum required version.
 */
class MinimumVersionException(
    private val currentVersion: String,
    private val minimumVersion: String,
) : VersionCheckException(
    "The current version $currentVersion is below the minimum version $minimumVersion",
)
