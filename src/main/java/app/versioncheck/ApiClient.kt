package app.versioncheck

import versioncheck.VersionChecker

/**
 * The client that app.di5's HttpClientFactory builds with [createVersionCheckClient]: the app's [VersionChecker].
 */
typealias ApiClient = VersionChecker
