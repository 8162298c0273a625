/*
 * Declares write and lookup operations on offer rows keyed by user uuid, chain uuid and offer id,
 * each row carrying an integer state id; rows can also be deleted by state id and counted.
 */
package app.offer.codec

import com.squareup.sqldelight.Query

interface OfferWriteQueries: com.squareup.sqldelight.Transacter {
   fun replaceCategories(
    userUuid: String,
    chainUuid: String,
    offerId: Collection<String>
  )

   fun insertOffer(
    userUuid: String,
    chainUuid: String,
    offerId: String,
    stateId: Int
  )

   fun updateStateId(
    stateId: Int,
    userUuid: String,
    chainUuid: String,
    offerId: String
  )

   fun deleteByIds(stateId: Collection<Int>)

   fun getStateIdByOffer(
    userUuid: String,
    chainUuid: String,
    offerId: String
  ): Query<Int>

   fun count(): com.squareup.sqldelight.Query<Long>
}
