/*
 * Forwards each external event unchanged to the ChildController passed in at construction.
 */
package com.caltano.tsmc.platform.navigation

import mvi.ExternalEvent
import app.navigation.ChildController
import nps.NpsViewModel

class ExternalEventDispatcher(
    private val npsViewModel: NpsViewModel,
    private val appController: ChildController
) {
    fun dispatch(externalEvent: ExternalEvent) {
        appController.dispatchEvent(externalEvent)
    }
}
