/*
 * Declares the colour slots of the age verification theme, grouped by the element they paint: the
 * age label, the filled and outlined buttons, the pager dots, the help prompt and carousel, the
 * user-details form, the age error text and the snackbar.
 */
package ageverification2

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** The age verification theme's colours, as AgeVerificationColorsData holds them. */
@Immutable
public interface ColorsData {
    /**
     * The age label's fill and text.
     */
    public val ageLabelBackgroundColour: Color
    public val ageLabelTextColour: Color
    /**
     * The filled button's fill and text.
     */
    public val filledButtonBackgroundColour: Color
    public val filledButtonTextColour: Color
    public val outlinedButtonOutlineColour: Color
    public val outlinedButtonBackgroundColour: Color
    public val outlinedButtonTextColour: Color
    /**
     * The pager dots, selected and unselected.
     */
    public val pagerDotSelectedColour: Color
    public val pagerDotUnselectedColour: Color
    public val helpPromptBackgroundColour: Color
    public val carouselBackgroundColor: Color
    public val helpPromptSkipText: Color
    public val helpPromptHeaderText: Color
    public val helpPromptBodyText: Color
    /**
     * The user-details screen: its background, field strokes, field fills, labels and errors.
     */
    public val userDetailsScreenBackgroundColor: Color
    public val userDetailsActiveStrokeColor: Color
    public val userDetailsFieldBackgroundColor: Color
    public val userDetailsLabelColor: Color
    public val userDetailsStrokeColor: Color
    public val userDetailsErrorColor: Color
    public val ageErrorHeaderText: Color
    public val ageErrorBodyText: Color
    public val snackbarBackgroundColor: Color
}
