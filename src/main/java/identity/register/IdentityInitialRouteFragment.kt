/*
 * Shows the initial route screen, where the user can sign up, log in or skip, and turns
 * InitialRouteViewModel events into UI actions. onAttach injects vm before any view exists, and
 * onCreateView wires clicks to vm and stores the binding. onResume subscribes render to vm's
 * events on the main thread, and onPause tears that down along with any open dialog. Subclasses
 * hook in through onBindingReady, onEmailAvailable and onFinished.
 */
package identity.register

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.login.InitialRoute
import app.session4.BaseApplication
import app.session4.BaseFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import databinding.IdentityInitialRouteBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import rx.addTo
import app.android.setOnDebouncedClickListener
import extensions.linkText
import sysnify.com.luckyrelationshop.R

open class IdentityInitialRouteFragment : BaseFragment() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Members are injected through the application's per-class injector
        (context.applicationContext as BaseApplication)
            .binder
            .toCallback(IdentityInitialRouteFragment::class)
            .invoke(this)
    }

    /**
     * Set by the injector in onAttach; the click handlers and lifecycle methods below rely on it
     * being set by then.
     */
    lateinit var vm: InitialRouteViewModel

    private var binding: IdentityInitialRouteBinding? = null
    private var dialog: AlertDialog? = null

    private val disposables = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = IdentityInitialRouteBinding.inflate(inflater, container, false).apply {
        identityInitialRouteRegisterButton.setOnDebouncedClickListener { vm.showSignUp() }
        identityInitialRouteLoginCtaText.linkText(R.string.identity_initial_route_login_cta) { _, _, _ -> vm.showLogin() }
        identityInitialRouteSkipText.setOnDebouncedClickListener { vm.showSkipConfirmation() }

        // The binding must be stored before onBindingReady runs, or getBinding would throw there.
        binding = this
        onBindingReady(getBinding())
    }.root

    protected open fun onBindingReady(binding: IdentityInitialRouteBinding) {
    }

    /**
     * Reading this throws, so a subclass that is actually shown has to override it.
     */
    override val screenName: String get() = throw AbstractMethodError()
    /**
     * Null after onDestroyView, because the binding is cleared there.
     */
    override val initialFocusId: Int? get() = binding?.identityInitialRouteSkipText?.id
    fun getBinding(): IdentityInitialRouteBinding = binding
        ?: throw IllegalStateException("Must access between onCreateView and onDestroyView")

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The subscription is made on each resume and cleared in onPause, so at most one is active
        // while the fragment is resumed.
        vm
            .eventObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::render)
            .addTo(disposables)
        vm.onResume()
    }

    override fun onPause() {
        // Clearing vm and the subscriptions before dismissing the dialog means no further render
        // calls arrive while the screen is paused.
        vm.clear()
        disposables.clear()
        dialog?.dismiss()
        super.onPause()
    }

    protected open fun render(event: InitialRoute.Event) {
        // Each event is handed back to vm before the fragment acts on it.
        vm.dispatchEvent(event)

        // The checks are independent, so one event can report an email, finish and open the dialog
        // together; checkNotNull throws if hasEmail is true but emailForLogin is null.
        if (event.hasEmail()) {
            onEmailAvailable(checkNotNull(event.emailForLogin))
        }

        if (event.showSignUp) {
            onFinished()
        }

        if (event.showSkipConfirmation) {
            // Kept in dialog so onPause can dismiss it; the positive button switches to anonymous
            // mode and the negative one only closes the dialog.
            dialog = MaterialAlertDialogBuilder(requireContext(), R.style.IdentityInitialRouteDialog)
                .setTitle(R.string.identity_initial_route_skip_dialog_title)
                .setMessage(R.string.identity_initial_route_skip_dialog_message)
                .setPositiveButton(R.string.identity_initial_route_skip_dialog_positive) { _, _ ->
                    vm.enableAnonymousMode()
                }
                .setNegativeButton(R.string.identity_initial_route_skip_dialog_negative) { dialog, _ ->
                    dialog.dismiss()
                }
                .setCancelable(true)
                .create()
                .also {
                    dialog = it
                    it.show()
                }
        }
    }

    protected open fun onEmailAvailable(email: String) {
        // do nothing by default, but classes can overwrite this
    }

    protected open fun onFinished() {
    }
}
