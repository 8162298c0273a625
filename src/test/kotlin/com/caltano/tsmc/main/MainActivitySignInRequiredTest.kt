/*
 * Checks that MainActivity's render shows the sign-in-required dialog for a MainEvent with
 * showSignInRequired set, and that the dialog's close button dismisses it. The dismissal is
 * asynchronous, so the test polls with idleUntil rather than asserting right after the click.
 */
package com.caltano.tsmc.main

import android.view.View
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.main.model.MainEvent
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import sysnify.com.luckyrelationshop.R

@RunWith(RobolectricTestRunner::class)
class MainActivitySignInRequiredTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun signInRequiredDialogShowsOnItsEventAndItsCloseButtonDismissesIt() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // render is called directly with the event, so the dialog is opened without waiting on the
        // view model.
        activity.render(MainEvent(showSignInRequired = true))
        // The latest dialog is the one render just opened.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)

        // The close button goes through the view model, whose dismissDialog event closes it.
        dialog.findViewById<View>(R.id.tsmc_sign_in_sign_up_required_dialog_close_button)!!.performClick()
        assertTrue(idleUntil { !dialog.isShowing })
    }
}
