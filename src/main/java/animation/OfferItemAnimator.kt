package animation

import androidx.recyclerview.widget.DefaultItemAnimator

/** The offer lists' row animator (offers.adapter's setupRecyclerView sets its four durations): RecyclerView's default one. */
class OfferItemAnimator : DefaultItemAnimator()
