/*
 * One type combining the session, environment and string contracts; toEnvInfo returns one.
 */
package app.session5

import app.data.StringProvider
import app.rx.SessionSource

interface SessionEnvDataSource : SessionSource, AppEnvDataSource, StringProvider
