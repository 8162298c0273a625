package app.db

import app.db.impl.newDatabase
import app.db.impl.schema
import com.squareup.sqldelight.db.SqlDriver as c_2
import com.squareup.sqldelight.Transacter as f_2

interface ListDatabase : f_2 {
  val listItemRepository: ListMutationApi
  val settingsQueries: ListRepository
  val offerQueries: ListDao
  val orderingQueries: ListOrderDao
  val searchQueries: ListItemDao

  companion object Companion {
    /**
     * Schema and instances both resolve from ListDatabase::class; only create needs a driver.
     */
    fun getSchema(): c_2.Schema = ListDatabase::class.schema()

    fun create(driver: c_2): ListDatabase =
      ListDatabase::class.newDatabase(driver)
  }
}
