package com.caltano.tsmc.home

import com.caltano.tsmc.home.HomeContract.Event
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The home screen's state rules: a newer event lays what it sets over the state, and a handled event leaves it again. */
class HomeEventMergerTest {
    private val merger = HomeContract.createReducer()

    @Test
    fun anEventsFieldsStayUntilThatEventIsHandledAndStaleDataUntilItsOwnEventIs() {
        val shown = merger.merge(merger.merge(null, Event.showOfferDetails("offer-1")), Event.stale())
        assertEquals("offer-1", shown.offerDetailsId())
        assertTrue(shown.dataStale)

        // Handling another offer's navigation leaves this one; handling it clears it but not the stale data.
        assertEquals("offer-1", merger.unmerge(shown, Event.showOfferDetails("offer-2")).offerDetailsId())
        val handled = merger.unmerge(shown, Event.showOfferDetails("offer-1"))
        assertNull(handled.offerDetailsId())
        assertTrue(handled.dataStale)
        assertFalse(merger.unmerge(handled, Event.stale()).dataStale)
    }

    @Test
    fun anErrorEndsLoadingAndTellsItsKind() {
        val loading = merger.merge(null, Event.withLoadingState(2))
        assertTrue(loading.isActive())
        val failed = merger.merge(loading, Event.networkError())
        assertTrue(failed.isNone())
        assertTrue(failed.isNetworkError())
        assertFalse(failed.isRetryableError() || failed.isFatalError())
        assertTrue(merger.merge(failed, Event.retryableError()).isRetryableError())
    }
}
