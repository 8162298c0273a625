package ageverification2

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle

/**
 *  Representation of Age Verification Typography
 */
@Immutable
public interface TypographyData {
    /**
     * Text Style for Age Label on the landing screen
     */
    public val landingPageAgeLabel: TextStyle

    /**
     * Text Style for Header on the landing screen
     */
    public val landingPageTitle: TextStyle

    /**
     * Text Style for Subtitle on the landing screen
     */
    public val landingPageSubtitle: TextStyle

    /**
     * Text Style for Label on the CTAs
     */
    public val ctaTextLabel: TextStyle

    /**
     * Text Style for Skip button on the help Carousel screen
     */
    public val helpCarouselSkip: TextStyle

    /**
     * Text Style for Header on the help Carousel screen
     */
    public val helpCarouselTitle: TextStyle

    /**
     * Text Style for Body on the help Carousel screen
     */
    public val helpCarouselSubtitle: TextStyle

    /**
     * Text Style for Body on the user details screen
     */
    public val userDetailsBody: TextStyle

    /**
     * Text Style for Footnote on the user details screen
     */
    public val userDetailsFootnote: TextStyle

    /**
     * Text Style for Error Footnote on the user details screen
     */
    public val userDetailsFootnoteError: TextStyle

    /**
     * Text Style for Error Footer on the user details screen
     */
    public val userDetailsSnackbarError: TextStyle

    /** convenience object containing the library's default typography **/
    public object DefaultTypography : TypographyData by createTypography()

    /**
     * Default is the same object as DefaultTypography, so there is only one shared instance. Its
     * values come from a single no-argument call to createTypography, made when DefaultTypography
     * is first accessed. Delegation with by covers only the interface properties, so Default keeps
     * identity equals and hashCode.
     */
    public companion object {
        /**
         * Default [TypographyData] of Age Verification
         */
        public val Default: TypographyData = DefaultTypography
    }
}
