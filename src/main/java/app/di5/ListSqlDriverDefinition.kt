package app.di5

import app.db.ListDatabase
import com.squareup.sqldelight.db.SqlDriver as c_2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Requires a c_2 registered under the qualifier "list sqldriver"; an unqualified c_2 is not used.
 */
internal val listSqlDriverDefinition: Function2<Scope, ParametersHolder, ListDatabase> = { scope, _ ->
    ListDatabase.create(
        scope.get<c_2>(named("list sqldriver")),
    )
}
