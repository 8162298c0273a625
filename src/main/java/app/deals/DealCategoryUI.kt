/*
 * Holds a category id with its display name; the shared ALL entry uses "All" for both.
 */
package app.deals

data class DealCategoryUI(val categoryId: String, val name: String) {

    companion object {
        private const val ALL_ID = "All"
        private const val ALL_NAME = "All"
        val ALL = DealCategoryUI(categoryId = ALL_ID, name = ALL_NAME)
    }
}
