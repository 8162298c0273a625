package app.db

import app.db.impl.newDatabase
import app.db.impl.schema
import app.sqldriver.c_2
import zd.f_2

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
    fun getSchema(): c_2.b_2 = ListDatabase::class.schema()

    fun create(driver: c_2): ListDatabase =
      ListDatabase::class.newDatabase(driver)
  }
}
