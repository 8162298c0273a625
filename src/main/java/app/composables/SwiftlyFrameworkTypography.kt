package app.composables

import androidx.compose.ui.text.TextStyle

public interface SwiftlyFrameworkTypography {
    public val textStyle1: TextStyle

    public val textStyle2: TextStyle

    public val textStyle3: TextStyle

    public val textStyle4: TextStyle

    public val textStyle5: TextStyle

    public val textStyle6: TextStyle

    public val textStyle7: TextStyle

    /**
     * Default typography from createSwiftlyTypography(), evaluated once when the companion is first accessed.
     */
    public companion object : SwiftlyFrameworkTypography by createSwiftlyTypography()
}
