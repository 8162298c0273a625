/*
 * UI-ready categories and the current selection, which defaults to null. The shared common view
 * state is exposed through state().
 */
package categoryselection

import app.deals.DealCategoryUI
import mvi.CommonViewState
import mvi.ViewStateHolder

data class DealsCategoriesViewState(
    override val commonViewState: CommonViewState = CommonViewState(),
    val categories: List<DealCategoryUI> = emptyList(),
    val selectedCategoryUI: DealCategoryUI? = null
) : ViewStateHolder<DealsCategoriesViewState> {

    override fun state(): CommonViewState = commonViewState
}
