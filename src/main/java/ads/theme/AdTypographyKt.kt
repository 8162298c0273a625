package ads.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import theme.AppTheme
import theme.SwiftlyTypography.Companion as DefaultTypography

/**
 * Defaults read AppTheme, so calls must run inside composition; use createDefaultTypography outside composition,
 * which falls back to DefaultTypography instead.
 */
@Composable
fun adTypography(
    listCollectionAdSubtitle: TextStyle = AppTheme.typography.footnote,
    listCollectionAdTitle: TextStyle = AppTheme.typography.title
): AdTypography {
    return AdTypographyData(
        listCollectionAdSubtitle = listCollectionAdSubtitle,
        listCollectionAdTitle = listCollectionAdTitle
    )
}

// Non-composable factory that falls back to the default typography
fun createDefaultTypography(
    listCollectionAdSubtitle: TextStyle = DefaultTypography.footnote,
    listCollectionAdTitle: TextStyle = DefaultTypography.title
): AdTypography = AdTypographyData(
    listCollectionAdSubtitle = listCollectionAdSubtitle,
    listCollectionAdTitle = listCollectionAdTitle
)
