/*
 * Builds the SQLite-backed offer database by handing one SqlDriver to seven query objects. Each
 * object is created once at construction and reached both through an internal field and through an
 * OfferDatabase getter. The nested Schema creates six tables, three indices and four modifiedAt
 * triggers for version 1. Child tables point at walletOffers by (chainUuid, offerId) with
 * cascading foreign keys, so deleting or re-keying an offer carries through to its redemptions,
 * states and shopper offers, and on to shopper offer actions.
 */
package app.wallet.db

import app.offer.codec.OfferAdapters
import app.offer.codec.OfferDatabase
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

internal class WalletOffersDatabase(
  driver: SqlDriver,
  internal val walletOffersAdapter: OfferAdapters
) : TransacterImpl(driver), OfferDatabase {
  /**
   * Fields initialize top to bottom while this is still being constructed.
   * RedeemedWalletOffersQueries only stores the reference and reads database.offers and
   * database.offerSortQueries later, when onOfferStateChanged runs.
   */
  internal val walletOffersQueries: WalletOffersQueries = WalletOffersQueries(this, driver)

  internal val redeemedWalletOffersQueries: RedeemedWalletOffersQueries =
      RedeemedWalletOffersQueries(this, driver)

  internal val unredeemedOfferStatesQueries: UnredeemedWalletOfferStatesQueries =
      UnredeemedWalletOfferStatesQueries(this, driver)

  internal val walletOffersQueries2: WalletOffersQueries2 = WalletOffersQueries2(this, driver)

  internal val walletRefreshDatesQueries: WalletRefreshDatesQueries = WalletRefreshDatesQueries(this, driver)

  internal val shopperOfferQueries: WalletShopperOfferQueries = WalletShopperOfferQueries(this, driver)

  internal val shopperOffers: WalletShopperActionQueries = WalletShopperActionQueries(this, driver)

  /**
   * Each interface getter returns the instance made at construction, not a new one. Code reaching
   * them through OfferDatabase and through the internal fields therefore shares the same query
   * objects and listener lists.
   */
  override val offerSortQueries: WalletOffersQueries get() = walletOffersQueries

  override val offers: RedeemedWalletOffersQueries get() = redeemedWalletOffersQueries

  override val offerMutations: UnredeemedWalletOfferStatesQueries get() =
      unredeemedOfferStatesQueries

  override val offerDecoratorQueries: WalletOffersQueries2 get() = walletOffersQueries2

  override val offerStateQueries: WalletRefreshDatesQueries get() = walletRefreshDatesQueries

  override val offerQueries: WalletShopperActionQueries get() = shopperOffers

  override val offerCategoryQueries: WalletShopperOfferQueries get() = shopperOfferQueries

  fun getWalletOffersAdapter(): OfferAdapters = walletOffersAdapter

  // Creates the tables, indices and triggers of schema version 1.
  object Schema : SqlDriver.Schema {
    override val version: Int
      get() = 1

    /**
     * Every statement passes a null identifier and zero parameters, so the driver runs the raw DDL
     * without caching a prepared statement. Triggers and indices must follow their tables. Child
     * tables may come before walletOffers because SQLite checks foreign-key targets when rows
     * change, not when tables are created.
     */
    override fun create(driver: SqlDriver) {
      // The timestamp default turns julianday('now') into epoch milliseconds: subtracting
      // 2440587.5 gives days since the Unix epoch, and multiplying by 86400000 gives milliseconds.
      // For example, a Julian day of 2440588.5 yields 1 × 86400000 = 86400000. The composite
      // foreign key cascades only when the connection has foreign-key enforcement switched on.
      driver.execute(null, """CREATE TABLE redeemedWalletOffers(
          |    internalId INTEGER PRIMARY KEY,
          |    userUuid TEXT NOT NULL,
          |    chainUuid TEXT NOT NULL,
          |    offerId TEXT NOT NULL,
          |    redeemedDateUtc INTEGER NOT NULL DEFAULT(CAST((julianday('now') - 2440587.5)*86400000 AS INTEGER)),
          |    redeemedDateZoneOffset TEXT NOT NULL DEFAULT('Z'),
          |    createdAt INTEGER NOT NULL DEFAULT(CAST((julianday('now') - 2440587.5)*86400000 AS INTEGER)),
          |    modifiedAt INTEGER NOT NULL DEFAULT(CAST((julianday('now') - 2440587.5)*86400000 AS INTEGER)),
          |    FOREIGN KEY (chainUuid, offerId) REFERENCES walletOffers(chainUuid, offerId) ON UPDATE CASCADE ON DELETE CASCADE
          |)""".trimMargin(), 0)
      // stateId becomes -1 when an insert omits it, and the unique index created below allows only
      // one state row per user, chain and offer.
      driver.execute(null, """CREATE TABLE unredeemedWalletOfferStates(
          |  internalId INTEGER PRIMARY KEY,
          |  userUuid TEXT NOT NULL,
          |  chainUuid TEXT NOT NULL,
          |  offerId TEXT NOT NULL,
          |  stateId INTEGER NOT NULL DEFAULT(-1),
          |  createdAt INTEGER NOT NULL DEFAULT(CAST((julianday('now') - 2440587.5)*86400000 AS INTEGER)),
          |  modifiedAt INTEGER NOT NULL DEFAULT(CAST((julianday('now') - 2440587.5)*86400000 AS INTEGER)),
          |  FOREIGN KEY (chainUuid, offerId) REFERENCES walletOffers(chainUuid, offerId) ON UPDATE CASCADE ON DELETE CASCADE
          |)""".trimMargin(), 0)
      // claimed, loyaltyReward and redeemed are INTEGER columns with no default, so every insert
      // must supply them, while sourceId may be null.
      driver.execute(null, """CREATE TABLE  walletShopperOffer(
          |    internalId INTEGER PRIMARY KEY,
          |    offerId TEXT NOT NULL,
          |    userUuid TEXT NOT NULL,
          |    chainUuid TEXT NOT NULL,
          |    claimed INTEGER NOT NULL,
          |    loyaltyReward INTEGER NOT NULL,
          |    redeemed INTEGER NOT NULL,
          |    source TEXT NOT NULL,
          |    sourceId TEXT,
          |    FOREIGN KEY (chainUuid, offerId) REFERENCES walletOffers(chainUuid, offerId) ON UPDATE CASCADE ON DELETE CASCADE
          |)""".trimMargin(), 0)
      // No foreign key is declared, so these rows are not removed when walletOffers rows are
      // deleted. Uniqueness per user, chain and refreshType comes from the refreshDates index
      // below.
      driver.execute(null, """CREATE TABLE walletRefreshDates(
          |    internalId INTEGER PRIMARY KEY,
          |    userUuid TEXT NOT NULL,
          |    chainUuid TEXT NOT NULL,
          |    refreshType INTEGER NOT NULL,
          |    refreshDateUtc INTEGER NOT NULL DEFAULT(CAST((julianday('now') - 2440587.5)*86400000 AS INTEGER)),
          |    refreshDateZoneOffset TEXT NOT NULL DEFAULT('Z'),
          |    createdAt INTEGER NOT NULL DEFAULT(CAST((julianday('now') - 2440587.5)*86400000 AS INTEGER)),
          |    modifiedAt INTEGER NOT NULL DEFAULT(CAST((julianday('now') - 2440587.5)*86400000 AS INTEGER))
          |)""".trimMargin(), 0)
      driver.execute(null, """CREATE TABLE walletOffers(
          |    chainUuid TEXT NOT NULL,
          |    offerId TEXT NOT NULL,
          |    temporalStatus TEXT NOT NULL,
          |    retailerDisplayCategoryIds TEXT NOT NULL DEFAULT(''),
          |    storeId TEXT,
          |    isMultipleUse INTEGER NOT NULL DEFAULT(0),
          |    maxRedeemCount INTEGER,
          |    popularity REAL,
          |    activeDateUtc INTEGER NOT NULL DEFAULT(0),
          |    activeDateZoneOffset TEXT NOT NULL DEFAULT('Z'),
          |    expirationDateUtc INTEGER NOT NULL DEFAULT(0),
          |    expirationDateZoneOffset TEXT NOT NULL DEFAULT('Z'),
          |    clipStartDateUtc INTEGER NOT NULL DEFAULT(0),
          |    clipStartDateZoneOffset TEXT NOT NULL DEFAULT('Z'),
          |    clipEndDateUtc INTEGER NOT NULL DEFAULT(0),
          |    clipEndDateZoneOffset TEXT NOT NULL DEFAULT('Z'),
          |    brand TEXT NOT NULL DEFAULT(''),
          |    claimCount INTEGER,
          |    maxTransactionRedeemCount INTEGER,
          |    valueText TEXT NOT NULL DEFAULT(''),
          |    offerDescription TEXT NOT NULL DEFAULT(''),
          |    shortDescription TEXT NOT NULL DEFAULT(''),
          |    terms TEXT NOT NULL DEFAULT(''),
          |    isExclusive INTEGER NOT NULL DEFAULT(0),
          |    decorators TEXT,
          |    isFeatured INTEGER NOT NULL DEFAULT(0),
          |    offerType TEXT NOT NULL,
          |    offerValueType TEXT NOT NULL,
          |    fundingType TEXT NOT NULL,
          |    offerParameters TEXT,
          |    imageDef TEXT NOT NULL,
          |    sortGroups TEXT NOT NULL,
          |    modifiedAt INTEGER NOT NULL DEFAULT(CAST((julianday('now') - 2440587.5)*86400000 AS INTEGER)),
          |    PRIMARY KEY (chainUuid, offerId)
          |)""".trimMargin(), 0)
      // No primary key is declared, so rows are told apart only by SQLite's implicit rowid and
      // identical actions can be stored twice. Deleting a walletShopperOffer row removes its
      // actions.
      driver.execute(null, """CREATE TABLE  walletShopperOfferAction(
          |    walletShopperOfferId INTEGER NOT NULL,
          |    chainUuid TEXT NOT NULL,
          |    action TEXT NOT NULL,
          |    dateUtc INTEGER NOT NULL DEFAULT(0),
          |    dateZoneOffset TEXT NOT NULL DEFAULT('Z'),
          |    source TEXT NOT NULL,
          |    sourceId TEXT,
          |    FOREIGN KEY (walletShopperOfferId) REFERENCES walletShopperOffer(internalId) ON UPDATE CASCADE ON DELETE CASCADE
          |)""".trimMargin(), 0)
      // After each update the trigger rewrites modifiedAt on the same row, matched by internalId,
      // so updates need not set that column.
      driver.execute(null, """CREATE TRIGGER redeemedOffersModifiedAt_trigger AFTER UPDATE ON redeemedWalletOffers
          |  BEGIN UPDATE redeemedWalletOffers
          |    SET modifiedAt=CAST((julianday('now') - 2440587.5)*86400000 AS INTEGER) WHERE internalId=new.internalId; END""".trimMargin(),
          0)
      // This index is not unique, so one user may hold several redemption rows for the same offer,
      // and the insert in onOfferStateChanged does not conflict on these columns.
      driver.execute(null, "CREATE INDEX redeemedOffersUserAndChainAndOffer_index ON redeemedWalletOffers(userUuid, chainUuid, offerId)",
          0)
      driver.execute(null, """CREATE TRIGGER offerStatesModified_trigger AFTER UPDATE ON unredeemedWalletOfferStates
          |  BEGIN UPDATE unredeemedWalletOfferStates
          |    SET modifiedAt=CAST((julianday('now') - 2440587.5)*86400000 AS INTEGER) WHERE internalId=new.internalId; END""".trimMargin(),
          0)
      driver.execute(null, "CREATE UNIQUE INDEX offerStatesUserAndChainAndOffer_index ON unredeemedWalletOfferStates(userUuid, chainUuid, offerId)",
          0)
      driver.execute(null, "CREATE UNIQUE INDEX refreshDatesUserChainType_index ON walletRefreshDates(userUuid, chainUuid, refreshType)",
          0)
      driver.execute(null, """CREATE TRIGGER refreshDatesTableModifiedAt_trigger AFTER UPDATE ON walletRefreshDates
          |  BEGIN UPDATE walletRefreshDates
          |    SET modifiedAt=CAST((julianday('now') - 2440587.5)*86400000 AS INTEGER) WHERE internalId=new.internalId; END""".trimMargin(),
          0)
      // walletOffers has no internalId, so this trigger finds the updated row by its composite
      // primary key, chainUuid and offerId.
      driver.execute(null, """CREATE TRIGGER walletOffersTableModifiedAt_trigger AFTER UPDATE ON walletOffers
          |  BEGIN UPDATE walletOffers
          |    SET modifiedAt=CAST((julianday('now') - 2440587.5)*86400000 AS INTEGER) WHERE chainUuid=new.chainUuid AND offerId=new.offerId; END""".trimMargin(),
          0)
    }

    override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ) {
    }
  }
}
