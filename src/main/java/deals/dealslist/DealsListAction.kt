package deals.dealslist

import app.deals.DealCategoryUI
import app.deals.Identifiable
import mvi.ModelIntent

/**
 * Base model that represents user actions coming to [DealsListViewModel].
 */
sealed class DealsListAction : ModelIntent {

    /**
     * User clicked on an item inside of the deal list.
     * @property item [Identifiable] that has been clicked
     */
    data class ItemClick(val item: Identifiable) : DealsListAction()

    /**
     * User selected a new category from the category list
     * @property category [DealCategoryUI] that has been selected
     */
    data class CategorySelected(val category: DealCategoryUI) : DealsListAction()

    /**
     * Requests the model to load its data.
     */
    object Load : DealsListAction()

    /**
     * Lets the model know which items of the deal list appeared on screen.
     */
    data class ItemsDisplayed(val itemIds: List<String>) : DealsListAction()
}
