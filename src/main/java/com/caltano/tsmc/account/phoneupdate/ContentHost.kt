/*
 * Wraps the phone update screen in the app theme by invoking PhoneUpdateContent for the held
 * fragment inside applyTsmcTheme.
 */
package com.caltano.tsmc.account.phoneupdate

import androidx.compose.runtime.Composable
import theme.applyTsmcTheme

internal class ContentHost(private val fragment: TSMCPhoneUpdateFragment) {

    @Composable
    operator fun invoke() {
        ThemedContent()
    }

    @Composable
    private fun ThemedContent() {
        applyTsmcTheme {
            PhoneUpdateContent(fragment)()
        }
    }
}
