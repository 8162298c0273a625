package app.cache

import versioncheck.VersionChecker

/**
 * The name billingModule (app.di5.AppModulesKt2) gives the source it hands the session facade as
 * its version check (UserSessionRepository's versionCheckDataSource): the app's VersionChecker.
 */
typealias ClearableSource = VersionChecker
