/*
 * Takes the store-id change out of a session pair and casts it to FavoriteStoreIdChange, dropping
 * the session; any other StoreIdChange subtype throws ClassCastException.
 */
package com.caltano.tsmc.main

import app.data.SessionInfo
import kotlin.jvm.internal.Lambda
import store.repository.FavoriteStoreIdSource

object ExtractFavoriteChange :
    Lambda<FavoriteStoreIdSource.FavoriteStoreIdChange>(1),
    Function1<Pair<SessionInfo, FavoriteStoreIdSource.StoreIdChange>, FavoriteStoreIdSource.FavoriteStoreIdChange> {
    override fun invoke(t: Pair<SessionInfo, FavoriteStoreIdSource.StoreIdChange>) =
        t.second as FavoriteStoreIdSource.FavoriteStoreIdChange
}
