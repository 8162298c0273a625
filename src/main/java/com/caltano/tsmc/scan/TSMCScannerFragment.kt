/*
 * Connects a barcode scanner to a product-scanning screen. onViewCreated builds a
 * ScanditLifecycleMixin from three callbacks. One hands each decoded barcode and symbology to
 * scannerViewModel, one inserts the picker view into the bound layout and wires the torch button,
 * and one reports scan start to vm. The ScanListener overrides pause, resume, query or
 * re-initialize that mixin, and onScan forwards results to it. The binding arrives through
 * bindViews and is cleared in onDestroyView, so the picker callback only attaches views while a
 * binding is held.
 */
package com.caltano.tsmc.scan

import android.os.Bundle
import android.view.View
import androidx.core.view.children
import app.view.ScanListener
import app.view.ScanResults
import com.google.android.material.button.MaterialButton
import com.caltano.framework.scandit.rx.android.ScanditLifecycleMixin
import databinding.ScannerBinding
import app.overlay2.TorchButton
import app.products.view.ProductsScannerFragment
import sysnify.com.luckyrelationshop.R

class TSMCScannerFragment : ProductsScannerFragment(), ScanListener {

    private var scannerBinding: ScannerBinding? = null
    /**
     * Stays null until onViewCreated runs, so before then stopScanning, resetState, showRetryState
     * and onScan do nothing and isScanEnabled returns false.
     */
    private var scanner: ScanditLifecycleMixin? = null

    override fun onBarcodeScanned(productId: String) {
        val fromScan = true
        // Marks the navigation as coming from a scan; categoryId, mixAndMatchId and the other
        // flags keep their null or false defaults from create.
        TSMCScannerFragmentDirections.create(productId, fromScan = fromScan).navigateWithPreviousScreen()
    }

    override fun stopScanning() {
        scanner?.pause()
    }

    override fun resetState() {
        scanner?.resume()
    }

    override fun isScanEnabled(): Boolean {
        // A missing scanner counts as disabled, so callers get false rather than null.
        return scanner?.isResumed() ?: false
    }

    override fun showRetryState() {
        // Re-creates the scanner with the given string through the mixin; it has no effect if the
        // view was never created.
        scanner?.initialize("ARvAyp6BCje6Htq90Q71sSQ0VGsHQEbHHHeddWFlRZ5XOPHnfhH102cLVbPyWm4YHgVAUd1QNYafUDAi5zQM19pqR0x6V8tShn3uMR0nooyGTxVq+12VK8RkegS/f8TfsHNcE+UwvCI/G/9digk6INEZ8fesNSTj6g3NaeDjZ0+eX7p5RL5b9jyZ8+keqJpju6Htu43CRLmQ/K9221E5TBD1Lm9Tu5U0QeFe3DtQ782aueKj9S7qHi4vGyECtI8FSINQPGc89duvNXeVVu43dB9K+B62umx/FEd2z6Q3HXQRbn1SIuxSZ11JlJBJhWDm4DiqyQYLctTED38DewgPbEJuXKQN+gI7ruMbZLZBGxmuVY0XBixtBkZgANJeX2K3cFQZ9LEoL5a7ipM+sxz1HdvjFxpnH+ucOVTvwtrpR3V2ZsmGChp3eGrxcvJ8Fogl9/x2w6O80GyrqSySRxTDlLSk56wLwpfidPBKgJbIH4ke5ZCb0tSEyIkc3O7bgdhqLLbTWOFZJGT3WWk/N7V83poltjLy1a3tdgWpQlNv/4Im++bNnEgCaLVwln+8CtYw5B3MCkzPVZ4RDX0ecu7IbsNRB54+4+DAFR7niX6+1B7Dt8EIKxkKs6Un+Dp9yd23qOPrbmH0kUt7c04BfFYtPXRcrjP+sGoOSesSf/kdM13b04uPAeCc3ay8iFVC5Ba8W4hDHU0045v4CEFCJg8cm23S3WCe58TRknhBsvfYaDhEYZRerTSrYTqNlV6crWr9J5DO5TE1SAUG+VFNWhd/yqWYpAbmC4a6SPs5o9U7tSSDxWxY9+aSfuGFEiFIGbQ9RBEq/EI=")
    }

    override fun bindViews(binding: ScannerBinding) {
        this.scannerBinding = binding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The scanner is rebuilt each time the view is created, and the old instance is replaced
        // rather than released here.
        scanner = ScanditLifecycleMixin.Factory.create(
            this,
            { barcode, symbology ->
                scannerViewModel.navigateToProductDetails(
                    barcode,
                    symbology,
                    getString(R.string.swiftly_ads_network_id),
                    getString(R.string.swiftly_ads_site_id),
                    "Scan_Results",
                    screenName,
                )
            },
            { barcodePicker ->
                scannerBinding?.scanView?.addView(barcodePicker, 0)
                val torchButton = scannerBinding?.scanView?.findViewById<MaterialButton>(R.id.torchButton)
                // The layout's own button does not switch the torch itself; it has to find a
                // TorchButton in the picker overlay, and a click does nothing if there is none.
                torchButton?.setOnClickListener { _ ->
                    // Forward the click to the torch button inside the picker's overlay
                    barcodePicker.overlayView.children.firstOrNull { it is TorchButton }?.performClick()
                }

                barcodePicker.overlayView.setViewport(0, 0, 0, 0)
            },
            {
                vm.onScanStarted(it)
            }
        )
    }

    override fun onDestroyView() {
        // The binding is cleared before super, so a late picker callback adds no views to a
        // destroyed layout; the scanner reference is kept until the next onViewCreated.
        scannerBinding = null
        super.onDestroyView()
    }

    override fun onScan(scanResults: ScanResults) {
        scanner?.onScan(scanResults)
    }
}
