package ageverification2

import androidx.compose.ui.graphics.Color

/** age verification theme colors data **/
internal class AgeVerificationColorsData(
    /**
     * The Background Colour of the Age Label in the Landing Screen
     */
    override val ageLabelBackgroundColour: Color,

    /**
     * Text Colour of the Age Label in the Landing Screen
     */
    override val ageLabelTextColour: Color,

    /**
     * Text Colour of the Header in the Landing Screen
     */
    public val ageLandingHeaderText: Color,

    /**
     * Text Colour of the Body in the Landing Screen
     */
    public val ageLandingBodyText: Color,

    /**
     * Background Colour of the Filled button
     */
    override val filledButtonBackgroundColour: Color,

    /**
     * Text Colour of the Filled button
     */
    override val filledButtonTextColour: Color,

    /**
     * Outline Colour of the Outlined button
     */
    override val outlinedButtonOutlineColour: Color,

    /**
     * Background Colour of the Outlined button
     */
    override val outlinedButtonBackgroundColour: Color,

    /**
     * Text Colour of the Outlined button
     */
    override val outlinedButtonTextColour: Color,

    /**
     * Selected Page Dot Colour in the Help Carousel
     */
    override val pagerDotSelectedColour: Color,

    /**
     * Unselected Page Dot Colour in the Help Carousel
     */
    override val pagerDotUnselectedColour: Color,

    /**
     * Background Colour of the Help Prompt Screen
     */
    override val helpPromptBackgroundColour: Color,

    /**
     * Background Colour of the Carousel on the Help Prompt Screen
     */
    override val carouselBackgroundColor: Color,

    /**
     * Text Colour of the Skip Button in the Help Carousel
     */
    override val helpPromptSkipText: Color,

    /**
     * Text Colour of the Header in the Help Carousel Items
     */
    override val helpPromptHeaderText: Color,

    /**
     * Text Colour of the Body in the Help Carousel Items
     */
    override val helpPromptBodyText: Color,

    /**
     * Background Colour of the User Details Screen
     */
    override val userDetailsScreenBackgroundColor: Color,

    /**
     * Active Stroke Colour of the User Details Input Fields
     */
    override val userDetailsActiveStrokeColor: Color,

    /**
     * Colour Fill of the User Details Input Fields
     */
    override val userDetailsFieldBackgroundColor: Color,

    /**
     * Label Text Colour of the User Details Input Fields
     */
    override val userDetailsLabelColor: Color,

    /**
     * Stroke Colour of the User Details Input Fields when not active
     */
    override val userDetailsStrokeColor: Color,

    /**
     * Error Text Colour of the User Details Input Fields and Footnote Text
     */
    override val userDetailsErrorColor: Color,

    /**
     * Text Colour of the Header in the Age Verification Failed Screen
     */
    override val ageErrorHeaderText: Color,

    /**
     * Text Colour of the Body in the Age Verification Failed Screen
     */
    override val ageErrorBodyText: Color,

    /**
     * Background Colour of Errors snackbar displayed in any screen
     */
    override val snackbarBackgroundColor: Color,

    ) : ColorsData {
    /**
     * Value equality over all 25 colours, written by hand because this is a plain class rather
     * than a data class. Only another AgeVerificationColorsData can compare equal. Any other
     * ColorsData implementation is unequal even when every colour matches.
     */
    override fun equals(other: Any?): Boolean {
        // Identity shortcut that skips all field comparisons when both references point to the
        // same instance.
        if (this === other) return true
        // Smart-casts other so its colours can be read below.
        if (other !is AgeVerificationColorsData) return false

        // Every constructor property is compared here. A property added to the class must also be
        // added here, in hashCode and in toString, or two instances with matching colours can
        // compare or hash differently.
        if (ageLabelBackgroundColour != other.ageLabelBackgroundColour) return false
        if (ageLabelTextColour != other.ageLabelTextColour) return false
        if (ageLandingHeaderText != other.ageLandingHeaderText) return false
        if (ageLandingBodyText != other.ageLandingBodyText) return false
        if (filledButtonBackgroundColour != other.filledButtonBackgroundColour) return false
        if (filledButtonTextColour != other.filledButtonTextColour) return false
        if (outlinedButtonOutlineColour != other.outlinedButtonOutlineColour) return false
        if (outlinedButtonBackgroundColour != other.outlinedButtonBackgroundColour) return false
        if (outlinedButtonTextColour != other.outlinedButtonTextColour) return false
        if (pagerDotSelectedColour != other.pagerDotSelectedColour) return false
        if (pagerDotUnselectedColour != other.pagerDotUnselectedColour) return false
        if (helpPromptBackgroundColour != other.helpPromptBackgroundColour) return false
        if (carouselBackgroundColor != other.carouselBackgroundColor) return false
        if (helpPromptSkipText != other.helpPromptSkipText) return false
        if (helpPromptHeaderText != other.helpPromptHeaderText) return false
        if (helpPromptBodyText != other.helpPromptBodyText) return false
        if (userDetailsScreenBackgroundColor != other.userDetailsScreenBackgroundColor) return false
        if (userDetailsActiveStrokeColor != other.userDetailsActiveStrokeColor) return false
        if (userDetailsFieldBackgroundColor != other.userDetailsFieldBackgroundColor) return false
        if (userDetailsLabelColor != other.userDetailsLabelColor) return false
        if (userDetailsStrokeColor != other.userDetailsStrokeColor) return false
        if (userDetailsErrorColor != other.userDetailsErrorColor) return false
        if (ageErrorHeaderText != other.ageErrorHeaderText) return false
        if (ageErrorBodyText != other.ageErrorBodyText) return false
        if (snackbarBackgroundColor != other.snackbarBackgroundColor) return false

        // Reached only when all 25 colours match.
        return true
    }

    /**
     * Combines the same 25 colours that equals compares, so equal instances always get equal
     * hashes. Each step multiplies the running value by 31 and adds the next hash. For example,
     * hashes 1 and 2 give 31 * 1 + 2 = 33. Int overflow wraps silently, which is harmless for
     * hashing.
     */
    override fun hashCode(): Int {
        // The result depends on field order: swapping two lines changes the hash value, but equal
        // instances still hash equally.
        var result = ageLabelBackgroundColour.hashCode()
        result = 31 * result + ageLabelTextColour.hashCode()
        result = 31 * result + ageLandingHeaderText.hashCode()
        result = 31 * result + ageLandingBodyText.hashCode()
        result = 31 * result + filledButtonBackgroundColour.hashCode()
        result = 31 * result + filledButtonTextColour.hashCode()
        result = 31 * result + outlinedButtonOutlineColour.hashCode()
        result = 31 * result + outlinedButtonBackgroundColour.hashCode()
        result = 31 * result + outlinedButtonTextColour.hashCode()
        result = 31 * result + pagerDotSelectedColour.hashCode()
        result = 31 * result + pagerDotUnselectedColour.hashCode()
        result = 31 * result + helpPromptBackgroundColour.hashCode()
        result = 31 * result + carouselBackgroundColor.hashCode()
        result = 31 * result + helpPromptSkipText.hashCode()
        result = 31 * result + helpPromptHeaderText.hashCode()
        result = 31 * result + helpPromptBodyText.hashCode()
        result = 31 * result + userDetailsScreenBackgroundColor.hashCode()
        result = 31 * result + userDetailsActiveStrokeColor.hashCode()
        result = 31 * result + userDetailsFieldBackgroundColor.hashCode()
        result = 31 * result + userDetailsLabelColor.hashCode()
        result = 31 * result + userDetailsStrokeColor.hashCode()
        result = 31 * result + userDetailsErrorColor.hashCode()
        result = 31 * result + ageErrorHeaderText.hashCode()
        result = 31 * result + ageErrorBodyText.hashCode()
        result = 31 * result + snackbarBackgroundColor.hashCode()
        return result
    }

    /**
     * Lists every colour in declaration order, so the output stays in step with equals when fields
     * are added.
     */
    override fun toString(): String =
        "SwiftlyAgeVerificationColorsData(" +
                "ageLabelBackgroundColour=$ageLabelBackgroundColour, " +
                "ageLabelTextColour=$ageLabelTextColour, " +
                "ageLandingHeaderText=$ageLandingHeaderText, " +
                "ageLandingBodyText=$ageLandingBodyText, " +
                "filledButtonBackgroundColour=$filledButtonBackgroundColour, " +
                "filledButtonTextColour=$filledButtonTextColour, " +
                "outlinedButtonOutlineColour=$outlinedButtonOutlineColour, " +
                "outlinedButtonBackgroundColour=$outlinedButtonBackgroundColour, " +
                "outlinedButtonTextColour=$outlinedButtonTextColour, " +
                "pagerDotSelectedColour=$pagerDotSelectedColour, " +
                "pagerDotUnselectedColour=$pagerDotUnselectedColour, " +
                "helpPromptBackgroundColour=$helpPromptBackgroundColour, " +
                "carouselBackgroundColor=$carouselBackgroundColor, " +
                "helpPromptSkipText=$helpPromptSkipText, " +
                "helpPromptHeaderText=$helpPromptHeaderText, " +
                "helpPromptBodyText=$helpPromptBodyText, " +
                "userDetailsScreenBackgroundColor=$userDetailsScreenBackgroundColor, " +
                "userDetailsActiveStrokeColor=$userDetailsActiveStrokeColor, " +
                "userDetailsFieldBackgroundColor=$userDetailsFieldBackgroundColor, " +
                "userDetailsLabelColor=$userDetailsLabelColor, " +
                "userDetailsStrokeColor=$userDetailsStrokeColor, " +
                "userDetailsErrorColor=$userDetailsErrorColor, " +
                "ageErrorHeaderText=$ageErrorHeaderText, " +
                "ageErrorBodyText=$ageErrorBodyText, " +
                "snackbarBackgroundColor=$snackbarBackgroundColor)"
}
