package extensions

import android.view.View

/** Runs [onClick] on each click of this view (offers.adapter's sort header's "sort by"). */
fun View.setClickListener(onClick: () -> Unit) = setOnClickListener { onClick() }
