/*
 * Screen that asks the user to set a store and hands navigation to subclasses. Each start
 * subscribes to the view model's merged states on the main thread and calls onResume. Each stop
 * clears the view model and drops the subscription. Tapping Continue calls viewModel.onContinue.
 * Any rendered state with showFindAStore set calls onShowFindAStore, and render then passes every
 * rendered event back to the view model.
 */
package com.caltano.tsmc.welcome

import app.databinding.RegistrationInterstitialBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel
import rx.addTo
import sysnify.com.luckyrelationshop.R
import extensions.hide
import extensions.setOnSafeClickListener

abstract class SetYourStoreFragment : BaseBindingFragment() {

    val viewModel: SetYourStoreViewModel by viewModel()

    private val disposables = CompositeDisposable()

    override fun onStart() {
        super.onStart()

        // Subscribed in onStart and released in onStop, so rendering happens only while the
        // fragment is started.
        viewModel.observe()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { render(it) }
            .addTo(disposables)

        viewModel.onResume()
    }

    override fun onStop() {
        viewModel.clear()
        disposables.clear()
        super.onStop()
    }

    override fun bindView(binding: RegistrationInterstitialBinding?) {
        // A null binding leaves the view untouched.
        binding ?: return
        setImageResource(R.drawable.tsmc_registration_setstore)
        binding.titleText.setText(R.string.tsmc_registration_set_your_store_title)
        binding.subtitleText.setText(R.string.tsmc_registration_set_your_store_subtitle)
        binding.bottomButton.hide()
        binding.topButton.setText(R.string.tsmc_registration_continue_button)
        // The click goes through the view model, which forwards it to the presenter; the resulting
        // event returns here through observe().
        binding.topButton.setOnSafeClickListener {
            viewModel.onContinue()
        }
    }

    internal fun render(event: SetYourStore.Event) {
        if (event.showFindAStore) {
            onShowFindAStore()
        }

        // Runs for every event, whether or not the flag is set.
        viewModel.dispatchEvent(event)
    }

    abstract fun onShowFindAStore()
}
