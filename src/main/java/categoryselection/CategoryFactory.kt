/*
 * Turns a bare category id into a UI category, using the id as the display name too. For example,
 * "snacks" gives an id and a name of "snacks".
 */
package categoryselection

import app.deals.DealCategoryUI

object CategoryFactory {
    fun create(categoryId: String): DealCategoryUI = categoryId.createCategory()

    private fun String.createCategory(): DealCategoryUI {
        val id = this
        val name = this
        return DealCategoryUI(
            categoryId = id,
            name = name,
        )
    }
}
