/*
 * Koin definition that opens the offer SQLite database: an AndroidSqliteDriver is built from the
 * OfferDatabase schema, the Context and a fixed file name, then handed to createDatabase.
 */
package app.di5

import android.content.Context
import app.offer.codec.OfferDatabase
import offers3.OffersDatabaseFactory
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import com.squareup.sqldelight.android.AndroidSqliteDriver

internal object WalletDatabaseFactory: Function2<Scope, ParametersHolder, OfferDatabase> {
  override fun invoke(scope: Scope, definitionParameters: ParametersHolder): OfferDatabase {
    val schema = OfferDatabase.Schema
    val driverConfig =
        AndroidSqliteDriver(
            schema,
            scope.get<Context>(),
            "swiftly_wallet.db",
        )
    return OffersDatabaseFactory.createDatabase(driverConfig)
  }
}
