/*
 * Reads product filter, sort and staged search term state from a UserSessionContext and checks
 * UserSessionContext.Update objects for changes under the same keys. Available and selected
 * filters share findFilters, which walks a two-level map keyed by chain id and then by identifier,
 * while the sort request and staged search term are plain strings. Each Update check must use the
 * same key string as its getter, so a renamed key has to change in both places.
 */
package app.products2

import app.data.UserSessionContext
import app.data.getValueOrDefault
import model2.AdSlot

// The stored filters are keyed by chain id first, then by identifier.
internal fun UserSessionContext.findFilters(
        key: String,
        chainId: String,
        identifier: String
): List<AdSlot>? {
    // The stored value is cast unchecked to the nested map type. A null value, a missing chain or
    // a missing identifier each return null, and a stored value that is not a Map makes the cast
    // throw.
    val chainsMap = getValueOrDefault<Any>(key) as Map<String, Map<String, List<AdSlot>>>? ?: return null
    val productsMap = chainsMap[chainId] ?: return null
    return productsMap[identifier]
}

fun UserSessionContext.getAvailableFilters(chainId: String, identifier: String): List<AdSlot>? =
        findFilters("com.caltano.feature.products.data.PRODUCT_AVAILABLE_FILTERS_MAP", chainId,
                    identifier)

fun UserSessionContext.getFilterSortRequest(): String? {
    val s = getValueOrDefault<Any>(
            "com.caltano.feature.products.data.PRODUCT_FILTER_SORT_REQUEST") as String?
    return s
}

/**
 * True only when the sort request key changed in this update without being removed, that is, when
 * it was set or replaced.
 */
fun UserSessionContext.Update.isFilterSortRequestActive(): Boolean =
        isChanged("com.caltano.feature.products.data.PRODUCT_FILTER_SORT_REQUEST") &&
        !wasRemoved("com.caltano.feature.products.data.PRODUCT_FILTER_SORT_REQUEST")

fun UserSessionContext.getSelectedFilters(chainId: String, identifier: String): List<AdSlot>? =
        findFilters("com.caltano.feature.products.data.PRODUCT_SELECTED_FILTERS_MAP", chainId,
                    identifier)

fun UserSessionContext.Update.selectedProductFiltersChanged(): Boolean =
        isChanged("com.caltano.feature.products.data.PRODUCT_SELECTED_FILTERS_MAP") &&
        !wasRemoved("com.caltano.feature.products.data.PRODUCT_SELECTED_FILTERS_MAP")

fun UserSessionContext.getStagedSearchTerm(defaultValue: String = ""): String {
    val s = getValueOrDefault<Any>(
            "com.caltano.feature.products.data.PRODUCT_STAGED_SEARCH_TERM") as String?
    return s ?: defaultValue
}

/**
 * Unlike the filter and sort checks, this does not exclude wasRemoved, so removing the term also
 * counts as a change.
 */
fun UserSessionContext.Update.hasStagedSearchTerm(): Boolean =
        isChanged("com.caltano.feature.products.data.PRODUCT_STAGED_SEARCH_TERM")

/**
 * Returns true only when the staged search term key was removed in this update.
 */
fun UserSessionContext.Update.isStagedSearchTermStored(): Boolean =
        wasRemoved("com.caltano.feature.products.data.PRODUCT_STAGED_SEARCH_TERM")
