/*
 * Stores the eleven TypographyData text styles as constructor properties and gives the class value
 * equality. equals compares the styles one by one. hashCode combines the same eleven styles in the
 * same order, so instances that compare equal also hash alike. Any style added later has to go
 * into all three members.
 */
package ageverification2

import androidx.compose.ui.text.TextStyle

/**
 * This is a plain class, not a data class, so it has no copy() or componentN functions, and the
 * equality below is written by hand.
 */
internal class AgeVerificationTypographyData(
    override val landingPageAgeLabel: TextStyle,
    override val landingPageTitle: TextStyle,
    override val landingPageSubtitle: TextStyle,
    override val ctaTextLabel: TextStyle,
    override val helpCarouselSkip: TextStyle,
    override val helpCarouselTitle: TextStyle,
    override val helpCarouselSubtitle: TextStyle,
    override val userDetailsBody: TextStyle,
    override val userDetailsFootnote: TextStyle,
    override val userDetailsFootnoteError: TextStyle,
    override val userDetailsSnackbarError: TextStyle,
) : TypographyData {
    /**
     * Same reference returns true at once. The is-check accepts only this class, so
     * DefaultTypography, which merely delegates to an instance of it, never compares equal to one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AgeVerificationTypographyData) return false

        // Each comparison uses TextStyle equality, and the first mismatch ends the check with
        // false.
        if (landingPageAgeLabel != other.landingPageAgeLabel) return false
        if (landingPageTitle != other.landingPageTitle) return false
        if (landingPageSubtitle != other.landingPageSubtitle) return false
        if (ctaTextLabel != other.ctaTextLabel) return false
        if (helpCarouselSkip != other.helpCarouselSkip) return false
        if (helpCarouselTitle != other.helpCarouselTitle) return false
        if (helpCarouselSubtitle != other.helpCarouselSubtitle) return false
        if (userDetailsBody != other.userDetailsBody) return false
        if (userDetailsFootnote != other.userDetailsFootnote) return false
        if (userDetailsFootnoteError != other.userDetailsFootnoteError) return false
        if (userDetailsSnackbarError != other.userDetailsSnackbarError) return false

        return true
    }

    /**
     * Starts from the first style's hash, then for each following style multiplies the result by
     * 31 and adds that style's hash. For example, hashes 1 then 2 give 31 × 1 + 2 = 33. Int
     * overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result = landingPageAgeLabel.hashCode()
        result = 31 * result + landingPageTitle.hashCode()
        result = 31 * result + landingPageSubtitle.hashCode()
        result = 31 * result + ctaTextLabel.hashCode()
        result = 31 * result + helpCarouselSkip.hashCode()
        result = 31 * result + helpCarouselTitle.hashCode()
        result = 31 * result + helpCarouselSubtitle.hashCode()
        result = 31 * result + userDetailsBody.hashCode()
        result = 31 * result + userDetailsFootnote.hashCode()
        result = 31 * result + userDetailsFootnoteError.hashCode()
        result = 31 * result + userDetailsSnackbarError.hashCode()
        return result
    }

    /**
     * Prints the literal prefix, then name=value pairs in constructor order, using each
     * TextStyle's own toString.
     */
    override fun toString(): String {
        return "SwiftlyAgeVerificationTypographyData(" +
                "landingPageAgeLabel=$landingPageAgeLabel, " +
                "landingPageTitle=$landingPageTitle, " +
                "landingPageSubtitle=$landingPageSubtitle, " +
                "ctaTextLabel=$ctaTextLabel, " +
                "helpCarouselSkip=$helpCarouselSkip, " +
                "helpCarouselTitle=$helpCarouselTitle, " +
                "helpCarouselSubtitle=$helpCarouselSubtitle, " +
                "userDetailsBody=$userDetailsBody, " +
                "userDetailsFootnote=$userDetailsFootnote, " +
                "userDetailsFootnoteError=$userDetailsFootnoteError, " +
                "userDetailsSnackbarError=$userDetailsSnackbarError)"
    }


}
