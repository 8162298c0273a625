/*
 * Shows a horizontal strip of labels that snaps the item nearest the middle into the exact centre
 * and reports it as selected. Each item is the available width divided by visibleItems wide, and
 * spacers of itemPadding at both ends let the first and last items reach the centre. A launched
 * effect scrolls to initialSelectedItemIndex whenever it changes. A disposable effect exists only
 * while a scroll runs: when the scroll ends it picks the item under the centre, calls
 * onSelectionChanged and animates that item into place. Taps select an item directly, but only
 * while the row is still.
 */
package calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import rt.CalendarTab
import kotlinx.coroutines.launch
import kotlin.math.max
import sysnify.com.luckyrelationshop.R

/**
 * Indexes into arrayOfItems are the selection indexes passed to onSelectionChanged; itemContent,
 * when given, replaces the default CalendarTab and receives the index, the label and whether that
 * item is selected.
 */
@Composable
fun SnappingLazyRow(
    onSelectionChanged: (Int, String) -> Unit,
    arrayOfItems: ArrayList<String>,
    initialSelectedItemIndex: Int = 0,
    visibleItems: Float = 6f,
    rowHeight : Dp = 50.dp,
    itemContent: (@Composable (Int, String,Boolean) -> Unit)? = null
) {
    val coroutineScope = rememberCoroutineScope()
    val scrollState = rememberScrollState()

    // Starts at 0 and is set to initialSelectedItemIndex by the launched effect; the end-of-scroll
    // handler and taps also write it, and each item reads it to decide whether it is drawn as
    // selected.
    var selectedItemIndex by remember { mutableStateOf(0) }

    BoxWithConstraints(
        modifier = Modifier
            .background(color = colorResource(R.color.swiftly_theme_surface_high))
            .fillMaxWidth()
            .height(rowHeight)
    ) {

        // gets the center of the box
        val centerOfBox = maxWidth / 2
        // after finding out the size of the box, you can adjust the width accordingly
        val itemWidth = maxWidth / visibleItems
        // padding to align the item inside the center of the box
        val itemPadding = centerOfBox - (itemWidth / 2)

        val centerOfBoxPx = with(LocalDensity.current) { centerOfBox.toPx() }
        val itemWidthPx = with(LocalDensity.current) { itemWidth.toPx() }
        // Pixel offset an item's left edge must have to sit centred; e.g. a 360 dp width with 6
        // visible items gives 60 dp items and 180 - 30 = 150, which equals the leading spacer
        // width, so item 0 starts centred.
        val centeringOffsetPx = (centerOfBoxPx - with(LocalDensity.current) { itemWidth.toPx() } / 2).toInt()

        val listState = rememberLazyListState()

        // this effect is used if you want to start the carousel at an specific item
        LaunchedEffect(key1 = initialSelectedItemIndex) {

            // The result is the current scroll minus the scroll that centres the target, which is
            // initialSelectedItemIndex * itemWidthPx. Example: on an unscrolled row with 60 px
            // items and index 3 this is 0 - 180 = -180, so the row scrolls by +180 and item 3
            // moves from 330 to 150.
            val calculatedOffset = listState.layoutInfo.visibleItemsInfo.let { visibleItems ->
                val centerItemOffsetPx = visibleItems[0].offset
                val newOffsetPx = -centerItemOffsetPx + centeringOffsetPx
                // For the spacer at list index 0 this is -offset; otherwise it is the spacer width
                // plus (index - 1) item widths minus the offset. In both cases it equals how far
                // the row is currently scrolled in pixels.
                val positionBasedOffset =
                    if (visibleItems[0].index == 0) (-centerItemOffsetPx).toFloat()
                    else newOffsetPx + itemWidthPx *
                            max(visibleItems[0].index - 1, 0)

                // offset relative to the initially selected item
                positionBasedOffset - (initialSelectedItemIndex) * itemWidthPx
            }

            selectedItemIndex = initialSelectedItemIndex

            // Skips the animation when the target is already centred.
            if(calculatedOffset != 0.0F)
            coroutineScope.launch {
                listState.animateScrollBy(
                    value = -calculatedOffset
                )
            }

        }

        // kept while scrolling; once the scrolling stops it is disposed
        // and the item at the center gets selected and aligned
        if (listState.isScrollInProgress) {
            // Created when a scroll starts; when isScrollInProgress turns false this branch leaves
            // composition and onDispose runs, so the code below acts once per finished scroll,
            // whether from a drag, a fling or animateScrollBy.
            DisposableEffect(key1 = Unit) {
                onDispose {

                    val firstIndex = listState.firstVisibleItemIndex

                    // Looks for the visible entry whose span contains the centre pixel, e.g.
                    // offset 150 and size 60 against a centre of 180.
                    listState.layoutInfo.visibleItemsInfo.mapIndexed { index, itemInfo ->
                        // item covers the center of the box
                        if (itemInfo.offset < centerOfBoxPx && itemInfo.offset + itemInfo.size >= centerOfBoxPx) {
                            // firstIndex + index is this entry's lazy-list index; subtracting 1
                            // skips the leading spacer to give the position in arrayOfItems.
                            val centralItemIndex = firstIndex + index - 1

                            selectedItemIndex = centralItemIndex

                            onSelectionChanged(selectedItemIndex,arrayOfItems[selectedItemIndex])

                            // The snap is itself a scroll, so when it ends this handler runs
                            // again; once the item sits at centeringOffsetPx no new scroll starts
                            // and the cycle stops.
                            if (itemInfo.offset != centeringOffsetPx) {
                                coroutineScope.launch {
                                    listState.animateScrollBy(
                                        value = (itemInfo.offset - centeringOffsetPx).toFloat()
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }


        LazyRow(
            state = listState,
            modifier = Modifier
                .fillMaxWidth()
                .height(72.dp)
                .scrollable(scrollState, Orientation.Horizontal)
        ) {
            // With these spacers, you can "center" the first and last items
            item {
                key("leading") {
                    Spacer(
                        modifier = Modifier
                            .width(itemPadding)
                            .height(rowHeight)
                    )
                }
            }
            // Keys join index and label, so repeated labels still get distinct keys.
            itemsIndexed((arrayOfItems),key = { index , item-> index.toString() + ":" + item } ) { index, item ->
                val isSelected = index == selectedItemIndex

                // A tap sets the selection and notifies the caller but does not scroll the tapped
                // item to the centre; taps made during a scroll are dropped, leaving selection to
                // the end-of-scroll handler.
                val onClickAction = {
                    if (!listState.isScrollInProgress) {
                        selectedItemIndex = index
                        onSelectionChanged(index,item)
                    }
                }

                // Without itemContent each item is a CalendarTab 72 dp high; with it, a clickable
                // Box of itemWidth by rowHeight centres the caller's content.
                if(itemContent==null){
                    CalendarTab(
                        label = item,
                        width = itemWidth,
                        height = 72.dp,
                        selected = isSelected,
                        onClick = onClickAction
                    )
                } else {
                    Box(modifier = Modifier
                        .width(itemWidth)
                        .height(rowHeight)
                        .align(Alignment.Center)
                        .clickable (
                            onClick = onClickAction
                        ),
                        contentAlignment = Alignment.Center){
                        itemContent(index,item,isSelected)
                    }
                }

            }


            // Trailing spacer matches the leading one so the last item can scroll to the centre.
            item {
                Spacer(
                    modifier = Modifier
                        .width(itemPadding)
                        .height(rowHeight)
                )
            }
        }
    }
}
