package preferences

import app.core2.UserFocus
import app.core2.updated

/** The extra of the user's focus that keeps the offers screen's selected taxonomy node. */
const val SELECTED_TAXONOMY_NODE_KEY = "com.caltano.tsmc.userfocus.SELECTED_TAXONOMY_NODE"

/** The focus with the offers screen's selected taxonomy node among its extras. */
fun UserFocus.updated(selectedTaxonomyNodeKey: String): UserFocus =
    updated(extras = mapOf(SELECTED_TAXONOMY_NODE_KEY to selectedTaxonomyNodeKey))
