package app.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import app.composables.ScrollRange
import app.composables.rememberScrollRangeState
import app.composables.FrameworkTheme
import theme.AppTheme

/**
 * Horizontal collection section: the optional header slots are stacked in a column above a
 * [LazyRow] that holds the items.
 *
 * When [onScrollRangeChanged] is set, the visible range of items is tracked with
 * [rememberScrollRangeState] and the last range is passed to it when the collection leaves
 * the composition.
 */
@Composable
fun horizontalCollection(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    startContent: (@Composable () -> Unit)? = null,
    middleContent: (@Composable () -> Unit)? = null,
    endContent: (@Composable () -> Unit)? = null,
    horizontalPadding: Dp = FrameworkTheme.dims.contentPadding,
    spacing: Dp = FrameworkTheme.dims.sectionSpacing,
    onScrollRangeChanged: ((ScrollRange) -> Unit)? = null,
    visibleFraction: Float = 0.5f,
    content: LazyListScope.() -> Unit
) {
    // The caller's modifier comes first, so its size and padding wrap the section padding.
    Column(
        modifier = modifier then Modifier.fillMaxWidth().wrapContentHeight()
                .padding(vertical = FrameworkTheme.dims.sectionPadding),
        verticalArrangement = Arrangement.spacedBy(spacing)
    ) {
        // The header column has no spacing of its own; null slots take no space, and spacing
        // applies only between this column and the row.
        Column(
            modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(horizontal = horizontalPadding)
        ) {
            startContent?.invoke()
            middleContent?.invoke()
            endContent?.invoke()
        }

        LazyRow(
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            state = state,
            contentPadding = PaddingValues(horizontal = horizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(horizontalPadding),
            content = content
        )

        // The remembered range state lives inside this conditional, so switching
        // onScrollRangeChanged between null and non-null drops it and starts a fresh one.
        onScrollRangeChanged?.let { callback ->
            val scrollRangeState = rememberScrollRangeState(
                state = state,
                visibleFraction = visibleFraction
            )
            // Report the last visible range when the collection leaves the composition
            DisposableEffect(scrollRangeState) {
                onDispose {
                    // The range is read when the effect is disposed, so the callback gets the last
                    // visible range, not the one from when the effect started. The effect is keyed
                    // only on scrollRangeState, so a new callback lambda alone does not restart
                    // it; the lambda captured at start is the one called.
                    callback(scrollRangeState.value)
                }
            }
            // Read the range here so that its changes recompose this scope
            scrollRangeState.value
        }
    }
}

/**
 * Single-line subtitle [Text] for a horizontal collection section.
 */
@Composable
fun horizontalCollectionTextSubtitle(
    modifier: Modifier = Modifier,
    text: String,
    style: androidx.compose.ui.text.TextStyle = FrameworkTheme.typography.body
) {
    Text(
        text = text,
        modifier = modifier then Modifier.fillMaxWidth().wrapContentHeight(),
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1,
        style = style
    )
}

/**
 * Single-line section title [Text] followed by optional [trailingContent] in a row.
 *
 * @param onClick When non-null, the row is clickable and clicking it triggers this callback.
 */
@Composable
fun horizontalCollectionTextTitle(
    modifier: Modifier = Modifier,
    text: String,
    style: androidx.compose.ui.text.TextStyle = FrameworkTheme.typography.title,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.spacedBy(AppTheme.spacing.titleSpacing),
    trailingContent: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {
    val clickable = onClick != null
    // With a null onClick, clickable is disabled, so the row does not react to taps.
    Row(
        modifier =
            modifier then
                Modifier.fillMaxWidth().wrapContentHeight().clickable(enabled = clickable) {
                    onClick?.invoke()
                },
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = style,
        )
        trailingContent?.invoke()
    }
}
