/*
 * Holds one process-wide Context, which can be set only through setAppContext, and opens SQLite
 * databases with it.
 */
package ads.telemetry

import android.content.Context
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver

object AppContextHolder {
    internal var appContext: Context? = null
        private set

    fun setAppContext(context: Context) {
        appContext = context
    }

    suspend fun createDatabase(schema: SqlDriver.Schema, dbName: String): SqlDriver {
        // Throws IllegalStateException if setAppContext was never called.
        val context = checkNotNull(appContext)
        return AndroidSqliteDriver(schema, context, name = dbName)
    }
}
