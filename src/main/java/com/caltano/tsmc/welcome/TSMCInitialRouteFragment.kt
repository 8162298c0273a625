/*
 * Extends the shared initial route screen with app-specific content and with presenter events that
 * can force the login or sign-up screen. While resumed, it subscribes to the presenter. It also
 * runs a timed check that forces the root view to fill its parent until it has a non-zero size.
 * onPause stops both.
 */
package com.caltano.tsmc.welcome

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import databinding.IdentityInitialRouteBinding
import identity.register.IdentityInitialRouteFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import logging.Logger
import org.koin.android.ext.android.inject
import rx.addTo
import sysnify.com.luckyrelationshop.R

class TSMCInitialRouteFragment : IdentityInitialRouteFragment() {
    private val presenter by inject<TsmcInitialRoute.Presenter>()
    private val disposables = CompositeDisposable()
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Both overrides navigate while recording the previous screen; login also gets the email to
     * prefill.
     */
    override fun onFinished() = InitialRouteDirections.toRegisterEmail().navigateWithPreviousScreen()

    override fun onEmailAvailable(email: String) = InitialRouteDirections.toLogin(email).navigateWithPreviousScreen()

    override val screenName: String
        get() = getString(R.string.swiftly_identity_initial_route_screen_name)

    override fun onBindingReady(binding: IdentityInitialRouteBinding) {
        val context = binding.root.context
        // The custom layout is attached inside the shared container, adding to what the base
        // binding already shows.
        LayoutInflater.from(context)
            .inflate(R.layout.tsmc_initial_route_custom_content, binding.container, true)
    }

    override fun onResume() {
        super.onResume()

        presenter.observe()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::renderTSMCEvent)
            .addTo(disposables)

        presenter.onResume()

        // Started after every resume; onPause removes pending callbacks, so the retry loop does
        // not outlive the pause.
        scheduleInitialContentHack()
    }

    internal fun renderTSMCEvent(event: TsmcInitialRoute.InitialRouteEvent) {
        if (event.forceShowLogin) {
            // An empty email opens login with nothing prefilled. If an event sets both flags, both
            // navigations run, login first.
            this.onEmailAvailable("")
        }

        if (event.forceShowSignUp) {
            onFinished()
        }
    }

    override fun onPause() {
        presenter.clear()
        disposables.clear()
        // Passing null removes every posted runnable, including a pending retry.
        handler.removeCallbacksAndMessages(null)
        super.onPause()
    }

    // Retries until the root view has a size, forcing match_parent layout params meanwhile.
    private fun scheduleInitialContentHack() {
        handler.postDelayed(
            object : Runnable {
                private var attempts: Int = 0

                override fun run() {
                    // The attempt is counted before the size check. With 50 ms steps and 100
                    // attempts, the check runs at most 100 times, the last about 5000 ms after
                    // resume.
                    attempts++
                    val missingContents = view?.let {
                        if (it.height == 0 || it.width == 0) {
                            it.layoutParams = it.layoutParams.apply {
                                height = MATCH_PARENT
                                width = MATCH_PARENT
                            }
                            true
                        } else {
                            false
                        }
                    } ?: true
                    if (missingContents && attempts < ATTEMPTS) {
                        handler.postDelayed(this, DELAY_MS)
                    } else if (missingContents) {
                        // The warning is logged only when the last attempt still finds no size; a
                        // view that gets a size ends the loop silently.
                        Logger.warn("initial content hack timeout", attributes = mapOf("attempts" to attempts.toString()))
                    }
                }
            },
            DELAY_MS
        )
    }

    private companion object {
        private const val DELAY_MS = 50L
        private const val ATTEMPTS = 100
    }
}
