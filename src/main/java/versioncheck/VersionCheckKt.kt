package versioncheck

import app.session2.ShopperSessionInfo

/**
 * Builds a conclusive [VersionCheckResult] from this [ShopperSessionInfo] for [appVersionString].
 *
 * @param environment The environment in which the check is made.
 * @param appVersionString The current version of the app.
 */
fun ShopperSessionInfo.checkVersion(
    environment: String,
    appVersionString: String,
): VersionCheckResult {
    // Disabled gives MinimumVersionException whatever isDebugMode is. Enabled in debug gives no
    // exception, and enabled outside debug gives RecommendedVersionException.
    val exception = when {
        isEnabled && isDebugMode -> null
        isEnabled && !isDebugMode -> {
            RecommendedVersionException(appVersionString, region)
        }

        else -> MinimumVersionException(appVersionString, token)
    }
    // The result is always conclusive, so shouldRefresh will not re-check it in the same
    // environment.
    return VersionCheckResult.conclusive(environment, exception)
}

/**
 * Returns true if there is no update state, if it belongs to another [environment], or if it is
 * a completed update whose result is inconclusive.
 *
 * @param environment The environment in which the check is being made.
 */
fun VersionCheckResult.UpdateState?.shouldRefresh(
    environment: String,
): Boolean = this == null ||
    this.environment != environment ||
    this is VersionCheckResult.CompleteUpdate && !this.result.isConclusive

/**
 * Converts a [VersionCheckResult] to a [VersionCheckResult.UpdateState] by wrapping it in a
 * [VersionCheckResult.CompleteUpdate].
 */
fun VersionCheckResult.toUpdateState(): VersionCheckResult.UpdateState =
    VersionCheckResult.CompleteUpdate(this)
