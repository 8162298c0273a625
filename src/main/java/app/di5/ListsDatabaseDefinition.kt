package app.di5

import com.squareup.sqldelight.android.AndroidSqliteDriver
import app.db.ListDatabase
import com.squareup.sqldelight.db.SqlDriver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the SqlDriver for ListDatabase.Schema with the file name "lists.db".
 */
internal val listsDatabaseDefinition: Function2<Scope, ParametersHolder, SqlDriver> = { scope, _ ->
    AndroidSqliteDriver(
        ListDatabase.getSchema(),
        scope.get(),
        "lists.db",
    )
}
