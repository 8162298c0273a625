/*
 * Declares size tokens as unitless Floats for buttons, padding, icons and corner radii. Callers
 * convert them to units, as SwiftlyShapesFactory does with .dp. A companion forwards every
 * property to an instance built by SwiftlyDimensFactory with its default arguments.
 */
package ui.theme

interface SwiftlyDimens {

    val buttonContentVerticalPadding: Float
    val buttonContentHorizontalPadding: Float
    val buttonCornerRounding: Float
    val buttonMinHeight: Float
    val horizontalPadding: Float
    val iconSize: Float
    val inputFieldCornerRounding: Float
    val keyTileCornerRounding: Float
    val modalCornerRounding: Float
    val outlineButtonBorderStroke: Float

    /**
     * Because the companion implements the interface, the type name acts as the default value:
     * SwiftlyDimens.buttonMinHeight gives 48f with no instance in hand.
     */
    companion object Default : SwiftlyDimens {
        /**
         * Created once, when the companion is first initialised. The getters below read it on each
         * access, so the values never change afterwards.
         */
        private val defaults: SwiftlyDimens = SwiftlyDimensFactory.create()

        override val buttonContentVerticalPadding: Float
            get() = defaults.buttonContentVerticalPadding

        override val buttonContentHorizontalPadding: Float
            get() = defaults.buttonContentHorizontalPadding

        override val buttonCornerRounding: Float
            get() = defaults.buttonCornerRounding

        override val buttonMinHeight: Float
            get() = defaults.buttonMinHeight

        override val horizontalPadding: Float
            get() = defaults.horizontalPadding

        override val iconSize: Float
            get() = defaults.iconSize

        override val inputFieldCornerRounding: Float
            get() = defaults.inputFieldCornerRounding

        override val keyTileCornerRounding: Float
            get() = defaults.keyTileCornerRounding

        override val modalCornerRounding: Float
            get() = defaults.modalCornerRounding

        override val outlineButtonBorderStroke: Float
            get() = defaults.outlineButtonBorderStroke
    }
}
