package com.caltano.tsmc.scan

import android.Manifest
import android.content.pm.PermissionInfo
import app.scan.ScanViewModel
import app.session5.ScannerView
import com.caltano.tsmc.idleUntil
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The scanner screen's view model as the started app defines it (its presenter over the facade's camera permission
 * check): without the camera permission the status asks for it (1000, which ScanFragment answers with the permission
 * request), with it the scanner is ready; a refused request brings the explanation.
 */
@RunWith(RobolectricTestRunner::class)
class ScannerPermissionRulesTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun cameraPermissionIsAskedThenTheScannerIsReady() {
        // The camera is a runtime permission on a device; Robolectric's package manager knows no framework permissions.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).addPermissionInfo(PermissionInfo().apply {
            name = Manifest.permission.CAMERA
            protectionLevel = PermissionInfo.PROTECTION_DANGEROUS
        })
        val vm = GlobalContext.get().get<ScanViewModel>()
        val events = mutableListOf<ScannerView.Event>()
        vm.eventObservable().subscribe { events += it }

        vm.onResume()
        assertTrue(events.toString(), idleUntil { events.any { it.scanPreparationState == 1000 } })

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        vm.onResume()
        assertTrue(events.toString(), idleUntil { events.last().isReadyToScan })

        vm.onPermissionResult(false)
        assertTrue(events.toString(), idleUntil { events.last().showScannerPreparationExplanation })
    }
}
