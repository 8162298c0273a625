/*
 * Lays out a section title above a full-width body text in a start-aligned column, styling both
 * from a TextWithTitleConfig. The default config is built from AppTheme during composition, so it
 * follows the current theme.
 */
package app.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.snackbar.SectionTitle
import theme.AppTheme

@Composable
public fun TextWithTitle(
    title: String,
    text: String,
    modifier: Modifier = Modifier,
    config: TextWithTitleConfig = defaultTextWithTitleConfig(),
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // This 16 dp bottom padding is the only gap between title and text, since the column adds
        // no spacing of its own.
        SectionTitle(
            title,
            modifier = Modifier.padding(bottom = 16.dp),
            textStyle = config.titleStyle,
        )
        // Filling the width keeps short text spanning the whole column.
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            style = config.textStyle,
        )
    }
}

/**
 * Both styles are recoloured with AppTheme's text colour, replacing any colour already set in
 * the headline and body styles.
 */
@Composable
public fun defaultTextWithTitleConfig(): TextWithTitleConfig {
    return TextWithTitleConfig(
        titleStyle = AppTheme.typography.titleLarge.copy(color = AppTheme.colors.textPrimary),
        textStyle = AppTheme.typography.body.copy(color = AppTheme.colors.textPrimary),
    )
}
