/*
 * Adapts the shared SearchActionsWrapper for Android: color and padding default to list resources,
 * and the staged search-term state passes through unchanged, so the caller and the shared wrapper
 * share one state.
 */
package list.search

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.ColumnScope
import app.list.ListColors
import app.list.ListSizes
import app.listsearch.SearchActionsWrapper

@Composable
internal fun AndroidListSearchActionsWrapper(
    stagedSearchTermState: MutableState<String>,
    color: Color = colorResource(ListColors.searchActionsBackground),
    padding: Dp = dimensionResource(ListSizes.searchActionsPadding),
    shape: Shape = RectangleShape,
    content: @Composable ColumnScope.(String) -> Unit,
) {
    // Padding is not handed to the shared wrapper; it pads only the Column holding the caller's
    // content, which receives each search term as given.
    SearchActionsWrapper(
        stagedSearchTermState = stagedSearchTermState,
        color = color,
        shape = shape,
    ) { searchTerm -> Column(Modifier.padding(padding)) { content(searchTerm) } }
}
