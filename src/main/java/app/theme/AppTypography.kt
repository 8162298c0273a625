/*
 * Defines text styles as an interface whose default methods forward to the AppTypography provided
 * through LocalAppTypography. When a method is called on that provided instance itself, it uses
 * the companion's styles instead. The companion overrides all three methods and builds a new
 * TextStyle on each call from fixed sizes, weights and line heights, so direct calls on the
 * companion never consult the provider. Colour and background are left Unspecified, so a colour
 * set by the caller or by a merged style takes effect.
 */
package app.theme

import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

interface AppTypography {
    // Reads the provided typography; the provided instance itself falls back to the defaults so it cannot recurse.
    @Composable
    fun header2(): TextStyle {
        // Example: with a provided P that overrides only body, Q.header2() forwards to
        // P.header2(), which equals the current instance and returns the companion's header2.
        return when (this == LocalAppTypography.current) {
            true -> AppTypography.header2()
            false -> LocalAppTypography.current.header2()
        }
    }

    @Composable
    fun body(): TextStyle {
        return when (this == LocalAppTypography.current) {
            true -> AppTypography.body()
            false -> LocalAppTypography.current.body()
        }
    }

    @Composable
    fun finePrint(): TextStyle {
        return when (this == LocalAppTypography.current) {
            true -> AppTypography.finePrint()
            false -> LocalAppTypography.current.finePrint()
        }
    }

    companion object : AppTypography {
        private val textStyles = Typography()

        /**
         * letterSpacing is in em, so it scales with font size: 0.4em is 8sp at 20sp, 6.4sp at 16sp
         * and 5.6sp at 14sp.
         */
        @Composable
        override fun header2(): TextStyle = TextStyle(
            color = Color.Unspecified,
            fontSize = 20.sp,
            fontFamily = null,
            letterSpacing = 0.4.em,
            fontWeight = FontWeight.SemiBold,
            fontStyle = null,
            textGeometricTransform = null,
            shadow = null,
            background = Color.Unspecified,
            lineHeight = 28.sp,
            localeList = null,
            textDecoration = null,
        )

        @Composable
        override fun body(): TextStyle = TextStyle(
            color = Color.Unspecified,
            fontSize = 16.sp,
            fontFamily = null,
            letterSpacing = 0.4.em,
            fontWeight = FontWeight.Normal,
            fontStyle = null,
            textGeometricTransform = null,
            shadow = null,
            background = Color.Unspecified,
            lineHeight = 19.sp,
            localeList = null,
            textDecoration = null,
        )

        @Composable
        override fun finePrint(): TextStyle = TextStyle(
            color = Color.Unspecified,
            fontSize = 14.sp,
            fontFamily = null,
            letterSpacing = 0.4.em,
            fontWeight = FontWeight.Normal,
            fontStyle = null,
            textGeometricTransform = null,
            shadow = null,
            background = Color.Unspecified,
            lineHeight = 18.sp,
            localeList = null,
            textDecoration = null,
        )
    }
}
