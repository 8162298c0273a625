package composables

import app.composables.ScrollRange

/** How many items the viewed range spans; none before any item was viewed. */
val ScrollRange.scrollRangeSize: Int
    get() = if (highestViewedIndex < 0) 0 else highestViewedIndex - lowestViewedIndex + 1
