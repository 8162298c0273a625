package deals.dealslist

import mvi.ModelArgs

/**
 * Class that represents public arguments for the [DealsListViewModel].
 */
data class DealsListArguments(
    /**
     * An optional category ID to use when filtering the list of deals.
     */
    val categoryId: String? = null,
    /**
     * Whether the deal list is age-restricted.
     */
    val isAgeRestricted: Boolean = false,
    /**
     * The name of the analytics screen.
     */
    val screenName: String,
) : ModelArgs
