package com.caltano.tsmc.main

import app.core2.UserFocus
import app.core2.copy
import sysnify.com.luckyrelationshop.R

/**
 * [UserFocus] transform that selects the title with up-navigation toolbar constraint set.
 */
object ToolbarTitleWithUpNavConstraint : (UserFocus) -> UserFocus {
    /**
     * Extras hold only the toolbar key, whose string matches ToolbarTitleOnlyConstraint's key.
     */
    override fun invoke(focus: UserFocus): UserFocus = focus.copy(
        extras = mapOf(
            "com.caltano.tsmc.userfocus.TOOLBAR_CONSTRAINT_SET" to R.id.tsmc_toolbar_title_with_up_nav_set
        )
    )
}
