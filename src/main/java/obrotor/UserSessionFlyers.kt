package obrotor

import app.data.UserSessionContext
import app.flyer.common.Product
import app.flyer.common.SelectedFlyerName
import app.flyer.common.SelectedFlyerPublicationId
import app.flyer.common.selectedFlyer
import app.flyer.common.selectedFlyerKey
import app.rx.UserSessionDataSource
import app.rx.extractSession
import app.rx.removeValue
import app.rx.setValue
import io.reactivex.Single

/**
 * Keeps the flyer selection as one value in the user's session context, under the selected-flyer
 * key. The two add functions write it as a publication id or as a name, and removeFavorites
 * deletes it. fetchSelectedFlyer reads it back as a Product through the selectedFlyer property.
 */
fun UserSessionDataSource.addFlyerFavorite(userId: String, flyerId: String) =
  setValue(userId,
           UserSessionContext.selectedFlyerKey,
           SelectedFlyerPublicationId(flyerId))

fun UserSessionDataSource.addStoreFavorite(userId: String, name: String) =
  setValue(userId,
           UserSessionContext.selectedFlyerKey,
           SelectedFlyerName(name))

fun UserSessionDataSource.removeFavorites(userId: String) =
  removeValue(userId, UserSessionContext.selectedFlyerKey)

fun UserSessionDataSource.fetchSelectedFlyer(userId: String): Single<Product> =
  extractSession(userId, UserSessionContext::selectedFlyer)
