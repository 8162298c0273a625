/*
 * Bundles user session, environment data and string access into one interface.
 */
package app.core2

import app.data.StringProvider
import app.data.UserSessionSource

interface ResetPasswordEvents: UserSessionSource, AppEnvDataSource, StringProvider {
    companion object {}
}
