/*
 * Declares seven text style tokens. A companion forwards each of them to a set built by
 * SwiftlyTypographyFactory with its default arguments, so SwiftlyTypography.body works without an
 * instance.
 */
package ui.theme

import androidx.compose.ui.text.TextStyle

interface SwiftlyTypography {

    val body: TextStyle
    val button: TextStyle
    val caption: TextStyle
    val finePrint: TextStyle
    val heading1: TextStyle
    val heading2: TextStyle
    val heading3: TextStyle

    companion object Default : SwiftlyTypography {
        /**
         * Built once, when the companion is initialised. The largeBody and link styles that the
         * factory also builds are not exposed through this interface.
         */
        private val typography: SwiftlyTypography = SwiftlyTypographyFactory.create()

        override val body: TextStyle get() = typography.body

        override val button: TextStyle get() = typography.button

        override val caption: TextStyle get() = typography.caption

        override val finePrint: TextStyle get() = typography.finePrint

        override val heading1: TextStyle get() = typography.heading1

        override val heading2: TextStyle get() = typography.heading2

        override val heading3: TextStyle get() = typography.heading3
    }
}
