/*
 * Stores and reads per-user offer sort preferences in a UserSessionDataSource, keyed by one string
 * constant per list kind: plain, claimed, redeemed and search. Observe functions wrap
 * extractSession for one user and apply a session getter, returning a Single of the sort string.
 * Request functions store true under a request key, and the matching clear functions remove that
 * same key, so a request stays set until it is cleared. Set functions store the chosen sort
 * dimension under a separate key per kind.
 */
package offers.sort

import app.core2.getNoneCode
import app.data.UserSessionContextDataSource
import app.offers5.getClaimedOfferSort
import app.offers5.getOfferSort
import app.offers5.getRedeemedOfferSort
import app.offers5.getSearchOfferSort
import app.rx.UserSessionDataSource
import app.rx.extractSession
import app.rx.removeValue
import app.rx.setValue
import io.reactivex.Single

/**
 * Computed on each read as getNoneCode() plus 100, so it follows whatever that code returns.
 */
val UserSessionContextDataSource.Companion.ANONYMOUS_OFFERS_OFFER_DETAIL: Int
    get() = getNoneCode() + 100

fun UserSessionDataSource.observeSortOptions(
    userId: String
): Single<String> =
    extractSession(userId) {
        // Reads the claimed sort through getClaimedOfferSort, with no default given.
        it.getClaimedOfferSort()
    }

fun UserSessionDataSource.observeSortOptionsWithDefault(
    userId: String,
    defaultSort: String
): Single<String> =
    extractSession(userId) {
        it.getOfferSort(defaultSort)
    }

fun UserSessionDataSource.observeExpiresSoonSortOptions(
    userId: String
): Single<String> =
    extractSession(userId) {
        // Uses the fixed default "ExpiresSoon" through getRedeemedOfferSort; callers cannot choose
        // another.
        it.getRedeemedOfferSort("ExpiresSoon")
    }

fun UserSessionDataSource.observeExpiresSoonSortOptionsWithDefault(
    userId: String,
    defaultSort: String
): Single<String> =
    extractSession(userId) {
        // Passes the caller's defaultSort to getSearchOfferSort.
        it.getSearchOfferSort(defaultSort)
    }

fun UserSessionDataSource.requestOfferSortOptions(userId: String) {
    setValue(userId, "com.caltano.feature.offers.app.OFFER_SORT_OPTIONS_REQUEST", true)
}

fun UserSessionDataSource.requestClaimedOfferSortOptions(
    userId: String
) {
    setValue(userId, "com.caltano.feature.offers.app.CLAIMED_OFFER_SORT_OPTIONS_REQUEST", true)
}

fun UserSessionDataSource.requestSearchOfferSortOptions(userId: String) {
    setValue(userId, "com.caltano.feature.offers.app.SEARCH_OFFER_SORT_OPTIONS_REQUEST", true)
}

fun UserSessionDataSource.requestRedeemedOfferSortOptions(
    userId: String
) {
    setValue(userId, "com.caltano.feature.offers.app.REDEEMED_OFFER_SORT_OPTIONS_REQUEST", true)
}

fun UserSessionDataSource.clearOfferSortOptionsRequest(
    userId: String
) {
    // Removes the key rather than writing false, so the request entry is gone afterwards.
    removeValue(userId, "com.caltano.feature.offers.app.OFFER_SORT_OPTIONS_REQUEST")
}

fun UserSessionDataSource.clearClaimedOfferSortOptionsRequest(
    userId: String
) {
    removeValue(userId, "com.caltano.feature.offers.app.CLAIMED_OFFER_SORT_OPTIONS_REQUEST")
}

fun UserSessionDataSource.clearSearchOfferSortOptionsRequest(
    userId: String
) {
    removeValue(userId, "com.caltano.feature.offers.app.SEARCH_OFFER_SORT_OPTIONS_REQUEST")
}

fun UserSessionDataSource.clearRedeemedOfferSortOptionsRequest(
    userId: String
) {
    removeValue(userId, "com.caltano.feature.offers.app.REDEEMED_OFFER_SORT_OPTIONS_REQUEST")
}

fun UserSessionDataSource.setOfferSort(
    userId: String,
    sortDimension: String
) {
    // Stores the dimension string as given, without checking it against known sort names.
    setValue(userId, "com.caltano.feature.offers.app.OFFER_SORT", sortDimension)
}

fun UserSessionDataSource.setClaimedOfferSort(
    userId: String,
    sortDimension: String
) {
    setValue(userId, "com.caltano.feature.offers.app.CLAIMED_OFFER_SORT", sortDimension)
}

fun UserSessionDataSource.setRedeemedOfferSort(
    userId: String,
    sortDimension: String
) {
    setValue(userId, "com.caltano.feature.offers.app.REDEEMED_OFFER_SORT", sortDimension)
}

fun UserSessionDataSource.setSearchOfferSort(
    userId: String,
    sortDimension: String
) {
    setValue(userId, "com.caltano.feature.offers.app.SEARCH_OFFER_SORT", sortDimension)
}
