/*
 * Runs typed read queries over a local offers database and turns each result row into a
 * caller-chosen object. Each public query method builds one of four private Query subclasses. That
 * subclass's execute runs a fixed SELECT joining walletOffers with either
 * unredeemedWalletOfferStates or redeemedWalletOffers. The method's cursor lambda then reads the
 * columns by position, converts 0/1 integers to booleans and decodes encoded columns through the
 * adapters on database.walletOffersAdapter. Each query family registers in its own shared list, so
 * listeners on a live Query can be told when the data changes.
 */
package app.wallet.db

import app.image.ImageDef
import app.offer.codec.OffersQueries
import app.offer.codec.SelectRedeemedOffer
import app.offer.codec.SelectUnredeemedOffer
import app.offers4.DimensionGroup
import app.offers4.OfferDecorator
import app.offers4.OfferParameters
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.`internal`.copyOnWriteList

/**
 * Implements OffersQueries on top of a SqlDriver. It inherits transaction support from
 * TransacterImpl, and every Query it returns runs its SQL through that same driver. Column
 * positions used in each mapper lambda must stay in step with the SELECT list of the matching
 * inner class; reordering one without the other shifts every field.
 */
internal class WalletOffersQueries(
  private val database: WalletOffersDatabase,
  private val driver: SqlDriver,
) : TransacterImpl(driver), OffersQueries {
  /**
   * Registry for MatchingStatesQuery instances, passed to each one's Query constructor;
   * SQLDelight's Query adds itself here when it gains its first listener, so code that notifies
   * this list refreshes every live state-filtered query. The copy-on-write list allows adding and
   * removing while another thread iterates it.
   */
  val matchingStatesQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Registry shared by every UnredeemedOfferQuery, used the same way as matchingStatesQueries.
   */
  val unredeemedOfferQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Registry shared by every RedeemedOffersQuery, the date-filtered list of redeemed offers.
   */
  val redeemedOffersQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Registry shared by every RedeemedOfferQuery, the single redeemed-offer lookup.
   */
  val redeemedOfferQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Builds a query for one user's unredeemed offers in a chain whose state id is in stateId,
   * newest modifiedAt first. Column i of the row feeds the mapper's i-th argument, 0 through 31.
   * Booleans are stored as integers and only 1 maps to true, so a stored 0 or 2 both give false.
   * Columns read with !! throw NullPointerException if the row holds NULL. Columns read with ?. or
   * ?.let, such as storeId, claimCount, decorators and offerParameters, pass null through without
   * calling the adapter. stateId at column 13 is narrowed from Long to Int.
   */
  override fun <T : Any> queryOffersByState(
    userUuid: String,
    chainUuid: String,
    stateId: Collection<Int>,
    mapper: (
      offerId: String,
      storeId: String?,
      isMultipleUse: Boolean,
      maxRedeemCount: Int?,
      popularity: Double?,
      brand: String,
      claimCount: Int?,
      decorators: List<OfferDecorator>?,
      isFeatured: Boolean,
      fundingType: String,
      offerParameters: OfferParameters?,
      imageDef: ImageDef,
      temporalStatus: String,
      stateId: Int,
      expirationDateUtc: Long,
      expirationDateZoneOffset: String,
      activeDateUtc: Long,
      activeDateZoneOffset: String,
      clipStartDateUtc: Long,
      clipStartDateZoneOffset: String,
      clipEndDateUtc: Long,
      clipEndDateZoneOffset: String,
      maxTransactionRedeemCount: Int?,
      valueText: String,
      offerDescription: String,
      shortDescription: String,
      terms: String,
      offerValueType: String,
      offerType: String,
      retailerDisplayCategoryIds: List<String>,
      isExclusive: Boolean,
      sortGroups: List<DimensionGroup>,
    ) -> T,
  ): Query<T> = MatchingStatesQuery(userUuid, chainUuid, stateId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getLong(2)!! == 1L,
      cursor.getLong(3)?.toInt(),
      cursor.getDouble(4),
      cursor.getString(5)!!,
      cursor.getLong(6)?.toInt(),
      cursor.getString(7)?.let { database.walletOffersAdapter.decoratorsAdapter.decode(it) },
      cursor.getLong(8)!! == 1L,
      cursor.getString(9)!!,
      cursor.getString(10)?.let { database.walletOffersAdapter.offerParametersAdapter.decode(it) },
      database.walletOffersAdapter.imageDefAdapter.decode(cursor.getString(11)!!),
      cursor.getString(12)!!,
      cursor.getLong(13)!!.toInt(),
      cursor.getLong(14)!!,
      cursor.getString(15)!!,
      cursor.getLong(16)!!,
      cursor.getString(17)!!,
      cursor.getLong(18)!!,
      cursor.getString(19)!!,
      cursor.getLong(20)!!,
      cursor.getString(21)!!,
      cursor.getLong(22)?.toInt(),
      cursor.getString(23)!!,
      cursor.getString(24)!!,
      cursor.getString(25)!!,
      cursor.getString(26)!!,
      cursor.getString(27)!!,
      cursor.getString(28)!!,
      database.walletOffersAdapter.retailerDisplayCategoryIdsAdapter.decode(cursor.getString(29)!!),
      cursor.getLong(30)!! == 1L,
      database.walletOffersAdapter.sortGroupsAdapter.decode(cursor.getString(31)!!),
    )
  }

  /**
   * Looks up one unredeemed offer by id and returns its row as SelectUnredeemedOffer. It delegates
   * to queryUnredeemedOffer with a mapper that copies all 32 fields in the same order. The row
   * value is named offerId_ to keep it apart from the offerId argument. The Query is not run here;
   * the caller executes it and sees zero rows when no state row matches the user, chain and offer.
   */
  override fun getOffer(
    userUuid: String,
    chainUuid: String,
    offerId: String,
  ): Query<SelectUnredeemedOffer> = queryUnredeemedOffer(userUuid, chainUuid, offerId,
      mapper = { offerId_, storeId, isMultipleUse, maxRedeemCount, popularity, brand, claimCount, decorators,
          isFeatured, fundingType, offerParameters, imageDef, temporalStatus, stateId, expirationDateUtc,
          expirationDateZoneOffset, activeDateUtc, activeDateZoneOffset, clipStartDateUtc,
          clipStartDateZoneOffset, clipEndDateUtc, clipEndDateZoneOffset, maxTransactionRedeemCount, valueText,
          offerDescription, shortDescription, terms, offerValueType, offerType, retailerDisplayCategoryIds,
          isExclusive, sortGroups ->
        SelectUnredeemedOffer(
          offerId_,
          storeId,
          isMultipleUse,
          maxRedeemCount,
          popularity,
          brand,
          claimCount,
          decorators,
          isFeatured,
          fundingType,
          offerParameters,
          imageDef,
          temporalStatus,
          stateId,
          expirationDateUtc,
          expirationDateZoneOffset,
          activeDateUtc,
          activeDateZoneOffset,
          clipStartDateUtc,
          clipStartDateZoneOffset,
          clipEndDateUtc,
          clipEndDateZoneOffset,
          maxTransactionRedeemCount,
          valueText,
          offerDescription,
          shortDescription,
          terms,
          offerValueType,
          offerType,
          retailerDisplayCategoryIds,
          isExclusive,
          sortGroups,
        )
      })

  /**
   * Builds a query for one user's redeemed offers in a chain redeemed strictly after
   * redeemedDateUtc. Its column layout differs from the unredeemed queries.
   * retailerDisplayCategoryIds sits at index 1 instead of 29, there is no stateId, and sortGroups
   * is last at index 30. As a result, every index from 2 onward is one higher than the matching
   * unredeemed field up to temporalStatus. The boolean and null rules are the same as in
   * queryOffersByState.
   */
  override fun <T : Any> queryRedeemedOffers(
    userUuid: String,
    chainUuid: String,
    redeemedDateUtc: Long,
    mapper: (
      offerId: String,
      retailerDisplayCategoryIds: List<String>,
      storeId: String?,
      isMultipleUse: Boolean,
      maxRedeemCount: Int?,
      popularity: Double?,
      brand: String,
      claimCount: Int?,
      decorators: List<OfferDecorator>?,
      isFeatured: Boolean,
      fundingType: String,
      offerParameters: OfferParameters?,
      imageDef: ImageDef,
      temporalStatus: String,
      expirationDateUtc: Long,
      expirationDateZoneOffset: String,
      activeDateUtc: Long,
      activeDateZoneOffset: String,
      clipStartDateUtc: Long,
      clipStartDateZoneOffset: String,
      clipEndDateUtc: Long,
      clipEndDateZoneOffset: String,
      maxTransactionRedeemCount: Int?,
      valueText: String,
      offerDescription: String,
      shortDescription: String,
      terms: String,
      offerValueType: String,
      offerType: String,
      isExclusive: Boolean,
      sortGroups: List<DimensionGroup>,
    ) -> T,
  ): Query<T> = RedeemedOffersQuery(userUuid, chainUuid, redeemedDateUtc) { cursor ->
    mapper(
      cursor.getString(0)!!,
      database.walletOffersAdapter.retailerDisplayCategoryIdsAdapter.decode(cursor.getString(1)!!),
      cursor.getString(2),
      cursor.getLong(3)!! == 1L,
      cursor.getLong(4)?.toInt(),
      cursor.getDouble(5),
      cursor.getString(6)!!,
      cursor.getLong(7)?.toInt(),
      cursor.getString(8)?.let { database.walletOffersAdapter.decoratorsAdapter.decode(it) },
      cursor.getLong(9)!! == 1L,
      cursor.getString(10)!!,
      cursor.getString(11)?.let { database.walletOffersAdapter.offerParametersAdapter.decode(it) },
      database.walletOffersAdapter.imageDefAdapter.decode(cursor.getString(12)!!),
      cursor.getString(13)!!,
      cursor.getLong(14)!!,
      cursor.getString(15)!!,
      cursor.getLong(16)!!,
      cursor.getString(17)!!,
      cursor.getLong(18)!!,
      cursor.getString(19)!!,
      cursor.getLong(20)!!,
      cursor.getString(21)!!,
      cursor.getLong(22)?.toInt(),
      cursor.getString(23)!!,
      cursor.getString(24)!!,
      cursor.getString(25)!!,
      cursor.getString(26)!!,
      cursor.getString(27)!!,
      cursor.getString(28)!!,
      cursor.getLong(29)!! == 1L,
      database.walletOffersAdapter.sortGroupsAdapter.decode(cursor.getString(30)!!),
    )
  }

  /**
   * Same column layout as queryRedeemedOffers without sortGroups, giving 30 columns, 0 through 29.
   * The lookup is by offerId instead of by date. Any change to the SELECT in RedeemedOfferQuery
   * must keep isExclusive as the last column, at index 29.
   */
  fun <T : Any> queryRedeemedOffer(
    userUuid: String,
    chainUuid: String,
    offerId: String,
    mapper: (
      offerId: String,
      retailerDisplayCategoryIds: List<String>,
      storeId: String?,
      isMultipleUse: Boolean,
      maxRedeemCount: Int?,
      popularity: Double?,
      brand: String,
      claimCount: Int?,
      decorators: List<OfferDecorator>?,
      isFeatured: Boolean,
      fundingType: String,
      offerParameters: OfferParameters?,
      imageDef: ImageDef,
      temporalStatus: String,
      expirationDateUtc: Long,
      expirationDateZoneOffset: String,
      activeDateUtc: Long,
      activeDateZoneOffset: String,
      clipStartDateUtc: Long,
      clipStartDateZoneOffset: String,
      clipEndDateUtc: Long,
      clipEndDateZoneOffset: String,
      maxTransactionRedeemCount: Int?,
      valueText: String,
      offerDescription: String,
      shortDescription: String,
      terms: String,
      offerValueType: String,
      offerType: String,
      isExclusive: Boolean,
    ) -> T,
  ): Query<T> = RedeemedOfferQuery(userUuid, chainUuid, offerId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      database.walletOffersAdapter.retailerDisplayCategoryIdsAdapter.decode(cursor.getString(1)!!),
      cursor.getString(2),
      cursor.getLong(3)!! == 1L,
      cursor.getLong(4)?.toInt(),
      cursor.getDouble(5),
      cursor.getString(6)!!,
      cursor.getLong(7)?.toInt(),
      cursor.getString(8)?.let { database.walletOffersAdapter.decoratorsAdapter.decode(it) },
      cursor.getLong(9)!! == 1L,
      cursor.getString(10)!!,
      cursor.getString(11)?.let { database.walletOffersAdapter.offerParametersAdapter.decode(it) },
      database.walletOffersAdapter.imageDefAdapter.decode(cursor.getString(12)!!),
      cursor.getString(13)!!,
      cursor.getLong(14)!!,
      cursor.getString(15)!!,
      cursor.getLong(16)!!,
      cursor.getString(17)!!,
      cursor.getLong(18)!!,
      cursor.getString(19)!!,
      cursor.getLong(20)!!,
      cursor.getString(21)!!,
      cursor.getLong(22)?.toInt(),
      cursor.getString(23)!!,
      cursor.getString(24)!!,
      cursor.getString(25)!!,
      cursor.getString(26)!!,
      cursor.getString(27)!!,
      cursor.getString(28)!!,
      cursor.getLong(29)!! == 1L,
    )
  }

  /**
   * Wraps queryRedeemedOffer so each row becomes a SelectRedeemedOffer carrying the 30 fields read
   * there, with no sort groups. As with getOffer, the returned Query runs only when the caller
   * executes it.
   */
  override fun getOfferSummary(
    userUuid: String,
    chainUuid: String,
    offerId: String,
  ): Query<SelectRedeemedOffer> = queryRedeemedOffer(userUuid, chainUuid, offerId,
      mapper = { offerId_, retailerDisplayCategoryIds, storeId, isMultipleUse, maxRedeemCount, popularity, brand,
          claimCount, decorators, isFeatured, fundingType, offerParameters, imageDef, temporalStatus,
          expirationDateUtc, expirationDateZoneOffset, activeDateUtc, activeDateZoneOffset, clipStartDateUtc,
          clipStartDateZoneOffset, clipEndDateUtc, clipEndDateZoneOffset, maxTransactionRedeemCount, valueText,
          offerDescription, shortDescription, terms, offerValueType, offerType, isExclusive ->
        SelectRedeemedOffer(
          offerId_,
          retailerDisplayCategoryIds,
          storeId,
          isMultipleUse,
          maxRedeemCount,
          popularity,
          brand,
          claimCount,
          decorators,
          isFeatured,
          fundingType,
          offerParameters,
          imageDef,
          temporalStatus,
          expirationDateUtc,
          expirationDateZoneOffset,
          activeDateUtc,
          activeDateZoneOffset,
          clipStartDateUtc,
          clipStartDateZoneOffset,
          clipEndDateUtc,
          clipEndDateZoneOffset,
          maxTransactionRedeemCount,
          valueText,
          offerDescription,
          shortDescription,
          terms,
          offerValueType,
          offerType,
          isExclusive,
        )
      })

  /**
   * Reads the same 32 columns in the same positions as queryOffersByState, so both mappers can
   * feed one SelectUnredeemedOffer shape. The only difference is the WHERE clause in
   * UnredeemedOfferQuery, which matches a single offerId instead of a set of states.
   */
  fun <T : Any> queryUnredeemedOffer(
    userUuid: String,
    chainUuid: String,
    offerId: String,
    mapper: (
      offerId: String,
      storeId: String?,
      isMultipleUse: Boolean,
      maxRedeemCount: Int?,
      popularity: Double?,
      brand: String,
      claimCount: Int?,
      decorators: List<OfferDecorator>?,
      isFeatured: Boolean,
      fundingType: String,
      offerParameters: OfferParameters?,
      imageDef: ImageDef,
      temporalStatus: String,
      stateId: Int,
      expirationDateUtc: Long,
      expirationDateZoneOffset: String,
      activeDateUtc: Long,
      activeDateZoneOffset: String,
      clipStartDateUtc: Long,
      clipStartDateZoneOffset: String,
      clipEndDateUtc: Long,
      clipEndDateZoneOffset: String,
      maxTransactionRedeemCount: Int?,
      valueText: String,
      offerDescription: String,
      shortDescription: String,
      terms: String,
      offerValueType: String,
      offerType: String,
      retailerDisplayCategoryIds: List<String>,
      isExclusive: Boolean,
      sortGroups: List<DimensionGroup>,
    ) -> T,
  ): Query<T> = UnredeemedOfferQuery(userUuid, chainUuid, offerId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getLong(2)!! == 1L,
      cursor.getLong(3)?.toInt(),
      cursor.getDouble(4),
      cursor.getString(5)!!,
      cursor.getLong(6)?.toInt(),
      cursor.getString(7)?.let { database.walletOffersAdapter.decoratorsAdapter.decode(it) },
      cursor.getLong(8)!! == 1L,
      cursor.getString(9)!!,
      cursor.getString(10)?.let { database.walletOffersAdapter.offerParametersAdapter.decode(it) },
      database.walletOffersAdapter.imageDefAdapter.decode(cursor.getString(11)!!),
      cursor.getString(12)!!,
      cursor.getLong(13)!!.toInt(),
      cursor.getLong(14)!!,
      cursor.getString(15)!!,
      cursor.getLong(16)!!,
      cursor.getString(17)!!,
      cursor.getLong(18)!!,
      cursor.getString(19)!!,
      cursor.getLong(20)!!,
      cursor.getString(21)!!,
      cursor.getLong(22)?.toInt(),
      cursor.getString(23)!!,
      cursor.getString(24)!!,
      cursor.getString(25)!!,
      cursor.getString(26)!!,
      cursor.getString(27)!!,
      cursor.getString(28)!!,
      database.walletOffersAdapter.retailerDisplayCategoryIdsAdapter.decode(cursor.getString(29)!!),
      cursor.getLong(30)!! == 1L,
      database.walletOffersAdapter.sortGroupsAdapter.decode(cursor.getString(31)!!),
    )
  }

  /**
   * Query whose SQL text depends on how many state ids it was given. The IN list is rebuilt on
   * every execute from the stored stateId collection, so whatever that collection holds at execute
   * time is what gets bound.
   */
  private inner class MatchingStatesQuery<out T : Any>(
    public val userUuid: String,
    public val chainUuid: String,
    public val stateId: Collection<Int>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(matchingStatesQueries, mapper) {
    /**
     * Passes identifier null because the statement text varies with stateId.size. A driver that
     * caches prepared statements by identifier must not reuse one built for a different
     * placeholder count.
     */
    override fun execute(): SqlCursor {
      // Produces one placeholder per state id, so three ids give "(?, ?, ?)" and a total parameter
      // count of 2 + 3 = 5.
      val stateIdPlaceholders = createArguments(count = stateId.size)
      return driver.executeQuery(identifier = null, sql = """
      |SELECT
      |  unredeemedWalletOfferStates.offerId,
      |  storeId,
      |  isMultipleUse,
      |  maxRedeemCount,
      |  popularity,
      |  brand,
      |  claimCount,
      |  decorators,
      |  isFeatured,
      |  fundingType,
      |  offerParameters,
      |  imageDef,
      |  temporalStatus,
      |  stateId,
      |  expirationDateUtc,
      |  expirationDateZoneOffset,
      |  activeDateUtc,
      |  activeDateZoneOffset,
      |  clipStartDateUtc,
      |  clipStartDateZoneOffset,
      |  clipEndDateUtc,
      |  clipEndDateZoneOffset,
      |  maxTransactionRedeemCount,
      |  valueText,
      |  offerDescription,
      |  shortDescription,
      |  terms,
      |  offerValueType,
      |  offerType,
      |  retailerDisplayCategoryIds,
      |  isExclusive,
      |  sortGroups
      |FROM unredeemedWalletOfferStates
      |JOIN walletOffers
      |  ON unredeemedWalletOfferStates.chainUuid = walletOffers.chainUuid
      |  AND unredeemedWalletOfferStates.offerId = walletOffers.offerId
      |WHERE userUuid = ? AND unredeemedWalletOfferStates.chainUuid = ? AND stateId IN $stateIdPlaceholders
      |ORDER BY unredeemedWalletOfferStates.modifiedAt DESC
      """.trimMargin(), parameters = 2 + stateId.size) {
        // Driver parameters are numbered from 1, in the order the ? marks appear: userUuid, then
        // the chain, then the states. For example, stateId [5, 7] binds 5 at index 3 and 7 at
        // index 4, matching parameters = 4. With an empty collection only these two fixed
        // parameters are bound.
        bindString(1, userUuid)
        bindString(2, chainUuid)
        // State ids follow the two fixed parameters, starting at index 3.
        this@MatchingStatesQuery.stateId.forEachIndexed { index, stateIdValue ->
            bindLong(index + 3, stateIdValue.toLong())
        }
      }
    }

    /**
     * Text returned by toString for this query; execution never uses it.
     */
    override fun toString(): String = "JoinedWalletOffers.sq:selectUnredeemedOffersMatchingStates"
  }

  /**
   * Query over a single unredeemed offer, keyed by user, chain and offer id. It shares its SELECT
   * list with MatchingStatesQuery, which is why queryUnredeemedOffer and queryOffersByState read
   * identical column positions.
   */
  private inner class UnredeemedOfferQuery<out T : Any>(
    public val userUuid: String,
    public val chainUuid: String,
    public val offerId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(unredeemedOfferQueries, mapper) {
    /**
     * The fixed identifier lets the driver reuse one cached prepared statement, because the SQL
     * and its three parameters never change. The join requires both chainUuid and offerId to
     * match, so a state row whose offer is missing from walletOffers yields no result. The
     * statement has no ORDER BY, so if several rows match, their order is left to the database.
     */
    override fun execute(): SqlCursor = driver.executeQuery(identifier = 1368608441, sql = """
    |SELECT
    |  unredeemedWalletOfferStates.offerId,
    |  storeId,
    |  isMultipleUse,
    |  maxRedeemCount,
    |  popularity,
    |  brand,
    |  claimCount,
    |  decorators,
    |  isFeatured,
    |  fundingType,
    |  offerParameters,
    |  imageDef,
    |  temporalStatus,
    |  stateId,
    |  expirationDateUtc,
    |  expirationDateZoneOffset,
    |  activeDateUtc,
    |  activeDateZoneOffset,
    |  clipStartDateUtc,
    |  clipStartDateZoneOffset,
    |  clipEndDateUtc,
    |  clipEndDateZoneOffset,
    |  maxTransactionRedeemCount,
    |  valueText,
    |  offerDescription,
    |  shortDescription,
    |  terms,
    |  offerValueType,
    |  offerType,
    |  retailerDisplayCategoryIds,
    |  isExclusive,
    |  sortGroups
    |FROM unredeemedWalletOfferStates
    |JOIN walletOffers
    |  ON unredeemedWalletOfferStates.chainUuid = walletOffers.chainUuid
    |  AND unredeemedWalletOfferStates.offerId = walletOffers.offerId
    |WHERE userUuid = ? AND unredeemedWalletOfferStates.chainUuid = ? AND unredeemedWalletOfferStates.offerId = ?
    """.trimMargin(), parameters = 3) {
        // Bound in the order of the WHERE clause: user, chain, then offer id.
        bindString(1, userUuid)
        bindString(2, chainUuid)
        bindString(3, offerId)
    }

    /**
     * Text returned by toString for this query; execution never uses it.
     */
    override fun toString(): String = "JoinedWalletOffers.sq:selectUnredeemedOffer"
  }

  /**
   * Query listing redeemed offers after a cutoff time for one user and chain. It reads from
   * redeemedWalletOffers, so its rows have no state id, and sortGroups comes last.
   */
  private inner class RedeemedOffersQuery<out T : Any>(
    public val userUuid: String,
    public val chainUuid: String,
    public val redeemedDateUtc: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(redeemedOffersQueries, mapper) {
    /**
     * The comparison is strict. With redeemedDateUtc 1000, a redemption stored at 1000 is excluded
     * and one at 1001 is included. The statement has no ORDER BY, so callers must not rely on the
     * row order. The constant identifier is safe to cache because the SQL text never changes.
     */
    override fun execute(): SqlCursor = driver.executeQuery(identifier = 1983611329, sql = """
    |SELECT
    |  redeemedWalletOffers.offerId,
    |  retailerDisplayCategoryIds,
    |  storeId,
    |  isMultipleUse,
    |  maxRedeemCount,
    |  popularity,
    |  brand,
    |  claimCount,
    |  decorators,
    |  isFeatured,
    |  fundingType,
    |  offerParameters,
    |  imageDef,
    |  temporalStatus,
    |  expirationDateUtc,
    |  expirationDateZoneOffset,
    |  activeDateUtc,
    |  activeDateZoneOffset,
    |  clipStartDateUtc,
    |  clipStartDateZoneOffset,
    |  clipEndDateUtc,
    |  clipEndDateZoneOffset,
    |  maxTransactionRedeemCount,
    |  valueText,
    |  offerDescription,
    |  shortDescription,
    |  terms,
    |  offerValueType,
    |  offerType,
    |  isExclusive,
    |  sortGroups
    |FROM redeemedWalletOffers
    |JOIN walletOffers
    |  ON redeemedWalletOffers.chainUuid = walletOffers.chainUuid
    |  AND redeemedWalletOffers.offerId = walletOffers.offerId
    |WHERE userUuid = ? AND redeemedWalletOffers.chainUuid = ? AND redeemedWalletOffers.redeemedDateUtc > ?
    """.trimMargin(), parameters = 3) {
        bindString(1, userUuid)
        bindString(2, chainUuid)
        // Bound as a Long so the cutoff compares numerically with redeemedDateUtc in the same
        // units the table stores.
        bindLong(3, redeemedDateUtc)
    }

    /**
     * Text returned by toString for this query; execution never uses it.
     */
    override fun toString(): String = "JoinedWalletOffers.sq:selectRedeemedOffers"
  }

  /**
   * Query over a single redeemed offer, keyed by user, chain and offer id. Its SELECT omits
   * sortGroups, which is why queryRedeemedOffer's mapper stops at column 29.
   */
  private inner class RedeemedOfferQuery<out T : Any>(
    public val userUuid: String,
    public val chainUuid: String,
    public val offerId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(redeemedOfferQueries, mapper) {
    /**
     * This has the same join as RedeemedOffersQuery but filters on offerId instead of a date. The
     * result is empty when no redeemed row exists, or when its offer is missing from walletOffers.
     */
    override fun execute(): SqlCursor = driver.executeQuery(identifier = -490201870, sql = """
    |SELECT
    |  redeemedWalletOffers.offerId,
    |  retailerDisplayCategoryIds,
    |  storeId,
    |  isMultipleUse,
    |  maxRedeemCount,
    |  popularity,
    |  brand,
    |  claimCount,
    |  decorators,
    |  isFeatured,
    |  fundingType,
    |  offerParameters,
    |  imageDef,
    |  temporalStatus,
    |  expirationDateUtc,
    |  expirationDateZoneOffset,
    |  activeDateUtc,
    |  activeDateZoneOffset,
    |  clipStartDateUtc,
    |  clipStartDateZoneOffset,
    |  clipEndDateUtc,
    |  clipEndDateZoneOffset,
    |  maxTransactionRedeemCount,
    |  valueText,
    |  offerDescription,
    |  shortDescription,
    |  terms,
    |  offerValueType,
    |  offerType,
    |  isExclusive
    |FROM redeemedWalletOffers
    |JOIN walletOffers
    |  ON redeemedWalletOffers.chainUuid = walletOffers.chainUuid
    |  AND redeemedWalletOffers.offerId = walletOffers.offerId
    |WHERE userUuid = ? AND redeemedWalletOffers.chainUuid = ? AND redeemedWalletOffers.offerId = ?
    """.trimMargin(), parameters = 3) {
        // Bound in the order of the WHERE clause: user, chain, then offer id.
        bindString(1, userUuid)
        bindString(2, chainUuid)
        bindString(3, offerId)
    }

    /**
     * Text returned by toString for this query; execution never uses it.
     */
    override fun toString(): String = "JoinedWalletOffers.sq:selectRedeemedOffer"
  }
}
