package ads.theme

import androidx.compose.runtime.Composable
import c2.i0_2
import theme.AppTheme
import theme.DefaultTypography

/**
 * Defaults read AppTheme, so calls must run inside composition; use create outside composition,
 * which falls back to DefaultTypography instead.
 */
@Composable
fun adTypography(
    listCollectionAdSubtitle: i0_2 = AppTheme.typography.footnote(),
    listCollectionAdTitle: i0_2 = AppTheme.typography.title
): AdTypography {
    return AdTypographyData(
        listCollectionAdSubtitle = listCollectionAdSubtitle,
        listCollectionAdTitle = listCollectionAdTitle
    )
}

// Non-composable factory that falls back to the default typography
fun create(
    listCollectionAdSubtitle: i0_2 = DefaultTypography.footnote(),
    listCollectionAdTitle: i0_2 = DefaultTypography.title
): AdTypography = AdTypographyData(
    listCollectionAdSubtitle = listCollectionAdSubtitle,
    listCollectionAdTitle = listCollectionAdTitle
)
