/*
 * Holds the process-wide Android context and opens SQLDelight drivers with it. appContext must be
 * set before provideDbDriver runs, or checkNotNull throws IllegalStateException.
 */
package app.ads

import android.content.Context
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver

internal var appContext: Context? = null

internal suspend fun provideDbDriver(schema: SqlDriver.Schema, name: String): SqlDriver {
  val context = checkNotNull(appContext)
  return AndroidSqliteDriver(
    schema = schema,
    context = context,
    name = name,
  )
}
