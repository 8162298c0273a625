/*
 * View helpers for reading ViewPager2's internal RecyclerView by reflection and for setting a
 * start drawable with padding taken from a resource.
 */
package storedirectory

import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

fun ViewPager2.getRecyclerView(): RecyclerView {
  // Takes the first declared field of type RecyclerView; first() throws NoSuchElementException if
  // there is none.
  return ViewPager2::class.java.declaredFields
      .first { it.type == RecyclerView::class.java }
      .apply { isAccessible = true }[this] as RecyclerView
}

fun TextView.setDrawableWithPadding(@DrawableRes drawableRes: Int, @DimenRes paddingRes: Int) {
  compoundDrawablePadding =
    if (paddingRes == 0) 0 else resources.getDimensionPixelSize(paddingRes)
  // Only the left slot is set; passing 0 clears the top, right and bottom drawables.
  setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0)
}
