package com.caltano.tsmc

import identity.FakeAndroidKeyStore

/**
 * The App as Robolectric starts it (it picks "Test" + the manifest's application class): Robolectric
 * has no Android Keystore, and the App's token store opens it at start, so the in-memory one goes in
 * first.
 */
class TestApp : App() {
    override fun onCreate() {
        FakeAndroidKeyStore.install()
        super.onCreate()
    }
}
