package app.products.view

import android.content.Context
import app.productdetail.ProductSearchContract.ProductSearchEvent
import app.scan.ScanFragment
import app.session4.BaseApplication
import dialogs.ScannerDialog
import javax.inject.Inject
import rx.addTo

abstract class ProductsScannerFragment : ScanFragment() {

    private val disposables = ty.a_2()

    private var currentDialog: ScannerDialog? = null
    private var barcode: String? = null

    @Inject
    lateinit var productsScannerVM: ScannerViewModel

    private lateinit var screenName: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set here. Calling getScreenLabel before attach throws, because screenName is lateinit.
        screenName = context.getString(R.string.scan_fragment_screen_name)
        (context.applicationContext as BaseApplication).memberInjectors
            .forClass(ProductsScannerFragment::class).invoke(this)
    }

    /**
     * The checks are independent and run in this order. One event can trigger several, and a
     * search start can dismiss the dialog a finished search just showed.
     */
    fun render(event: ProductSearchEvent) {
        if (event.hasProductId) {
            stopScanning()
            // Throws IllegalStateException if the flag is set but productId is null.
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
        // Forwarded after local handling, whichever flags were set.
        productsScannerVM.dispatchEvent(event)
    }

    protected abstract fun onBarcodeScanned(barcode: String)

    protected open fun tooManyRequests() {
        stopScanning()
        showErrorDialog(R.string.too_many_requests_title,
            R.string.too_many_requests_message, R.string.error_dialog_button)
    }

    protected open fun showConfirmDialog() {
        stopScanning()
        // The positive button and the cancel action both return to the scanner view.
        showDialog(R.string.confirm_dialog_title, R.string.confirm_dialog_message, R.string.confirm_dialog_button,
            { productsScannerVM.showScannerView() })
        { productsScannerVM.showScannerView() }
    }

    protected open fun unknownError() {
        stopScanning()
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
        dismissCurrentDialog()
        v8.b_2(S2(), dialogTheme)
            .M(title)
            .B(message)
            .y(true)
            .J(buttonText) { _, _ -> positiveButtonAction() }
            .G { _ -> negativeButtonAction() }
            .a()
            .also { activeDialog = it }
            .show()
    }

    override fun W1() {
        currentDialog = null
        super.W1()
    }

    override fun m2() {
        super.m2()
        // Subscribed here and disposed in n2, so render runs only between the two calls.
        productsScannerVM.observe()
            .observeOn(sy.a_2.a())
            .subscribe(::render)
            .addTo(disposables)
        // The view model forwards this only on its first call, so later m2 calls do not repeat the
        // error.
        productsScannerVM.showError(barcode)
    }

    override fun n2() {
        productsScannerVM.clear()
        // Disposed before the dialog is dismissed and super runs, so no render call arrives during
        // teardown.
        disposables.d()
        activeDialog?.dismiss()
        super.n2()
    }

    override fun getScreenLabel(): String = screenName
}
