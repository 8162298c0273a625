/*
 * Drives the registration's location step inside a Robolectric-built MainActivity with the GPS
 * provider on but no location permission held. The test jumps to the step by navigation, checks
 * that the subtitle asks for the permission, then grants the permissions and hands the fragment a
 * granted result. The step counts as left once the welcome route shows again.
 */
package com.caltano.tsmc.welcome

import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.shown
import android.Manifest
import android.content.pm.PackageManager
import android.location.LocationManager
import android.widget.TextView
import androidx.navigation.findNavController
import com.caltano.tsmc.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import sysnify.com.luckyrelationshop.R

/**
 * The registration's location step from the started app (its interactor is the session repository, app.di5
 * PrimaryServiceFactory): it asks for the permission that is missing, and leaves once the location can be used.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationLocationFromStartTest {
    @Before
    fun setUp() {
        StandInServer.start()
        // Only the provider is switched on and no permission is granted, so the permission is the
        // one thing missing and the step shows the permission subtitle.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java))
            .setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theLocationStepAsksForTheMissingPermissionAndLeavesOnceItIsGranted() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(idleUntil { activity.shown() is TSMCInitialRouteFragment })
        // Navigating to the destination directly skips the sign-up screens in front of it.
        activity.findNavController(R.id.mainNavHostFragment).navigate(R.id.tsmcRegistrationLocationFragment)
        assertTrue(idleUntil { activity.shown() is RegistrationLocationFragment })
        val step = activity.shown() as RegistrationLocationFragment

        val subtitle = step.requireView().findViewById<TextView>(R.id.tsmc_registration_interstitial_subtitle_text)!!
        // The subtitle starts out empty, so the test waits for text before it compares.
        assertTrue(idleUntil { subtitle.text.isNotEmpty() })
        assertEquals(activity.getString(R.string.tsmc_registration_location_enable_permission_subtitle_text), subtitle.text.toString())

        // Robolectric shows no system permission dialog, so the test grants the permissions on the
        // shadow application first and then delivers the result callback itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        step.onRequestPermissionsResult(0x131F, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED))
        // The welcome route showing again is the sign that the step has finished.
        assertTrue(idleUntil { activity.shown() is TSMCInitialRouteFragment })
    }
}
