package app.ui

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.caltano.tsmc.main.MainActivity
import com.caltano.tsmc.presentersFocusShown
import com.caltano.tsmc.main.model.MainEvent
import com.github.techisfun.android.topsheet.TopSheetBehavior
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServer
import java.time.Duration

/** The kit's views as the started main screen shows them: its error banner and its list toasts. */
@RunWith(RobolectricTestRunner::class)
class MainScreenCoreUiTest {

    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    private fun loggedInMain(): MainActivity {
        // The services answer (the stand-in), so the main presenter's start raises no error banner of its own.
        StandInServer.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.render(MainEvent(showMainScreen = true))
        // The presenter's own focus for the shown destination reaches the toolbar first, so it overtakes no event rendered here.
        assertTrue(activity.presentersFocusShown())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return activity
    }

    private fun relayout(activity: MainActivity) {
        val root = activity.binding.root
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun contrast(a: Int, b: Int): Double {
        val (hi, lo) = listOf(androidx.core.graphics.ColorUtils.calculateLuminance(a),
            androidx.core.graphics.ColorUtils.calculateLuminance(b)).sortedDescending()
        return (hi + 0.05) / (lo + 0.05)
    }

    @Test
    fun errorBannerDropsBelowTheToolbarWithItsMessageAndHidesBehindItAgain() {
        val activity = loggedInMain()
        relayout(activity)
        val banner = activity.binding.errorBanner
        val appBarHeight = activity.binding.toolbarLayout.height
        assertTrue(appBarHeight > 0)
        // Collapsed, the banner peeks only by the app bar's height, hidden behind the bar.
        assertEquals(appBarHeight, banner.bottom)
        assertTrue(activity.binding.toolbarLayout.z > banner.z)

        // A new error, as the presenter sends it: a repeated one (isNewError false) asks the presenter for the logged-in state, which hides the banner again.
        activity.render(MainEvent(showErrorBanner = true, isInternetError = true, isNewError = true))
        relayout(activity)
        assertEquals(TopSheetBehavior.STATE_EXPANDED, TopSheetBehavior.from(banner).state)
        assertEquals(0, banner.top)
        assertTrue(banner.bottom > appBarHeight)
        val message = banner.getChildAt(0) as TextView
        assertEquals("No internet connection", message.text.toString())
        val background = (banner.background as android.graphics.drawable.ColorDrawable).color
        assertTrue(contrast(message.currentTextColor, background) >= 4.5)

        activity.render(MainEvent(showErrorBanner = true, isInternetError = false, isNewError = true))
        assertEquals("Something went wrong. Please try again.", (banner.getChildAt(0) as TextView).text.toString())

        activity.render(MainEvent(hideErrorBanner = true))
        relayout(activity)
        assertEquals(TopSheetBehavior.STATE_COLLAPSED, TopSheetBehavior.from(banner).state)
        assertEquals(appBarHeight, banner.bottom)
    }

    @Test
    fun removedItemToastFromTheMainScreenShowsTheItemName() {
        val activity = loggedInMain()
        activity.render(MainEvent(showRemovedToast = true, removedItemName = "Bread"))
        val view = ShadowToast.getLatestToast().view as ViewGroup
        activity.setContentView(view)
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        val nodes = (view.getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
        val texts = nodes.mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString { t -> t.text } }
        assertTrue(texts.toString(), texts.any { "Bread" in it })
    }
}
