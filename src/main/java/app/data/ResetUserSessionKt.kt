package app.data

/**
 * Utility functions for the UserSessionSource
 * implementations
 */

suspend fun UserSessionSource.resetToUnknown() {
    // The literal "unknown" is the same one SessionInfo.isUnknown compares userId against.
    this.setAuthentication("unknown", setOf())
}
