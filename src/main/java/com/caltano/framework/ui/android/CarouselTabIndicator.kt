package com.caltano.framework.ui.android

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

/**
 * The page dots under an ad carousel: one tab for each real page of a looping pager, the one of
 * the page shown selected. The tabs only show the position; they take no clicks.
 */
class CarouselTabIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TabLayout(context, attrs) {

    private var pageCallback: ViewPager2.OnPageChangeCallback? = null
    private var pager: ViewPager2? = null

    /** Follows [viewPager], whose positions repeat every [realItemCount] pages. */
    fun setupWithViewPager(viewPager: ViewPager2, realItemCount: () -> Int) {
        pageCallback?.let { pager?.unregisterOnPageChangeCallback(it) }
        removeAllTabs()
        repeat(realItemCount()) { addTab(newTab().apply { view.isClickable = false }) }
        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val count = realItemCount()
                if (count > 0) getTabAt(position % count)?.select()
            }
        }
        pageCallback = callback
        pager = viewPager
        viewPager.registerOnPageChangeCallback(callback)
    }
}
