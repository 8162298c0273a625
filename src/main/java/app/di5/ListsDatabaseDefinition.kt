package app.di5

import com.squareup.sqldelight.android.AndroidSqliteDriver as d_2
import app.db.ListDatabase
import com.squareup.sqldelight.db.SqlDriver as c_2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the c_2 for ListDatabase.Schema with the file name "lists.db".
 */
internal val listsDatabaseDefinition: Function2<Scope, ParametersHolder, c_2> = { scope, _ ->
    d_2(
        ListDatabase.getSchema(),
        scope.get(),
        "lists.db",
    )
}
