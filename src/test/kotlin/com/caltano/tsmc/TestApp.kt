package com.caltano.tsmc

import androidx.test.platform.app.InstrumentationRegistry
import identity.FakeAndroidKeyStore

/**
 * The App as Robolectric starts it (it picks "Test" + the manifest's application class): Robolectric
 * has no Android Keystore, and the App's token store opens it at start, so the in-memory one goes in
 * first. A shopper taps the screen, so the app's windows are in touch mode, as on a phone: Robolectric starts them out of
 * it, where a view that gives up its focus hands it to the first focusable one, the toolbar's search field, whose focus
 * opens a search.
 */
class TestApp : App() {
    override fun onCreate() {
        FakeAndroidKeyStore.install()
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        super.onCreate()
    }
}
