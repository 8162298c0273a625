package app.offer.codec

interface OfferWriteQueries: zd.f_2 {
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
   ): zd.b_2<Int>

   val count: zd.b_2<Long>
}
