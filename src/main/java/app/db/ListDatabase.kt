/*
 * Database handle that is also a Transacter and exposes five query objects. Its companion gets the
 * schema and builds an instance by delegating to the schema and newDatabase extensions on
 * ListDatabase::class.
 */
package app.db

import app.db.impl.newDatabase
import app.db.impl.schema
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.Transacter

interface ListDatabase : Transacter {
  val listItemRepository: ListMutationApi
  val settingsQueries: ListRepository
  val offerQueries: ListDao
  val orderingQueries: ListOrderDao
  val searchQueries: ListItemDao

  companion object Companion {
    fun getSchema(): SqlDriver.Schema = ListDatabase::class.schema()

    fun create(driver: SqlDriver): ListDatabase =
      ListDatabase::class.newDatabase(driver)
  }
}
