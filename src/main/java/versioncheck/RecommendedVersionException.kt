package versioncheck

/**
 * Signals that the current app version is below the recommended version.
 *
 * @property currentVersion The current version of the app.
 * @property recommendedVersion The recommended version to update to.
 */
class RecommendedVersionException(
    private val currentVersion: String,
    private val recommendedVersion: String,
) : VersionCheckException(
    "The current version $currentVersion is below the recommended version $recommendedVersion",
)
