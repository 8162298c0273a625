package deals.dealslist

import app.deal2.Deal
import mvi.CommonState
import mvi.KeyedStore

/**
 * Base class that represents the state of [DealsListViewModel].
 * @property categoryId Currently selected category that is used to filter deals
 * @property items A list of [Deal] held by the model.
 * @property isFetching Whether deals are currently being fetched.
 * @property isAgeRestricted A boolean value indicating whether the list is age-restricted.
 */
data class DealsListModelState(
    val commonState: CommonState = CommonState(),
    val categoryId: String? = null,
    val isFetching: Boolean = false,
    val isAgeRestricted: Boolean = false,
    val items: List<Deal> = emptyList(),
    val screenName: String = "",
) : KeyedStore<DealsListModelState> {

    /**
     * Returns a copy of this state with the given [commonState].
     */
    override val key: CommonState get() = commonState

    override fun convert(commonState: CommonState): DealsListModelState =
        copy(commonState = commonState)
}
