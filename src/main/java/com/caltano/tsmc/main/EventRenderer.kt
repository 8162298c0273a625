/*
 * Forwards each main event unchanged to the activity's render method.
 */
package com.caltano.tsmc.main

import com.caltano.tsmc.main.model.MainEvent

class EventRenderer(private val activity: MainActivity) {

    fun renderEvent(event: MainEvent) {
        activity.render(event)
    }
}
