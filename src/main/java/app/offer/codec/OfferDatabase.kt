package app.offer.codec

import app.wallet.db.getSchema
import app.wallet.db.newDatabase

interface OfferDatabase: zd.f_2 {
   val offerQueries: OfferMetadataQueries

   val offerStateQueries: OfferStatusQueries

   val offerCategoryQueries: OfferCategoryQueries

   val offerDecoratorQueries: OfferSyncQueries

   val offers: OfferStateCallback

   val offerSortQueries: OffersQueries

   val offerMutations: OfferWriteQueries

   companion object {
      /**
       * This is computed on every read rather than stored, so each access calls getSchema again.
       */
      val Schema: be.c_2.b_2
         get() = OfferDatabase::class.getSchema()

      /**
       * walletOffersAdapter is passed straight through to newDatabase.
       */
      fun create(driver: be.c_2, walletOffersAdapter: SearchDimens): OfferDatabase = OfferDatabase::class.newDatabase(driver, walletOffersAdapter)
   }
}
