/*
 * Renders PhoneUpdateScreen with the fragment's viewModel and the fragment itself, reading
 * viewModel each time Content composes.
 */
package com.caltano.tsmc.account.phoneupdate

import androidx.compose.runtime.Composable
import account.phoneupdate.PhoneUpdateScreen

internal class PhoneUpdateContent(private val fragment: TSMCPhoneUpdateFragment) {

    @Composable
    operator fun invoke() {
        Content()
    }

    @Composable
    private fun Content() {
        PhoneUpdateScreen(
            fragment.viewModel,
            fragment
        )
    }
}
