package app.di5

import app.db.ListDatabase
import app.sqldriver.c_2

/**
 * Requires a c_2 registered under the qualifier "list sqldriver"; an unqualified c_2 is not used.
 */
internal val listSqlDriverDefinition: Function2<u40.a_2, r40.a_2, ListDatabase> = { scope, _ ->
    ListDatabase.FACTORY.create(
        scope.get<c_2>(s40.b_2.b("list sqldriver")),
    )
}
