package app.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Lays the list's rows out one under another (a RecyclerView without a layout manager shows none). */
fun RecyclerView.setupRecyclerView() {
    layoutManager = LinearLayoutManager(context)
}
