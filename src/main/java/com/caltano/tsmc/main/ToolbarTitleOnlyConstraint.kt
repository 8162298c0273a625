package com.caltano.tsmc.main

import app.core2.UserFocus
import app.core2.copy
import sysnify.com.luckyrelationshop.R

/**
 * [UserFocus] transform that selects the title-only toolbar constraint set.
 */
object ToolbarTitleOnlyConstraint : (UserFocus) -> UserFocus {
    /**
     * Same extras key as ToolbarTitleWithUpNavConstraint; only the constraint set id differs.
     */
    override fun invoke(focus: UserFocus): UserFocus = focus.copy(
        extras = mapOf(
            "com.caltano.tsmc.userfocus.TOOLBAR_CONSTRAINT_SET" to R.id.tsmc_toolbar_title_only_set
        )
    )
}
