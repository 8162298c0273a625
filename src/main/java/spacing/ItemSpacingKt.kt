package spacing

import androidx.recyclerview.widget.RecyclerView
import viewutils.addItemSpacing

/** Puts [spacing] pixels between the list's items (none before the first or after the last). */
fun RecyclerView.applyItemSpacing(spacing: Int) = addItemSpacing(this, spacing, false, false)
