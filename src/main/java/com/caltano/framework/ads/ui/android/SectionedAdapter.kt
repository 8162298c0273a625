/*
 * Lays out three caller-supplied lists around the parent adapter's top and bottom ad slots, in the
 * order pre items, top ad, between items, bottom ad, post items, and maps adapter positions onto
 * them. Each position query first computes the section starts, then checks which section range
 * holds the position, converts it to an index within that section and hands the item to the
 * matching abstract hook. Item ids and view types carry a section tag in their low bits, so one id
 * space and one view type space cover all three sections; createUnknownViewHolder unpacks the view
 * type again. The lists are shared mutable state: addBetweens and clearBetweens send RecyclerView
 * change notifications, and onAdsReset empties all three lists.
 */
package com.caltano.framework.ads.ui.android

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * [AdsRecyclerViewAdapter] variant that supports three types of custom
 * sections:
 * - Pre-section items (positioned at the top of the list)
 * - Mid-section items (the [Between]s supplied when added with [addBetweens])
 * - Post-section items (positioned after the mid-section items)
 */
abstract class SectionedAdapter<Pre : Any, Between : Any, Post : Any>(
    compositeAdView: AdEventListeners,
) : AdsRecyclerViewAdapter(compositeAdView) {
    /**
     * Sections are laid out in order: pre items, top ad slot, between items, bottom ad slot, post
     * items.
     */
    // Subclasses read and fill these (getPreItems/getBetweenItems are their getters).
    protected val preItems: MutableList<Pre> = mutableListOf()
    protected val betweenItems: MutableList<Between> = mutableListOf()
    private val postItems: MutableList<Post> = mutableListOf()

    init {
        // Stable ids are turned on, so the tagged ids built below must stay unique across all
        // sections and unchanged for the same item between updates.
        setHasStableIds(true)
    }

    /**
     * These counts read the lists directly, so they change the moment a list is mutated, and the
     * position arithmetic below depends on the same sizes.
     */
    final override val extraItemCountAfter: Int get() = postItems.size

    final override val extraItemCountBefore: Int get() = betweenItems.size

    final override val headerCount: Int get() = preItems.size

    /**
     * An empty section has start -1 and size 0, so its range is empty and this and the two checks
     * below return false for every position.
     */
    private fun isPrePosition(position: Int): Boolean {
        val start = getPreStart()
        return position >= start && position < (start + preItems.size)
    }

    private fun isBetweenPosition(position: Int): Boolean {
        val start = getBetweenStart()
        return position >= start && position < (start + betweenItems.size)
    }

    private fun isPostPosition(position: Int): Boolean {
        val start = getPostStart()
        return position >= start && position < (start + postItems.size)
    }

    /*
     * Returns the start position of the section belonging to the given
     * view type
     *
     * 2 = pre items
     * 3 = between items
     * 4 = post items
     *
     */
    private fun getPositionForViewType(viewType: Int): Int =
        when (viewType) {
            // A start of -1 for an absent pre section lets the next formula add 1 for the
            // following section and land on position 0.
            2 -> (if (hasPres()) 0 else -1)
            // Starts one past the last pre item and one past the top ad slot when each is present;
            // with 3 pre items and a top ad this gives 0 + 2 + 1 + 1 = 4, and with neither it
            // gives -1 + 0 + 0 + 1 = 0. getBetweenStart uses this only when between items exist.
            3 ->
                getPositionForViewType(2) +
                    (if (hasPres()) preItems.size - 1 else 0) +
                    (if (hasTopAd()) 1 else 0) +
                    (if (hasBetweens()) 1 else 0)

            // Same scheme after the between items and the bottom ad slot: continuing with 2
            // between items and a bottom ad gives 4 + 1 + 1 + 1 = 7, so positions 4 and 5 hold
            // between items and position 6 is left for the bottom ad slot.
            4 ->
                getPositionForViewType(3) +
                    (if (hasBetweens()) betweenItems.size - 1 else 0) +
                    (if (hasBottomAd()) 1 else 0) +
                    (if (hasPosts()) 1 else 0)

            else ->
                throw IllegalArgumentException("unrecognized view type: $viewType")
        }

    private fun hasBetweens(): Boolean = betweenItems.isNotEmpty()

    private fun hasPosts(): Boolean = postItems.isNotEmpty()

    private fun hasPres(): Boolean = preItems.isNotEmpty()

    private fun getPreStart(): Int =
        if (hasPres()) {
            getPositionForViewType(2)
        } else {
            -1
        }

    private fun getBetweenStart(): Int =
        if (hasBetweens()) {
            getPositionForViewType(3)
        } else {
            -1
        }

    private fun getPostStart(): Int =
        if (hasPosts()) {
            getPositionForViewType(4)
        } else {
            -1
        }

    /**
     * Returns the position of the between item at real index [betweenIdx]. If the specified
     * between item does not exist, -1 is returned.
     */
    protected fun getBetweenPosition(
        betweenIdx: Int,
    ): Int = toPositionOrMinusOne(getBetweenStart(), betweenIdx, betweenItems.size)

    /**
     * Returns the index within the post items of the item at adapter [position].
     */
    protected fun toPostIndex(
        position: Int,
    ): Int = position - getPostStart()

    /**
     * Like toPostIndex, the result is only meaningful when the position lies in that section; for
     * an empty section the start is -1 and this returns position + 1.
     */
    protected fun toPreIndex(position: Int): Int = position - getPreStart()

    protected fun toBetweenIndex(position: Int): Int = position - getBetweenStart()

    protected abstract fun computePreId(position: Int, index: Int, pre: Pre ): Long

    protected abstract fun computePreViewType(index: Int, pre: Pre): Int

    protected abstract fun computeBetweenId(
        position: Int,
        index: Int,
        between: Between,
    ): Long

    protected abstract fun computeBetweenViewType(
        index: Int,
        between: Between,
    ): Int

    protected abstract fun computePostId(position: Int, index: Int, post: Post): Long

    protected abstract fun computePostViewType(index: Int, post: Post): Int

    /**
     * getSpanSize returns these values as the span size and passes the index within the section,
     * not the adapter position; by default each item spans 2.
     */
    protected open fun getPreViewType(position: Int, pre: Pre): Int = 2

    protected open fun getBetweenViewType(
        position: Int,
        between: Between,
    ): Int = 2

    protected open fun getPostViewType(position: Int, post: Post): Int = 2

    protected abstract fun createPreViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder

    protected abstract fun createBetweenViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder

    protected abstract fun createPostViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder

    protected abstract fun bindPre(holder: RecyclerView.ViewHolder, data: Pre)

    protected abstract fun bindBetween(
        holder: RecyclerView.ViewHolder,
        data: Between,
    )

    protected abstract fun bindPost(holder: RecyclerView.ViewHolder, data: Post)

    /**
     * Any position outside the three sections, including the positions reserved for the ad slots,
     * throws here.
     */
    final override fun getSpanSize(position: Int): Int =
        when {
            isPrePosition(position) ->
                toPreIndex(position).let { idx ->
                    getPreViewType(idx, preItems[idx])
                }

            isBetweenPosition(position) ->
                toBetweenIndex(position).let { idx ->
                    getBetweenViewType(idx, betweenItems[idx])
                }

            isPostPosition(position) ->
                toPostIndex(position).let { idx ->
                    getPostViewType(idx, postItems[idx])
                }

            else -> throw IllegalArgumentException("invalid position: $position")
        }

    /**
     * Pre ids get tag 0, so they are multiples of 4; a computed id must fit in 62 bits, because
     * shl 2 drops its top two bits.
     */
    private fun preItemId(position: Int): Long =
        toPreIndex(position).let { idx -> preItems[idx].let { item -> (computePreId(position, idx, item) shl 2) + 0 } }

    /**
     * Ids are shifted left by two and tagged with the section in the low bits (0 pre, 1 between,
     * 2 post). For example, 5 becomes 20 for a pre, 21 here and 22 for a post.
     */
    private fun betweenItemId(position: Int): Long =
        toBetweenIndex(position)
            .let { idx ->
                betweenItems[idx]
                    .let { item ->
                        ((computeBetweenId(position, idx, item)) shl 2) + 1
                    }
            }

    private fun postItemId(position: Int): Long =
        toPostIndex(position).let { idx -> postItems[idx].let { item -> ((computePostId(position, idx, item)) shl 2) + 2 } }

    override fun getItemIdForPosition(position: Int): Long =
        when {
            isPrePosition(position) -> preItemId(position)
            isBetweenPosition(position) -> betweenItemId(position)
            isPostPosition(position) -> postItemId(position)
            else -> throw IllegalArgumentException("cannot find item id for position: $position")
        }

    /**
     * The hook's view type is shifted left by 3 and tagged with 2, 3 or 4 in the low 3 bits; for
     * example, inner type 5 for a between item becomes 5 * 8 + 3 = 43.
     */
    final override fun getItemViewTypeForPosition(position: Int): Int =
        when {
            isPrePosition(position) -> {
                toPreIndex(position).let { idx ->
                    (preItems[idx].let { item ->
                        computePreViewType(idx, item)
                    } shl 3) + 2
                }
            }

            isBetweenPosition(position) -> {
                toBetweenIndex(position).let { idx ->
                    (betweenItems[idx].let { item ->
                        computeBetweenViewType(idx, item)
                    } shl 3) + 3
                }
            }

            isPostPosition(position) ->
                toPostIndex(position).let { idx ->
                    (postItems[idx].let { item ->
                        computePostViewType(idx, item)
                    } shl 3) + 4
                }


            else -> throw IllegalArgumentException("no view type for position: $position")
        }

    /**
     * Uses the same start offsets as toPreIndex, toBetweenIndex and toPostIndex, so binding and
     * the view type agree on which item sits at a position.
     */
    final override fun onBindUnknownViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        when {
            isPrePosition(position) ->
                bindPre(holder, preItems[position - getPreStart()])

            isBetweenPosition(position) ->
                bindBetween(holder, betweenItems[position - getBetweenStart()])

            isPostPosition(position) ->
                bindPost(holder, postItems[position - getPostStart()])

            else -> throw IllegalArgumentException("Unknown position: $position")
        }

    /**
     * Only the lists are cleared here; this method itself sends no change notification.
     */
    override fun onAdsReset() {
        preItems.clear()
        betweenItems.clear()
        postItems.clear()
    }

    /**
     * Reverses the packing from getItemViewTypeForPosition: for 43, 43 and 7 gives section tag 3
     * and 43 shr 3 gives inner type 5, which the between hook receives.
     */
    override fun createUnknownViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        (viewType and 7).let {
            val innerViewType = viewType shr 3
            when (it) {
                2 -> createPreViewHolder(parent, innerViewType)
                3 -> createBetweenViewHolder(parent, innerViewType)
                4 -> createPostViewHolder(parent, innerViewType)
                else -> throw IllegalArgumentException("unknown view type: $viewType")
            }
        }

    /**
     *
     * @param newBetweens a list of [Between]s to append to the end of existing
     * [Between]s in this adapter
     */
    fun addBetweens(newBetweens: List<Between>) {
        if (newBetweens.isEmpty()) {
            return
        }

        betweenItems.addAll(newBetweens)
        // The start is read after addAll, because an empty between section reports start -1; with
        // start 4, 2 old items and 3 new ones, the insert begins at 4 + 5 - 3 = 6, just after the
        // old items.
        notifyItemRangeInserted(getBetweenStart() + betweenItems.size - newBetweens.size, newBetweens.size)
    }

    /**
     * Clear all existing [Between]s from this adapter
     */
    fun clearBetweens() {
        if (betweenItems.isEmpty()) return
        // Start and count are captured before clear, since getBetweenStart returns -1 once the
        // list is empty.
        val start = getBetweenStart()
        val count = betweenItems.size

        betweenItems.clear()
        notifyItemRangeRemoved(start, count)
    }

    /**
     * Returns -1 when the section is absent (first is -1) or the index falls outside 0 until
     * totalSize; otherwise it returns the adapter position of that index.
     */
    private fun toPositionOrMinusOne(
        first: Int,
        relativeIdx: Int,
        totalSize: Int,
    ): Int =
        if (first < 0 || relativeIdx < 0 || relativeIdx >= totalSize) {
            -1
        } else {
            first + relativeIdx
        }

    companion object
}
