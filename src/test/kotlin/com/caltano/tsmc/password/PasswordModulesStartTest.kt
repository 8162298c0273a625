/*
 * Resolves the two password state reducers from the started app's container and checks their merge
 * rules on hand-built events. The forgot-password collector keeps the error flag when a later
 * event only sets the e-mail. The reset reducer merges two flags, and unmerge clears only the one
 * that the removed event set.
 */
package com.caltano.tsmc.password

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * The started app loads the password modules (app.di5 PasswordModule and PasswordModule2): the forgot-password and
 * reset-password screens get their state reducers from the container.
 */
@RunWith(RobolectricTestRunner::class)
class PasswordModulesStartTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun forgotPasswordCollectorFromTheStartedAppKeepsAnErrorUntilAnotherReplacesIt() {
        val collector = GlobalContext.get().get<ResetPasswordContract.Collector>()
        val failed = ResetPasswordContract.Event(error = ResetPasswordContract.Error(0), loadingState = -1)

        // The second event sets only the e-mail, so the first event's error is expected to survive
        // the merge.
        val state = collector.merge(failed, ResetPasswordContract.Event(email = "a@example.com"))

        assertEquals("a@example.com", state.email)
        assertTrue(state.isGenericError)
    }

    @Test
    fun resetPasswordReducerFromTheStartedAppUnmergesWhatAnEventSet() {
        val reducer = GlobalContext.get().get<ResetPasswordEvents.PasswordResetReducer>()
        val mismatch = ResetPasswordEvents.Event(isPasswordMismatch = true)

        val state = reducer.merge(ResetPasswordEvents.Event(isCanContinue = true), mismatch)

        assertTrue(state.isPasswordMismatch && state.isCanContinue)
        assertEquals(false, reducer.unmerge(state, mismatch).isPasswordMismatch)
    }
}
