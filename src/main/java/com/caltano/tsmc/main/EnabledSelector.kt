package com.caltano.tsmc.main

import app.data.SyncEvent

/** Selects events that are errors.
 */
internal object EnabledSelector : (SyncEvent) -> Boolean {
    /**
     * Passes error events only; all other sync events are dropped.
     */
    override fun invoke(event: SyncEvent) = event.isError
}
