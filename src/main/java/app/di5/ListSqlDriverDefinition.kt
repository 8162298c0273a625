package app.di5

import app.db.ListDatabase
import com.squareup.sqldelight.db.SqlDriver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Requires a SqlDriver registered under the qualifier "list sqldriver"; an unqualified SqlDriver is not used.
 */
internal val listSqlDriverDefinition: Function2<Scope, ParametersHolder, ListDatabase> = { scope, _ ->
    ListDatabase.create(
        scope.get<SqlDriver>(named("list sqldriver")),
    )
}
