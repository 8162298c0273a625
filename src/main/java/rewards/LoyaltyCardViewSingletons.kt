/*
 * Holds two shared composable lambdas for a loyalty card's box: one draws a plain "Error" text,
 * the other a blur overlay tinted with the theme's blurOverlay colour.
 */
package rewards

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.compose.BlurOverlay
import androidx.compose.foundation.layout.BoxScope
import theme.SwiftlyTheme

object LoyaltyCardViewSingletons {
    val errorTextContent: @Composable BoxScope.() -> Unit = {
        Text(text = "Error")
    }

    val blurredContent: @Composable BoxScope.() -> Unit = {
        BlurOverlay(SwiftlyTheme.colors.blurOverlay)
    }
}
