/*
 * Adds extensions on the OfferDatabase class reference that return the version-1 schema and build
 * a WalletOffersDatabase typed as OfferDatabase.
 */
package app.wallet.db

import app.offer.codec.OfferAdapters
import app.offer.codec.OfferDatabase
import com.squareup.sqldelight.db.SqlDriver
import kotlin.reflect.KClass

val KClass<OfferDatabase>.schema: SqlDriver.Schema
  get() = WalletOffersDatabase.Schema

fun KClass<OfferDatabase>.newDatabase(
  driver: SqlDriver,
  walletOffersAdapter: OfferAdapters
): OfferDatabase = WalletOffersDatabase(driver, walletOffersAdapter)
