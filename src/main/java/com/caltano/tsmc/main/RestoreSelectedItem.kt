/*
 * Selects home in the bottom navigation first, then reselects the previous item unless it was
 * home.
 */
package com.caltano.tsmc.main

import sysnify.com.luckyrelationshop.R

fun MainActivity.restoreSelectedItem(previousId: Int) {
    binding.bottomNavigation.selectedItemId = R.id.homeFragment
    if (previousId != R.id.homeFragment) {
        binding.bottomNavigation.selectedItemId = previousId
    }
}
