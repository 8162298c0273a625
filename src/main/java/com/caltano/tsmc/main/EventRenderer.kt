package com.caltano.tsmc.main

class EventRenderer(private val activity: MainActivity) {

    /**
     * Every event goes straight to the activity's render, unfiltered.
     */
    fun renderEvent(event: Main.Event) {
        activity.render(event)
    }
}
