package com.caltano.tsmc

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.startup.AppInitializer
import androidx.test.platform.app.InstrumentationRegistry
import androidx.work.impl.WorkManagerImpl
import identity.FakeAndroidKeyStore
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication

/**
 * The App as Robolectric starts it (it picks "Test" + the manifest's application class): Robolectric
 * has no Android Keystore, and the App's token store opens it at start, so the in-memory one goes in
 * first. A shopper taps the screen, so the app's windows are in touch mode, as on a phone: Robolectric starts them out of
 * it, where a view that gives up its focus hands it to the first focusable one, the toolbar's search field, whose focus
 * opens a search.
 * A device starts each app in a new process, while Robolectric starts each test's app in the JVM of the tests before it:
 * androidx.startup's and WorkManager's singletons, which the App's start makes, would keep the first test's app, so they
 * start out empty. As on a device, the app runs in its default process, named after its package (Robolectric names it
 * otherwise, and WorkManager runs no work outside that process), and the phone's network is validated once it reaches
 * the internet (Robolectric's connected network lacks that capability, which WorkManager's network constraint asks for).
 */
class TestApp : App() {
    override fun onCreate() {
        FakeAndroidKeyStore.install()
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        listOf(AppInitializer::class.java to "sInstance", WorkManagerImpl::class.java to "sDefaultInstance", WorkManagerImpl::class.java to "sDelegatedInstance")
            .forEach { (type, name) -> type.getDeclaredField(name).apply { isAccessible = true }.set(null, null) }
        applicationInfo.processName = packageName
        ShadowApplication.setProcessName(packageName)
        val connectivity = getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity.getNetworkCapabilities(connectivity.activeNetwork)).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        super.onCreate()
    }
}
