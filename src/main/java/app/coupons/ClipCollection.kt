/*
 * A counted list of offers. The companion's Empty() builds a new instance on each call, with a
 * count of zero and no items.
 */
package app.coupons

interface ClipCollection {
    val count: Int
    val items: List<FullOffer>

    @Suppress("FunctionName")
    companion object {
        fun Empty(): ClipCollection = EmptyClipCollection()

        class EmptyClipCollection : ClipCollection {
            override val count: Int = 0
            override val items: List<FullOffer> = emptyList()
        }
    }
}
