/*
 * User intents: tapping a category item, or asking to reload categories.
 */
package categoryselection

import app.deals.DealCategoryUI
import mvi.ModelIntent

sealed class CategoryEvent : ModelIntent {

    data class OnItemClick(val categoryUI: DealCategoryUI) : CategoryEvent()
    object ReloadCategories : CategoryEvent()
}
