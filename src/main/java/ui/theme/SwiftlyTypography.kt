package ui.theme

import c2.i0_2

interface SwiftlyTypography {

    val body: i0_2
    val button: i0_2
    val caption: i0_2
    val finePrint: i0_2
    val heading1: i0_2
    val heading2: i0_2
    val heading3: i0_2

    /**
     * Every property forwards to one instance built by SwiftlyTypographyFactory.create() when this
     * companion initializes. The factory's largeBody and link styles are not exposed by this
     * interface.
     */
    companion object Default : SwiftlyTypography {
        private val typography: SwiftlyTypography = SwiftlyTypographyFactory.create()

        override val body: i0_2 get() = typography.body

        override val button: i0_2 get() = typography.button

        override val caption: i0_2 get() = typography.caption

        override val finePrint: i0_2 get() = typography.finePrint

        override val heading1: i0_2 get() = typography.heading1

        override val heading2: i0_2 get() = typography.heading2

        override val heading3: i0_2 get() = typography.heading3
    }
}
