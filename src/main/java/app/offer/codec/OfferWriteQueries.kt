package app.offer.codec

interface OfferWriteQueries: com.squareup.sqldelight.Transacter {
   fun replaceCategories(
      userUuid: String,
      chainUuid: String,
      categoryIds: Collection<String>,
   )

   fun insertOffer(
      userUuid: String,
      chainUuid: String,
      offerId: String,
      stateIds: Int,
   )

   /**
    * Argument order differs from insertOffer: the new stateIds comes first, then userUuid,
    * chainUuid and offerId.
    */
   fun updateStateId(
      stateIds: Int,
      userUuid: String,
      chainUuid: String,
      offerId: String,
   )

   /**
    * This takes Int ids, unlike the String offerId used by the other methods.
    */
   fun deleteByIds(offerIds: Collection<Int>)

   fun getStateIdByOffer(
      userUuid: String,
      chainUuid: String,
      offerId: String,
   ): com.squareup.sqldelight.Query<Int>

   fun count(): com.squareup.sqldelight.Query<Long>
}
