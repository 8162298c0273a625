/*
 * Pairs each focus with the showError flag fixed at construction, flag first.
 */
package com.caltano.tsmc.main

import app.core2.UserFocus

internal class ShowErrorPairer(private val showError: Boolean) : (UserFocus) -> Pair<Boolean, UserFocus> {
    override fun invoke(focus: UserFocus): Pair<Boolean, UserFocus> = showError to focus
}
