package versioncheck

import kotlinx.coroutines.flow.h0_2

/**
 * Checks the version of the app.
 */
interface VersionChecker {
    /**
     * Emits the [VersionCheckResult.UpdateState]s of version checks.
     */
    fun results(): h0_2<VersionCheckResult.UpdateState>

    /**
     * Checks the version of the app, optionally against [baseUrlOverride].
     */
    suspend fun checkVersion(baseUrlOverride: String?): VersionCheckResult.UpdateState

    /**
     * An empty companion lets extension functions be declared on VersionChecker.Companion.
     */
    companion object
}
