/*
 * Declares one database handle that groups seven query and callback objects under a single
 * transacter; the companion object supplies the schema and builds instances from a driver and an
 * offer adapter, delegating both to extension functions on the interface's class.
 */
package app.offer.codec

import app.wallet.db.schema
import app.wallet.db.newDatabase

interface OfferDatabase: com.squareup.sqldelight.Transacter {
   val offerQueries: OfferMetadataQueries

   val offerStateQueries: OfferSyncQueries

   val offerCategoryQueries: OfferStatusQueries

   val offerDecoratorQueries: OfferInsertQueries

   val offers: OfferStateCallback

   val offerSortQueries: OffersQueries

   val offerMutations: OfferWriteQueries

   companion object {
      val Schema: com.squareup.sqldelight.db.SqlDriver.Schema
         get() = OfferDatabase::class.schema

      fun create(driver: com.squareup.sqldelight.db.SqlDriver, walletOffersAdapter: OfferAdapters): OfferDatabase = OfferDatabase::class.newDatabase(driver, walletOffersAdapter)
   }
}
