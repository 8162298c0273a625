package app.offer.codec

import zd.b_2
import zd.f_2

interface OffersQueries : f_2 {
  /**
   * Each row reaches mapper as positional columns; because T : Any, mapper must never return null.
   */
  fun <T : Any> queryOffersByState(
    userUuid: String,
    chainUuid: String,
    stateId: Collection<Int>,
    mapper: (
      offerUUuid: String?,
      chainId: String,
      userUuid: String,
      categoryId: String?,
      categoryName: String,
      displayPrefix: String?,
      displaySuffix: String?,
      endDate: String?,
      consumerDescription: String?,
      periodQuantity: Int?,
      stateId: Long?,
      couponFamilyId: Long?,
      redeemedDate: String?,
      domainModelId: Long?,
    ) -> T
  ): b_2<T>

  /**
   * getOffer and getOfferSummary take the same keys but return different row types; offerId may be
   * null in both.
   */
  fun getOffer(
    userUuid: String,
    chainUuid: String,
    offerId: String?,
  ): b_2<SelectUnredeemedOffer>

  fun getOfferSummary(
    userUuid: String,
    chainUuid: String,
    offerId: String?,
  ): b_2<SelectRedeemedOffer>

  /**
   * Unlike queryOffersByState, the ids may be null here, and mapper also receives startDate and
   * userQuantity, which shift later column positions.
   */
  fun <T : Any> queryRedeemedOffers(
    userUuid: String?,
    chainUuid: String?,
    redeemedDateUtc: Long,
    mapper: (
      offerUUuid: String?,
      chainId: String,
      userUuid: String,
      categoryId: String?,
      categoryName: String,
      displayPrefix: String?,
      displaySuffix: String?,
      consumerDescription: String?,
      startDate: String?,
      endDate: String?,
      periodQuantity: Int?,
      userQuantity: Int?,
      stateId: Long?,
      couponFamilyId: Long?,
      redeemedDate: String?,
      domainModelId: Long?,
    ) -> T
  ): b_2<T>
}
