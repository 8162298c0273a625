package app.offers4

import java.util.Comparator

/**
 * Uses all, so an empty list returns true, and a single offer without the group makes it false.
 */
public fun List<Offer>.containsSortGroup(sortGroupId: String): Boolean {
    return this.all { offer ->
        offer.sortGroups.any { it.groupId == sortGroupId }
    }
}

/**
 * Only the exact status "EXPIRED" counts; any other value, including different casing, is not
 * expired.
 */
public fun Offer.isExpired(): Boolean {
    return (this.temporalStatus == "EXPIRED")
}

// An expired decorator is shown as "Expired" while keeping its priority.
private fun OfferDecorator.expiringDecorator(): OfferDecorator {
    return when (this) {
        is ExpiringOfferDecorator -> {
            if (isExpired()) {
                object : OfferDecorator {
                    override val priority: Int
                        get() = this@expiringDecorator.priority

                    override val type: String
                        get() = "Expired"

                    override val typeName: String = "ExpiringOfferDecorator"
                }
            } else {
                this
            }
        }
        else -> {
            this
        }
    }
}

private fun List<OfferDecorator>.lowestPriority(): OfferDecorator? = minByOrNull(OfferDecorator::priority)

/**
 * The smallest priority number wins. A null or empty list yields an "Unknown" decorator with
 * priority 0.
 */
public fun List<OfferDecorator>?.pickDecorator(): OfferDecorator {
    val decorator: OfferDecorator? =
            this?.lowestPriority()?.expiringDecorator()

    return when {
        (decorator != null) -> decorator
        else -> {
            object : OfferDecorator {
                override val priority: Int = 0

                override val type: String = "Unknown"

                override val typeName: String = "OfferDecorator"
            }
        }
    }
}

// Falls back to the "TopDeals" dimension when the requested one is missing.
public fun DimensionGroup.getSortDimensionValue(sortDimension: String): Long {
    val dimension: Dimension? = dimensions.find { it.dimensionId == sortDimension }
            ?: dimensions.find { it.dimensionId == "TopDeals" }

    // If neither the requested dimension nor "TopDeals" exists, the rank is 0.
    return dimension?.rank ?: 0L
}

// Falls back to the "*" group, or an empty one when the offer has none.
public fun Offer.findSortGroup(sortGroupId: String): DimensionGroup =
        sortGroups.find { it.groupId == sortGroupId }
                ?: sortGroups.find { it.groupId == "*" }
                ?: object : DimensionGroup {
                    override val groupId: String
                        get() = "*"

                    override val dimensions: List<Dimension>
                        get() = emptyList()
                }

/**
 * "*" matches every offer, even one with no category ids.
 */
public fun Offer.matchesCategory(categoryId: String): Boolean {
    return (categoryId == "*")
            || retailerDisplayCategoryIds.toSet().contains(categoryId)
}

private fun compareBySort(sortGroupId: String, sortDimension: String, o1: Offer, o2: Offer): Int {
    // Ascending by rank: ranks 3 and 7 give a negative result, so o1 sorts first.
    val h: Int = o1.findSortGroup(sortGroupId).getSortDimensionValue(sortDimension).compareTo(
            o2.findSortGroup(sortGroupId).getSortDimensionValue(sortDimension))

    return h
}

private fun comparatorImpl(sortGroupId: String, sortDimension: String): Comparator<Offer> {
    return Comparator { o1, o2 -> compareBySort(sortGroupId, sortDimension, o1, o2) }
}

// Sorts by the category's own sort group only when every offer of the category has one; otherwise by "*".
public fun filterAndSort(categoryIdFilter: String,
                         sortDimensionId: String): Function1<List<Offer>, List<Offer>> {
    return fun(offers: List<Offer>) =
            offers.filter { o -> o.matchesCategory(categoryIdFilter) }.let { categoryOffers -> categoryOffers.sortedWith(
                    when {
                        // Checks the filtered offers, so an offer outside the category can't
                        // force the "*" fallback.
                        categoryOffers.containsSortGroup(sortGroupId = categoryIdFilter) -> {
                            comparatorImpl(
                                    sortGroupId = categoryIdFilter,
                                    sortDimension = sortDimensionId)
                        }
                        else -> comparatorImpl(
                                sortGroupId = "*",
                                sortDimension = sortDimensionId)
                    }) }
}
