/*
 * Starts MainActivity against StandInServer with held minimum and recommended versions, then waits
 * for the version answer to show as an AlertDialog. startWith restarts the server, holds the
 * versions, builds the activity and polls for up to 30 seconds until a dialog is showing. tearDown
 * stops Koin and the server and drops the held versions.
 */
package app.versioncheck

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StandInServer
import stubs.server.VersionCheckStandIn
import sysnify.com.luckyrelationshop.R

/** The main screen asks the back end at its start whether this build (4.8.3) is still supported and shows the answer. */
@RunWith(RobolectricTestRunner::class)
class UpgradeDialogsFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
        // The versions held stay in the stand-in's data: a later test's start would be told to update.
        StandInServer.data.remove("appCompatibility")
    }

    private fun startWith(minimumVersion: String, recommendedVersion: String): Pair<MainActivity, AlertDialog> {
        // Stopping before starting gives each test a fresh server, even if an earlier test left
        // one running.
        StandInServer.stop()
        StandInServer.start()
        VersionCheckStandIn.hold(minimumVersion, recommendedVersion)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(idleUntil(30_000) { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
        return activity to ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun aBuildBelowTheMinimumVersionMustUpdateAndItsButtonOpensTheStorePage() {
        // A minimum above this build makes the update required, so the dialog shows the forced
        // label and cannot be cancelled.
        val (activity, dialog) = startWith(minimumVersion = "5.0", recommendedVersion = "5.0")

        assertEquals(activity.getString(R.string.forced_cta), dialog.getButton(DialogInterface.BUTTON_POSITIVE).text)
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(idleUntil { shadowOf(activity).peekNextStartedActivity() != null })
        val store = shadowOf(activity).nextStartedActivity
        // The positive button opens the app's store listing, with the store app set as the target
        // package.
        assertEquals("com.android.vending", store.`package`)
        assertTrue(store.dataString!!.startsWith("https://play.google.com/store/apps/details?id="))
    }

    @Test
    fun aBuildBelowOnlyTheRecommendedVersionIsAskedToUpdateAndMayDismissIt() {
        // 4.8.3 is at least 4.0 but below 4.10 only when each part is compared as a number, since
        // 8 is less than 10. A plain string comparison would rank 4.8.3 above 4.10.
        val (activity, dialog) = startWith(minimumVersion = "4.0", recommendedVersion = "4.10")

        assertEquals(activity.getString(R.string.recommended_cta), dialog.getButton(DialogInterface.BUTTON_POSITIVE).text)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertTrue(idleUntil { !dialog.isShowing })
        // Dismissing through the negative button must start no activity.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
