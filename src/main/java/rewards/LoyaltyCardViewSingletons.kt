package rewards

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.compose.BlurOverlay
import b0.c_2
import theme.CorcSwiftlyTheme

/**
 * Lambdas are held as object properties, so every use gets the same instance.
 */
object LoyaltyCardViewSingletons {
    val errorTextContent: @Composable c_2.() -> Unit = {
        Text(text = "Error")
    }

    val blurredContent: @Composable c_2.() -> Unit = {
        BlurOverlay(CorcSwiftlyTheme.colors.blurOverlay)
    }
}
