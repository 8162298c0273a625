/*
 * Base scan screen that turns product search events from an injected ScannerViewModel into UI
 * actions. onAttach sets the screen name and injects the view model through the application's
 * binder. onStart subscribes to the view model's events on the main thread and sends each one to
 * render. onStop tears the subscription down. render can stop scanning, hand a product id to the
 * subclass's onBarcodeScanned, show confirm or error dialogs, or reset state, and it then passes
 * the event back to the view model. Subclasses implement onBarcodeScanned and may override the
 * dialog handlers.
 */
package app.products.view

import android.content.Context
import app.productdetail.ProductSearchContract.ProductSearchEvent
import app.scan.ScanFragment
import app.session4.BaseApplication
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import rx.addTo
import sysnify.com.luckyrelationshop.R

abstract class ProductsScannerFragment : ScanFragment() {

    /**
     * Cleared rather than disposed in onStop, so the same container can take the next onStart
     * subscription.
     */
    private val disposables = CompositeDisposable()

    /**
     * Passed to showError in onStart; only ever set to null here, on search start or network
     * error.
     */
    private var barcode: String? = null

    @Inject
    lateinit var scannerViewModel: ScannerViewModel

    override lateinit var screenName: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        screenName = context.getString(R.string.scan_fragment_screen_name)
        (context.applicationContext as BaseApplication).binder
            .toCallback(ProductsScannerFragment::class).invoke(this)
    }

    /**
     * Flags are checked one after another, not exclusively: an event with both hasProductId and
     * isSearchFinished stops scanning, hands off the id, then shows the confirm dialog.
     */
    fun render(event: ProductSearchEvent) {
        if (event.hasProductId) {
            stopScanning()
            // Throws IllegalStateException if hasProductId is true but productId is null.
            onBarcodeScanned(checkNotNull(event.productId))
        }
        if (event.isSearchFinished) {
            showConfirmDialog()
        }
        if (event.isSearchStarted) {
            resetState()
            dismissCurrentDialog()
            barcode = null
        }
        if (event.isNetworkError) {
            resetState()
            dismissCurrentDialog()
            barcode = null
        }
        if (event.isTooManyRequests) {
            tooManyRequests()
        }
        if (event.isUnknownError) {
            unknownError()
        }
        if (event.isNetworkFailure) {
            networkFailure()
        }
        // Every event goes back to the view model after the UI handling, whatever its flags.
        scannerViewModel.dispatchEvent(event)
    }

    protected abstract fun onBarcodeScanned(barcode: String)

    protected open fun tooManyRequests() {
        stopScanning()
        showErrorDialog(R.string.too_many_requests_title,
            R.string.too_many_requests_message, R.string.error_dialog_button)
    }

    /**
     * Both the button and cancelling the dialog return to the scanner view.
     */
    protected open fun showConfirmDialog() {
        stopScanning()
        showDialog(R.string.confirm_dialog_title, R.string.confirm_dialog_message, R.string.confirm_dialog_button,
            { scannerViewModel.showScannerView() })
        { scannerViewModel.showScannerView() }
    }

    protected open fun unknownError() {
        stopScanning()
        // The title reuses the scan screen's name string.
        showErrorDialog(R.string.scan_fragment_screen_name,
            R.string.unknown_error_message, R.string.error_dialog_button)
    }

    protected open fun networkFailure() {
        stopScanning()
        showErrorDialog(R.string.network_failure_title,
            R.string.network_failure_message, R.string.error_dialog_button)
    }

    protected fun showDialog(title: Int, message: Int, buttonText: Int,
        positiveButtonAction: () -> Unit, negativeButtonAction: () -> Unit)
    {
        // Dismissing first means at most one dialog is tracked, and currentDialog always points to
        // the newest.
        dismissCurrentDialog()
        MaterialAlertDialogBuilder(requireContext(), dialogTheme)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(true)
            .setPositiveButton(buttonText) { _, _ -> positiveButtonAction() }
            .setOnCancelListener { _ -> negativeButtonAction() }
            .create()
            .also { currentDialog = it }
            .show()
    }

    override fun onDestroyView() {
        currentDialog = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        scannerViewModel.observe()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::render)
            .addTo(disposables)
        // Called on every start, but ScannerViewModel forwards it only the first time per
        // instance.
        scannerViewModel.showError(barcode)
    }

    override fun onStop() {
        // The view model is cleared and subscriptions dropped before the open dialog is dismissed
        // and super.onStop runs.
        scannerViewModel.clear()
        disposables.clear()
        currentDialog?.dismiss()
        super.onStop()
    }

    fun getScreenLabel(): String = screenName
}
