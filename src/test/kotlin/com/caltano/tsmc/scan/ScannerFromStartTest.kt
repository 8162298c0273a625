package com.caltano.tsmc.scan

import android.Manifest
import android.content.pm.PackageManager
import android.content.pm.PermissionInfo
import android.hardware.Camera
import android.view.View
import android.widget.TextView
import app.view.ProcessFrameListener
import app.view.ScanListener
import app.view.ScanView
import app.view.WeakListenerSet
import engine.EngineThread
import engine.ScanViewImpl
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.main.MainActivity
import com.caltano.tsmc.shown
import com.caltano.tsmc.signedIn
import com.caltano.tsmc.signedInMainActivity
import com.caltano.tsmc.closeStartedApps
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer

/**
 * The scanner from the app's start: the toolbar's scan button opens it, it asks for the camera, and once the camera is
 * allowed it shows the scanner's view over the camera. The licence check stays in force: the first camera frame is
 * refused for want of a valid licence, and the scanner says so in place of its viewfinder. A refused camera brings the
 * scanner's explanation instead.
 */
@RunWith(RobolectricTestRunner::class)
class ScannerFromStartTest {

    @After
    fun tearDown() {
        closeStartedApps()
        stopKoin()
        StandInServer.stop()
    }

    @Test
    fun theScanButtonOpensTheScannerWhichAsksForTheCameraShowsTheScanViewAndNoLicence() {
        // The shopper allows the camera; the scanner's view is shown in the scan screen, over the camera's preview.
        val scanner = scannerWithTheCamera()
        assertEquals(View.VISIBLE, scanner.binding.scanView.visibility)

        // The device's camera (Robolectric's) delivers a preview frame to the scanner's camera.
        assertTrue(idleUntil { openedCamera()?.let { shadowOf(it).isPreviewing } == true })
        shadowOf(openedCamera()).invokePreviewCallback(ByteArray(640 * 480 * 3 / 2))

        // No licence: the frame is refused, and the scanner shows why.
        val scanView = scanner.binding.scanView.getChildAt(0) as ScanView
        val message = {
            (0 until scanView.childCount).map { scanView.getChildAt(it) }
                .filterIsInstance<TextView>().firstOrNull { it.visibility == View.VISIBLE }?.text?.toString()
        }
        assertTrue(idleUntil { message() != null })
        assertEquals("License validation failed", message())
    }

    @Test
    fun theScannerStartsOnlyOnceTheCameraIsAllowed() {
        val (_, scanner) = scannerAskingForTheCamera()
        assertFalse(idleUntil(2_000) { scanner.binding.scanView.getChildAt(0) is ScanView })
    }

    @Test
    fun aRefusedCameraBringsTheExplanationAndTheButtonThatAsksAgain() {
        val (activity, scanner) = scannerAskingForTheCamera()

        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))

        assertTrue(idleUntil { scanner.binding.permission.visibility == View.VISIBLE })
        assertEquals(View.VISIBLE, scanner.binding.permissionTitle.visibility)
        assertEquals(View.GONE, scanner.binding.defaultText.visibility)
    }

    @Test
    fun aListenerSetInPlaceOfAnotherIsTheOnlyOneTheEngineKeeps() {
        val scanner = scannerWithTheCamera()

        // The engine's frame listeners: the scanner screen's own, until another is set in its place.
        val listeners = { name: String ->
            val field = EngineThread::class.java.getDeclaredField(name).apply { isAccessible = true }
            (field.get(EngineThread.getInstance()) as WeakListenerSet<*>).listeners
        }
        assertTrue(idleUntil { listeners("frameListeners").size == 1 })
        val scanView = scanner.binding.scanView.getChildAt(0) as ScanView
        val next = ScanListener { }
        scanView.setOnScanListener(next)
        assertTrue(idleUntil(5_000) { listeners("frameListeners") == listOf(next) })

        // So too a frame processor set in place of another.
        val first = ProcessFrameListener { _, _, _, _ -> }
        val second = ProcessFrameListener { _, _, _, _ -> }
        scanView.setProcessFrameListener(first)
        scanView.setProcessFrameListener(second)
        assertTrue(idleUntil(5_000) { listeners("lateResultHandlers") == listOf(ScanViewImpl.FrameListenerAdapter.wrap(second)) })
    }

    /** The scanner, once the camera that it asked for is allowed and it shows its scan view. */
    private fun scannerWithTheCamera(): TSMCScannerFragment {
        val (activity, scanner) = scannerAskingForTheCamera()
        val request = shadowOf(activity).lastRequestedPermission
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(idleUntil { scanner.binding.scanView.getChildAt(0) is ScanView })
        return scanner
    }

    /** Signed in, the toolbar's scan button opens the scanner, which asks for the camera. */
    private fun scannerAskingForTheCamera(): Pair<MainActivity, TSMCScannerFragment> {
        // The camera is a runtime permission on a device; Robolectric's package manager knows no framework permissions.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addPermissionInfo(PermissionInfo().apply {
            name = Manifest.permission.CAMERA
            protectionLevel = PermissionInfo.PROTECTION_DANGEROUS
        })
        signedIn()
        val activity = signedInMainActivity()

        activity.binding.toolbarContent.toolbarContentScanButton.performClick()
        assertTrue(idleUntil { activity.shown() is TSMCScannerFragment })
        assertTrue(idleUntil { shadowOf(activity).lastRequestedPermission != null })
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        return activity to activity.shown() as TSMCScannerFragment
    }

    /** The android.hardware.Camera that the scanner's engine opened (its camera controller holds it). */
    private fun openedCamera(): Camera? {
        val cameraField = EngineThread::class.java.getDeclaredField("camera").apply { isAccessible = true }
        val controller = cameraField.get(EngineThread.getInstance()) ?: return null
        val deviceField = camera.control.CameraController::class.java.getDeclaredField("camera").apply { isAccessible = true }
        return deviceField.get(controller) as Camera?
    }
}
