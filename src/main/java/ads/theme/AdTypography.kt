/*
 * Declares list-collection ad title and subtitle styles; the companion default forwards both to
 * one createDefaultTypography result.
 */
package ads.theme

import androidx.compose.ui.text.TextStyle

/**
 * Text styles for list-collection ad content.
 */
interface AdTypography {

    val listCollectionAdSubtitle: TextStyle

    val listCollectionAdTitle: TextStyle

    companion object Default : AdTypography {

        /**
         * Created once, when Default is first loaded.
         */
        private val typography: AdTypography = createDefaultTypography()

        override val listCollectionAdSubtitle: TextStyle get() = typography.listCollectionAdSubtitle
        override val listCollectionAdTitle: TextStyle get() = typography.listCollectionAdTitle
    }
}
