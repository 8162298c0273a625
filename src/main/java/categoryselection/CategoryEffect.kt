/*
 * One-off outward event that reports which deal category was picked.
 */
package categoryselection

import app.deals.DealCategoryUI
import mvi.ExternalEvent

sealed class CategoryEffect : ExternalEvent {

    data class DealCategorySelected(val categoryUI: DealCategoryUI) : CategoryEffect()
}
