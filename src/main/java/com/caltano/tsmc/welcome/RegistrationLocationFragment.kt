/*
 * Drives the location step of registration. It shows a fixed image and title, then lets view-model
 * events pick one of two prompts: a permission request or a device-location prompt. Each prompt
 * has a button for its action and a skip button. Events arrive on the main thread between onStart
 * and onStop, are acted on here, then go back through vm.dispatchEvent. The permission and
 * settings callbacks report their outcome to the view model.
 */
package com.caltano.tsmc.welcome

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import app.databinding.RegistrationInterstitialBinding
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import rx.addTo
import sysnify.com.luckyrelationshop.R
import androidx.navigation.fragment.findNavController
import extensions.hide
import extensions.setOnSafeClickListener
import extensions.show
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

internal class RegistrationLocationFragment : BaseBindingFragment() {
    val vm by viewModel<RegistrationLocationPresenterWrapper>()
    /**
     * Holds the event subscription made in onStart; onStop clears it so a stopped fragment renders
     * no events.
     */
    private val disposables = CompositeDisposable()

    override val screenName: String
        get() = getString(R.string.tsmc_registration_location_fragment_screen_name)

    override fun bindView(binding: RegistrationInterstitialBinding?) = with(checkNotNull(binding)) {
        setImageResource(R.drawable.tsmc_registration_location)
        titleText.setText(R.string.tsmc_registration_location_title_text)
        // Both buttons stay hidden and the subtitle empty until an event picks a prompt.
        updateInputForm(INPUT_NONE)
    }

    /**
     * Any value other than INPUT_NONE shows both buttons. A value other than the two known prompts
     * gets an empty subtitle and top-button text; for example, 13 shows two buttons with only Skip
     * labeled.
     */
    private fun updateInputForm(input: Int) {
        with(binding) {
            subtitleText.setText(
                when (input) {
                    INPUT_ENABLE_PERMISSION -> getString(R.string.tsmc_registration_location_enable_permission_subtitle_text)
                    INPUT_ENABLE_GPS -> getString(R.string.tsmc_registration_location_enable_gps_subtitle_text)
                    else -> ""
                }
            )

            topButton.apply {
                when (input) {
                    INPUT_NONE -> {
                        hide()
                        // The listener is cleared as well as hidden, so a button left from an
                        // earlier prompt cannot still fire.
                        setOnClickListener(null)
                        setText("")
                    }
                    else -> {
                        show()
                        // The top button only passes the current prompt type to the view model;
                        // the request itself is made in showActionInput, when an event carries
                        // showPrepActionInput.
                        setOnSafeClickListener { vm.showErrorMessage(input) }
                        setText(
                            when (input) {
                                INPUT_ENABLE_PERMISSION -> getString(R.string.tsmc_registration_location_permission_button)
                                INPUT_ENABLE_GPS -> getString(R.string.tsmc_registration_location_enable_gps_button)
                                else -> ""
                            }
                        )
                    }
                }
            }

            bottomButton.apply {
                when (input) {
                    INPUT_NONE -> {
                        hide()
                        setOnClickListener(null)
                        setText("")
                    }
                    else -> {
                        show()
                        setOnSafeClickListener { vm.showNextScreen() }
                        setText(R.string.tsmc_registration_location_skip_button)
                    }
                }
            }
        }
    }

    private fun showActionInput(input: Int) {
        when (input) {
            INPUT_ENABLE_PERMISSION ->
                requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_LOCATION)
            // The result of the system location settings screen comes back in onActivityResult
            // under REQUEST_ENABLED.
            INPUT_ENABLE_GPS -> startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_ENABLED)
            else -> Logger.warn("Cannot show action input type", attributes = mapOf("input_type" to input.toString()))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a RESULT_OK return from the settings screen clears the loading state; a cancel
        // leaves it as it was.
        if (requestCode == REQUEST_ENABLED && resultCode == Activity.RESULT_OK) {
            vm.hideLoading()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == REQUEST_LOCATION) {
            // An empty grantResults, as from an interrupted request, is treated like a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                vm.showEmailInUse()
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // shouldShowRequestPermissionRationale is false once the user has chosen not to be
                // asked again, which turns continuing off. With no activity attached, asking is
                // assumed still possible. Below API 23 a denial reports nothing.
                val canAskAgain = activity?.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) ?: true
                vm.setContinueEnabled(canAskAgain)
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onStart() {
        super.onStart()

        vm.eventObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::render)
            .addTo(disposables)

        // Clears any loading state each time the screen starts, after the subscription is in
        // place.
        vm.hideLoading()
    }

    internal fun render(event: TSMCRegisterUserContract.Event) {
        if (event.hasShowPrepActionInput()) {
            showActionInput(checkNotNull(event.showPrepActionInput))
        }
        // A non-zero form type redraws the prompt and zero closes this screen; one event may also
        // carry an action input, handled first.
        if (event.isFormPrepTypeUpdateNonZero()) {
            updateInputForm(checkNotNull(event.formPrepTypeUpdate))
        }
        if (event.isFormPrepTypeUpdateZero()) {
            findNavController().popBackStack()
        }
        // The event is handed back to the view model only after the screen has acted on it.
        vm.dispatchEvent(event)
    }

    override fun onStop() {
        // The view model and the local subscription are both cleared, so onStart must subscribe
        // again before events render.
        vm.clear()
        disposables.clear()
        super.onStop()
    }

    private companion object {
        /**
         * The request codes must stay distinct so the two result callbacks can tell their requests
         * apart.
         */
        private const val REQUEST_LOCATION = 0x131F
        private const val REQUEST_ENABLED = 0x1320

        /**
         * INPUT_NONE hides both buttons; 11 and 12 select the permission and location prompts.
         */
        private const val INPUT_NONE = -1
        private const val INPUT_ENABLE_PERMISSION = 11
        private const val INPUT_ENABLE_GPS = 12
    }
}
