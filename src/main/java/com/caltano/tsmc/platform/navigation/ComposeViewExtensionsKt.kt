/*
 * Records, as a view tag, whether the compose view should consume window insets.
 */
package com.caltano.tsmc.platform.navigation

import sysnify.com.luckyrelationshop.R

fun DialogFragmentComposeView.setConsumeWindowInsets(value: Boolean) {
    this.setTag(R.id.consume_window_insets_tag, value)
}
