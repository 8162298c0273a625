/*
 * Abstract base for scan screens that inflates the scan layout, listens to the view model's event
 * stream while started, and turns each event's flags into UI changes such as loading, scanner
 * view, retry dialogs, and camera permission prompts. Subclasses supply the view binding, the
 * scan-enabled check, state reset, stopping the scanner and the retry state. The order matters:
 * onAttach runs the application binder callback, onCreateView sets the binding, onStart subscribes
 * and then resumes the view model, onResume reports whether scanning is enabled, and onStop clears
 * the subscriptions and dismisses the dialogs.
 */
package app.scan

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import app.databinding.ScanBinding
import app.prefs2.PermissionPrepSource
import app.resources.R
import app.session4.BaseApplication
import app.session4.BaseFragment
import app.session5.ScannerView.Event
import app.ui.createSecondaryDialog
import app.ui.view.hide
import app.ui.view.setThrottledClick
import app.ui.view.show
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlin.LazyThreadSafetyMode.NONE
import rx.addTo
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Base fragment with shared code for scanning
 */
abstract class ScanFragment : BaseFragment() {

    companion object {}

    /**
     * vm is lateinit, so it must be assigned before onStart or onResume touch it, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vm: ScanViewModel

    private var _binding: ScanBinding? = null

    private val disposables = CompositeDisposable()

    /**
     * Holds at most one error or retry dialog; each new one dismisses the previous one before
     * replacing it.
     */
    protected var currentDialog: AlertDialog? = null

    @StyleRes
    protected open val dialogTheme: Int = R.style.ScanDialogTheme

    // lazy so that it isn't created if we don't need it
    private val noCameraPermission: Dialog by lazy(NONE) {
        // NONE skips locking, which relies on the dialog only being touched from the main thread,
        // as lifecycle callbacks and the main-thread render subscription are. The positive button
        // sends the same preparation value as the permission link in showNoCameraPermission.
        MaterialAlertDialogBuilder(requireContext(), dialogTheme)
            .setTitle(R.string.no_camera_permission_title)
            .setMessage(R.string.no_camera_permission_message)
            .setPositiveButton(R.string.no_camera_permission_positive) { _, _ -> vm.onPreparationType(1000) }
            .setNegativeButton(R.string.no_camera_permission_negative) { _, _ -> }
            .setCancelable(true)
            .create()
    }

    /**
     * Throws before onCreateView and after onDestroyView, so every show or hide helper must run
     * only while the view exists.
     */
    val binding
        get() = _binding ?: throw IllegalStateException("Must access between onCreateView and onDestroyView")

    protected abstract fun bindViews(binding: ScanBinding)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as BaseApplication).binder.toCallback(ScanFragment::class).invoke(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ScanBinding.inflate(inflater, container, false)
        bindViews(binding)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == 60) {
            // getOrNull(0) treats an empty result array, as when the request is interrupted, as a
            // denial rather than an index error.
            vm.onPermissionResult(grantResults.getOrNull(0) == PackageManager.PERMISSION_GRANTED)
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        vm.onExplicitScanChanged(isScanEnabled())
    }

    protected abstract fun isScanEnabled(): Boolean

    override fun onStart() {
        super.onStart()
        // Observing on the main thread is needed because render changes views. Subscribing here
        // and clearing in onStop means events render only while the fragment is started.
        vm
            .eventObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::render)
            .addTo(disposables)
        // Called after subscribing, so the subscription is already in place when the view model
        // resumes.
        vm.onResume()
    }

    override fun onStop() {
        vm.clear()
        // clear, unlike dispose, keeps the container usable for the next onStart subscription.
        disposables.clear()
        noCameraPermission.dismiss()
        currentDialog?.dismiss()
        super.onStop()
    }

    protected open fun dismissCurrentDialog() {
        if (currentDialog?.isShowing == true) currentDialog?.dismiss()
    }

    protected open fun showErrorDialog(@StringRes title: Int, @StringRes message: Int, @StringRes buttonTitle: Int) {
        dismissCurrentDialog()
        // Both the positive button and cancelling the dialog end up in vm.onLoadingDone.
        currentDialog = MaterialAlertDialogBuilder(requireContext(), dialogTheme)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(true)
            .setPositiveButton(buttonTitle) { d, w -> onRetryConfirmed(d, w) }
            .setOnCancelListener(::onRetryCancelled)
            .create()
        currentDialog?.show()
    }

    protected open fun showRetryDialog() {
        dismissCurrentDialog()
        currentDialog = createSecondaryDialog(requireContext(), dialogTheme) { vm.onLoadingDone() }
            .also { it.show() }
        stopScanning()
    }

    protected open fun showLoading() {
        show(binding.loading)
        hide(binding.scanView)
        stopScanning()
    }

    protected open fun showScanView() {
        hide(binding.loading)
        show(binding.scanView)
    }

    /**
     * Resets UI to a default state so it won't be representing any previous state
     */
    protected open fun showDefaultState() {
        show(binding.defaultText)
        hide(binding.scanAgain)
        // Listeners are removed along with hiding, so hidden buttons keep no click handlers.
        binding.scanAgain.setOnClickListener(null)
        hide(binding.noneFound)
        hide(binding.permissionTitle)
        hide(binding.permission)
        binding.permission.setOnClickListener(null)
        resetState()
    }

    protected abstract fun resetState()

    protected abstract fun stopScanning()

    private fun showNoCameraPermission() {
        noCameraPermission.show()
        hide(binding.defaultText)
        hide(binding.scanAgain)
        binding.scanAgain.setOnClickListener(null)
        hide(binding.noneFound)
        show(binding.permissionTitle)
        show(binding.permission)
        binding
            .permission
            .setThrottledClick { vm.onPreparationType(1000) }
    }

    private fun requestCameraPermission() {
        // Request code 60 must match the check in onRequestPermissionsResult, or the result is
        // never forwarded to the view model.
        requestPermissions(arrayOf(Manifest.permission.CAMERA), 60)
    }

    /**
     * The flags are checked independently and in this order, so one event can trigger several
     * branches. For example, an event that is both active and stale runs showLoading and then
     * showScanView, which leaves the scanner visible. The event is forwarded to the view model
     * after all UI changes.
     */
    fun render(event: Event) {
        if (event.isActive()) showLoading()
        if (event.isStale()) showScanView()
        if (event.isReadyToScan) showRetryState()
        if (PermissionPrepSource.isPrepTypeNone(event.scanPreparationState)) requestCameraPermission()
        if (event.hasExternalPrepType) PermissionPrepSource.openAppSettings(requireContext())
        if (event.showScannerPreparationExplanation) showNoCameraPermission()
        if (event.hasSpecificError) showRetryDialog()
        if (event.scanStarted) showDefaultState()
        if (event.isSuccess) dismissAndReset()
        vm.dispatchEvent(event)
    }

    protected open fun dismissAndReset() {
        // Unlike dismissCurrentDialog, this dismisses the dialog without first checking whether it
        // is showing.
        currentDialog?.dismiss()
        resetState()
    }

    private fun onRetryConfirmed(dialog: DialogInterface, which: Int) {
        vm.onLoadingDone()
    }

    private fun onRetryCancelled(dialog: DialogInterface) {
        vm.onLoadingDone()
    }

    /**
     * Updates the UI to a retry state
     */
    abstract fun showRetryState()
}
