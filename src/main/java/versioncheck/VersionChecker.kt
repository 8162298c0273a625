package versioncheck

import kotlinx.coroutines.flow.StateFlow

/**
 * Checks the version of the app.
 */
interface VersionChecker {
    /**
     * Emits the [VersionCheckResult.UpdateState]s of version checks.
     */
    fun results(): StateFlow<VersionCheckResult.UpdateState?>

    /**
     * Checks the version of the app, optionally against [baseUrlOverride].
     */
    suspend fun checkAppVersion(baseUrlOverride: String?): VersionCheckResult.UpdateState

    /**
     * An empty companion lets extension functions be declared on VersionChecker.Companion.
     */
    companion object
}
