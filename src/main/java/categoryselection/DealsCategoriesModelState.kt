/*
 * Holds the raw category strings, the selected id and any loading error, and is keyed by its
 * common state.
 */
package categoryselection

import app.remote.error.ApiError
import mvi.CommonState
import mvi.KeyedStore

data class DealsCategoriesModelState(
    val commonState: CommonState = CommonState(),
    val categories: List<String> = emptyList(),
    val selectedCategoryId: String? = "All",
    val loadingError: ApiError? = null,
) : KeyedStore<DealsCategoriesModelState> {

    override val key: CommonState
        get() = commonState

    override fun convert(commonState: CommonState) = copy(
        commonState = commonState
    )
}
