/*
 * Lays out a block of optional header slots above a horizontally scrolling lazy row, and builds a
 * one-line clickable title row for use in those slots. HorizontalCollection stacks the top, middle
 * and bottom slots in one inner column, then a LazyRow that shares the caller's LazyListState.
 * When a scroll-range callback is given, it builds a range state from the list state and passes
 * its current value to the callback when the effect is disposed.
 */
package app.ui2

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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import theme.AppTheme

@Composable
fun HorizontalCollection(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    topContent: @Composable (() -> Unit)? = null,
    middleContent: @Composable (() -> Unit)? = null,
    bottomContent: @Composable (() -> Unit)? = null,
    padding: Dp = FrameworkTheme.dims.horizontalCollectionItemSpacing,
    spacing: Dp = FrameworkTheme.dims.horizontalCollectionVerticalItemSpacing,
    onScrollRange: ((ScrollRange) -> Unit)? = null,
    itemSpacing: Float = 0.5f,
    content: LazyListScope.() -> Unit
) {
    // The outer column adds themed vertical padding, and places `spacing` between the header
    // column and the row.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(vertical = FrameworkTheme.dims.horizontalCollectionVerticalPadding),
        verticalArrangement = Arrangement.spacedBy(spacing)
    ) {
        // The header column is inset by `padding`, the same inset as the row's content padding, so
        // the headers line up with the first item.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = padding),
        ) {
            if (topContent != null) {
                topContent()
            }

            if (middleContent != null) {
                middleContent()
            }

            if (bottomContent != null) {
                bottomContent()
            }
        }

        // With `contentPadding`, items can scroll to the screen edges while the first and last
        // items rest inset by `padding`. The same value also sets the gap between items.
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            state = state,
            contentPadding = PaddingValues(horizontal = padding),
            horizontalArrangement = Arrangement.spacedBy(padding),
            content = content
        )

        if (onScrollRange != null) {
            // This local `state` shadows the LazyListState parameter from here on.
            val state = state.swiftlyScrollRangeState(itemSpacing)
            // The callback is not called on each scroll. It runs only when the effect is disposed,
            // either on leaving composition or when either key changes. In the key-change case,
            // the old callback receives the old state's value.
            DisposableEffect(onScrollRange, state) {
                onDispose {
                    onScrollRange(state.value)
                }
            }
            // Reading the value keeps this composition subscribed to scroll range changes
            state.value
        }
    }
}

/**
 * The title text never wraps and is ellipsized on a single line. Any trailing content follows it,
 * spaced by `arrangement`. Clicks are enabled only when `onClick` is non-null.
 */
@Composable
fun HorizontalCollectionTextTitle(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle = FrameworkTheme.typography.horizontalCollectionTitle,
    arrangement: Arrangement.Horizontal = Arrangement.spacedBy(AppTheme.spacing.titleSpacing),
    content: @Composable (() -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable(enabled = onClick != null) { onClick?.invoke() },
        horizontalArrangement = arrangement,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = style,
        )
        if (content != null) {
            content()
        }
    }
}
