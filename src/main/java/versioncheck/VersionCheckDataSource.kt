package versioncheck

/**
 * The session facade's name for the [VersionChecker] (app.versioncheck's VersionCheckDataSourceImpl).
 */
typealias VersionCheckDataSource = VersionChecker
