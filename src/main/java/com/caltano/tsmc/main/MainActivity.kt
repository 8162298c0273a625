/*
 * Hosts the app shell: the toolbar with its search input and store button, the bottom navigation,
 * the view-based navigation graph, the error banner, and the dialogs and bottom sheets shown over
 * them. Toolbar taps, text changes and lifecycle calls go to MainActivityViewModel; the view model
 * answers with MainEvent objects that onStart subscribes to and render applies flag by flag,
 * before handing each event back through vm.setEvent. The view model keeps vm.state,
 * vm.toolbarConfig and vm.storeButtonState across recreation, and onCreate reapplies them.
 * onCreate must inflate the binding and call setContentView before it looks up the NavController,
 * and subscriptions made in onStart live in disposables until onStop clears them.
 */
package com.caltano.tsmc.main

import analytics.AnalyticsClient
import analytics.Logger
import android.app.Dialog
import android.widget.ImageView
import android.widget.TextView
import dv.hide
import dv.setTextColorRes
import app.theme2.applyTsmcTheme
import calendar.BirthDatePicker
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricPrompt
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.compose.rememberNavController
import androidx.navigation.findNavController
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import base.BaseActivity
import com.github.techisfun.android.topsheet.TopSheetBehavior
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.caltano.feature.products.ui.android.FilterProductView
import app.fenlalor.FilterChipAdapter
import com.caltano.framework.ads.ui.android.overrideAdContext
import com.caltano.framework.ui.android.ErrorBanner
import com.caltano.tsmc.main.ProductSearchContract.BiometricSetupData
import com.caltano.tsmc.main.model.MainEvent
import com.caltano.tsmc.main.model.StoreButtonState
import com.caltano.tsmc.main.ProductSearchContract.TopSheetState
import com.caltano.tsmc.storedirectory.TSMCStoreSearchFragmentArgs
import app.list.viewmodel.AbstractListFragment
import com.urbanairship.messagecenter.InboxListener
import com.urbanairship.messagecenter.MessageCenter
import app.databinding.MainActivityBinding
import app.databinding.ProductFilterSortBinding
import app.databinding.SignInRequiredDialogBinding
import app.databinding.OfferSortOptionsBinding
import app.productdetail.deepLinkQualifier
import extensions.focusAndShowKeyboard
import extensions.getColorCompat
import extensions.hideKeyboard
import extensions.resourceName
import extensions.setOnSafeClickListener
import extensions.showKeyboard
import extensions.visible
import filters.FilterSectionModel
import geo.toLatLng
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import links.DeepLinkRouter
import app.navigation.NavigationScreen
import links.UrlHandler
import app.offerdetails.CategoryDetailsFragmentArgs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import routing.DeepLinkHandler
import routing.allowsBackNavigation
import routing.defaultFocus
import routing.hasScrollingToolbar
import routing.searchInputText
import routing.setupBottomNav
import routing.toolbarMode
import routing.toolbarStateId
import routing.toolbarTransitionDelay
import app.store2.StoreSummary
import sysnify.com.luckyrelationshop.R
import theme.TsmcTheme
import app.toast.ToastHelper
import toolbar.searchHint
import userfocus.searchQuery
import userfocus.title
import app.core2.UserFocus
import tracking.logDeepLinkInvocation
import tracking.trackScreenView
import java.io.File
import java.time.LocalDate
import java.util.concurrent.TimeUnit

/**
 * Registered as the NavController's destination listener in onCreate, and as the message center
 * inbox listener only between onResume and onPause.
 */
class MainActivity : BaseActivity(), NavController.OnDestinationChangedListener, InboxListener {

    /**
     * Set first thing in onCreate; every view access in this class goes through it, so nothing
     * that touches a view may run before that.
     */
    lateinit var binding: MainActivityBinding

    /**
     * Assigned in onCreate only after setContentView, because the navigation host fragment it
     * comes from lives in the content view.
     */
    lateinit var navController: NavController

    /**
     * Obtained through Koin's viewModel delegate, so the same instance survives a configuration
     * change; that is why onCreate can read state, toolbarConfig and storeButtonState back from
     * it.
     */
    private val vm: MainActivityViewModel by viewModel()
    // Read by the compose navigation (NavGraphSetup, NavigationEventCollector, collectDeepLinks), so not private.
    internal val deepLinkRouter: DeepLinkRouter by inject(deepLinkQualifier())
    /**
     * Gets the first try at the launch intent's URI and at each new intent's URI; other deep link
     * handling runs only when it returns false.
     */
    internal val urlHandler: UrlHandler by inject()
    /**
     * Holds the subscriptions made in onStart. onStop calls clear rather than dispose, so the same
     * container takes the next onStart's subscriptions.
     */
    private val disposables = CompositeDisposable()
    /**
     * Posts the delayed toolbar transitions. removeCallbacksAndMessages(null) drops everything
     * pending on it, both before each new post and in onStop.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Shared by the skip-login dialog and the sign-in-required dialog. Each one dismisses a
     * showing dialog before taking the field, and a dismissDialog event closes whichever is held
     * here.
     */
    private var skipLoginDialog: AlertDialog? = null
    /**
     * Shared by the sort sheet, the filter sheet and the birth date sheet. A new sheet hides the
     * previous one before replacing this reference, and the dismiss events close whichever is
     * held.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * Shared by the recommended and the forced upgrade dialogs, so at most one of them is shown
     * through this field.
     */
    private var upgradeDialog: AlertDialog? = null
    /**
     * Set in setupAppBarListener, which runs in onCreate before any event arrives; the banner's
     * TopSheetBehavior is looked up from it each time.
     */
    private var errorBanner: ErrorBanner? = null
    /**
     * The query of the focus last applied by applyToolbarConfig. The second text watcher passes it
     * to setSearchSubmit as the earlier text, with "" when it is null.
     */
    private var searchText: String? = null
    /**
     * Copied from focus.allowsBackNavigation() in applyToolbarConfig. It stays false until a
     * toolbar config is first applied, so until then back presses go to vm.backPress.
     */
    private var backPressAllowed: Boolean = false

    /**
     * Built in onCreate. showBiometricPrompt reads it, so a prompt cannot be shown earlier.
     */
    private lateinit var promptInfo: BiometricPrompt.PromptInfo
    /**
     * The prompt currently shown, or null. A new prompt cancels the old one first, and
     * showBiometricMessage cancels it and drops it.
     */
    private var biometricPrompt: BiometricPrompt? = null

    /**
     * Holds whether the app bar is scrolled off (showError) and whether the last shown banner
     * error is new. The offset listener and setNewErrorState write it, and onStart reads it. With
     * the default (false, true), neither setSearchSource branch runs.
     */
    private val toolbarStateSubject: BehaviorSubject<TopSheetState> =
        BehaviorSubject.createDefault(TopSheetState(showError = false, isNewError = true))

    /**
     * Bundle key under which onSaveInstanceState stores the selected bottom navigation item and
     * onRestoreInstanceState reads it back.
     */
    private val selectedItemKey = "binding.bottomNavigation.selectedItemId"

    /**
     * These screen names are looked up lazily, on first use after onCreate, and passed as
     * arguments to the view model's search and navigation calls.
     */
    private val storeSearchScreenName by lazy {
        getString(R.string.swiftly_storedirectory_store_search_fragment_screen_name)
    }

    private val productSearchScreenName by lazy {
        getString(R.string.swiftly_products_product_search_screen_name)
    }

    private val homeScreenName by lazy {
        getString(R.string.tsmc_home_screen_name)
    }

    private val listScreenName by lazy {
        getString(R.string.swiftly_list_fragment_screen_name)
    }

    /**
     * Runs on every layout change of the notification icon and moves the badge to match its new
     * bounds. It is added in onResume and removed in onPause, and reading badgeDrawable here
     * creates the badge on first use.
     */
    private val layoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        badgeDrawable.updateBadgeCoordinates(
            binding.toolbarContent.tsmcToolbarNotificationBell,
            binding.toolbarContent.tsmcToolbarNotificationIcon
        )
    }

    /**
     * Created on the first read, on the main thread, which is why no locking is used. Creating it
     * installs it as the notification icon's foreground, hidden and with a transparent background,
     * until updateBadge gives it a number.
     */
    private val badgeDrawable: BadgeDrawable by lazy(LazyThreadSafetyMode.NONE) {
        BadgeDrawable.create(this).also {
            it.setBackgroundColor(0)
            it.setBadgeTextColor(getColorCompat(R.color.white))
            it.setBadgeGravity(BadgeDrawable.TOP_END)
            it.setVisible(false)
            it.setMaxCharacterCount(3)
            binding.toolbarContent.tsmcToolbarNotificationIcon.foreground = it
        }
    }

    // Id of the registration trace started on the e-mail registration screen.
    private var pendingBackStackId: Int? = null

    /**
     * Kept in the companion object, so one DeepLinkHandler is shared by every MainActivity
     * instance, including one recreated after a configuration change. Its pending work is
     * cancelled on tab reselect, on back, and on bottom navigation changes.
     */
    companion object {
        private val deepLinkHandler = DeepLinkHandler()
    }

    /**
     * Starts one trace on the e-mail registration screen; the null check keeps a second visit from
     * starting another. Reaching home completes it, returning to login cancels it, and any other
     * destination leaves it running. For example, register email, then password, then home
     * completes the trace begun on the first screen.
     */
    private fun trackRegistrationFlow(destination: NavDestination) {
        when (destination.id) {
            R.id.homeFragment -> {
                pendingBackStackId?.let {
                    AnalyticsClient.completeRegistrationTrace(it)
                    pendingBackStackId = null
                }
            }
            R.id.tsmcLoginFragment -> {
                pendingBackStackId?.let {
                    AnalyticsClient.cancelRegistrationTrace(it)
                    pendingBackStackId = null
                }
            }
            R.id.tsmcRegisterEmailFragment -> {
                if (pendingBackStackId == null) {
                    pendingBackStackId = AnalyticsClient.startRegistrationTrace()
                }
            }
        }
    }

    /**
     * Order matters here: binding, restored motion state, content view, compose host, toolbar, app
     * bar listener, NavController, then a graph chosen by vm.state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainActivityBinding.inflate(layoutInflater)
        // After recreation vm.state still holds the earlier motion layout state. Setting progress
        // to 1 jumps straight to it, so the splash-to-main transition does not play again.
        binding.root.apply {
            if (vm.state != R.id.mainSplashState) {
                transitionToState(vm.state)
                progress = 1F
            }
        }
        setContentView(binding.root)
        setupAppNavigation()
        setupToolbar()
        setupAppBarListener()
        navController = findNavController(R.id.mainNavHostFragment)
        // Registered before any graph is set, so the start destination of the graph assigned just
        // below is reported too.
        navController.addOnDestinationChangedListener(this)

        // In the splash state no graph is set here; one is set later, when render receives
        // showMainScreen or showLoggedOut.
        when (vm.state) {
            R.id.mainLoggedInState -> setupLoggedInNav(isInit = true)
            R.id.mainLoggedOutState -> setupLoggedOutNav(isInit = true)
        }

        // Only strong biometrics are allowed, so the negative button text is required in place of
        // a device-credential fallback. Confirmation is not required after passive biometrics such
        // as face.
        promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getText(R.string.swiftly_identity_login_biometric_setup_title))
            .setSubtitle(getText(R.string.swiftly_identity_login_biometric_setup_message))
            .setNegativeButtonText(getText(R.string.swiftly_identity_login_biometric_negative))
            .setConfirmationRequired(false)
            .setAllowedAuthenticators(BIOMETRIC_STRONG)
            .build()

        // The ENV_SWITCHER extra wipes local data before anything else. The URI is then offered to
        // urlHandler, and only URIs it does not handle are logged as deep link invocations.
        // Navigating to such a link is left to setupLoggedInNav.
        intent?.let { launchIntent ->
            if (launchIntent.extras?.getBoolean("ENV_SWITCHER", false) == true) {
                resetAppData()
            }

            launchIntent.data?.let { data ->
                val isHandled = urlHandler.handle(data.toString())

                if (!isHandled) {
                    AnalyticsClient.logDeepLinkInvocation(data.toString())
                }
            }
        }
        // Reapplies the store button state kept in the view model, so the toolbar shows the same
        // store after recreation.
        vm.storeButtonState?.let { applyStoreButtonState(it) }

        // Tapping the tab that is already selected: at the tab's own destination the view model
        // pops to start; deeper in the tab, the back stack is popped down to the tab's destination
        // and that destination is kept. For example, home, then a detail screen, then a home tap
        // pops back to home.
        binding.bottomNavigation.setOnNavigationItemReselectedListener { item ->
            deepLinkHandler.cancelPending()
            when (navController.currentDestination?.id == item.itemId) {
                true -> vm.popToStart()
                false -> navController.popBackStack(item.itemId, false)
            }
        }
    }

    /**
     * Clears view model data, then the four preference files. commit writes synchronously, so they
     * are empty before the logged-out graph is set, and the cache directory is deleted last.
     */
    private fun resetAppData() {
        vm.clearUserData()
        this.getSharedPreferences(packageName + ".user_profile_prefs", Context.MODE_PRIVATE).edit().clear().commit()
        this.getSharedPreferences(this.getString(R.string.swiftly_framework_app_normal_prefs), Context.MODE_PRIVATE).edit().clear().commit()
        this.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().clear().commit()
        this.getSharedPreferences(this.getString(R.string.swiftly_flyers_android_selection_prefs), Context.MODE_PRIVATE).edit().clear().commit()
        setupLoggedOutNav(isInit = true)

        val cacheDir: File = this.cacheDir
        cacheDir.deleteRecursively()
    }

    /**
     * An offset of 0 means the app bar is fully expanded. The banner then peeks at the app bar's
     * height and showError turns false, keeping isNewError. Any collapse hides the peek and
     * publishes (true, false), which onStart turns into setSearchSource(true).
     */
    private fun setupAppBarListener() {
        errorBanner = binding.errorBanner
        binding.toolbarLayout.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
                if (offset == 0) {
                    TopSheetBehavior.from(errorBanner).peekHeight = appBarLayout.height
                    val current = toolbarStateSubject.value
                    toolbarStateSubject.onNext(
                        current?.copy(showError = false) ?: TopSheetState(false, true)
                    )
                } else {
                    TopSheetBehavior.from(errorBanner).peekHeight = 0
                    toolbarStateSubject.onNext(TopSheetState(true, false))
                }
            }
        )
    }

    /**
     * Keeps showError and only replaces isNewError. It runs before the banner is updated, so the
     * throttled subscriber sees the new flag.
     */
    private fun setNewErrorState(isNewError: Boolean) {
        val current = toolbarStateSubject.value
        toolbarStateSubject.onNext(
            current?.copy(isNewError = isNewError) ?: TopSheetState(false, isNewError)
        )
    }

    private fun setupAppNavigation() {
        binding.composeView.setContent {
            val navHostController = rememberNavController()
            // The compose host starts on EmptyScreen until a route is chosen.
            val currentScreen = remember { mutableStateOf<NavigationScreen>(EmptyScreen) }

            // While no compose screen is shown, the compose view is made transparent so the
            // view-based layout under it shows through. getColor(int) needs API 23, hence the
            // version check.
            if (currentScreen.value is EmptyScreen && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                binding.composeView.setBackgroundColor(getColor(android.R.color.transparent))
            }

            // lifecycleScope is fixed for the activity, so the collection starts once and ends
            // when this composition leaves. The deep link router's navigation requests are its
            // events, which collectDeepLinks hands to the feature graphs' handlers.
            LaunchedEffect(lifecycleScope) {
                collectDeepLinks(navHostController)
            }
            TsmcTheme {
                // The compose screen host: the feature graphs that NavGraphSetup adds, over the
                // deep link router.
                composeNavHost(
                    currentRoute = currentScreen,
                    navController = navHostController,
                    activity = this@MainActivity
                )
            }
        }
    }

    /**
     * Gives the navigation host the ScrollingViewBehavior, so it lays out below the AppBarLayout
     * and scrolls with it. A behavior already set is kept, so repeated calls from render do
     * nothing. If the view is missing, params is null and the type check fails.
     */
    private fun setupCoordinatorBehavior() {
        findViewById<View>(R.id.mainNavHostFragment)?.layoutParams.let { params ->
            if (params is CoordinatorLayout.LayoutParams && params.behavior == null) {
                params.behavior = AppBarLayout.ScrollingViewBehavior()
            }
        }
    }

    /**
     * Two text watchers are attached to the search input, and both run on every change, including
     * the setText calls in applyToolbarConfig and in render's updateSearchInput.
     */
    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        binding.toolbarContent.apply {
            tsmcToolbarSearchIcon.setOnSafeClickListener {
                vm.openSearchEntry(
                    UserFocus.empty(),
                    homeScreenName,
                    productSearchScreenName,
                    storeSearchScreenName
                )
            }

            // After recreation the saved focus is applied at once, with no delay and with the
            // motion set to its end state.
            vm.toolbarConfig?.let {
                applyToolbarConfig(
                    focus = it.focus,
                    showEndIcon = true,
                    isInteractive = true,
                    skipAnimation = true
                )
            }

            // Goes through this class's onBackPressed, so the backPressAllowed rule and the
            // pending deep link cancel apply to the up icon too.
            tsmcToolbarUpNavIcon.setOnSafeClickListener { onBackPressed() }

            tsmcToolbarNotificationIcon.setOnSafeClickListener(1000L) { vm.openInbox() }

            tsmcToolbarSearchInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Every change, typed or set in code, is sent to the view model with an empty
                // focus. The scan button turns fully transparent while the input holds text and
                // opaque again when it is empty.
                override fun afterTextChanged(s: Editable?) {
                    vm.setSearchText(
                        s?.toString() ?: "",
                        UserFocus.empty(),
                        productSearchScreenName
                    )

                    if (s.toString().isNotEmpty()) {
                        toolbarContentScanButton.alpha = 0f
                    } else {
                        toolbarContentScanButton.alpha = 1f
                    }
                }
            })

            toolbarOverflowIcon.setOnSafeClickListener { vm.showOverflow() }

            // Gaining focus opens the search entry just as the search icon does.
            // applyToolbarConfig clears focus, so a later tap on the input triggers this again.
            tsmcToolbarSearchInput.onFocusChangeListener =
                View.OnFocusChangeListener { _: View, hasFocus: Boolean ->
                    if (hasFocus) {
                        vm.openSearchEntry(
                            UserFocus.empty(),
                            homeScreenName,
                            productSearchScreenName,
                            storeSearchScreenName
                        )
                    }
                }

            setupScanButton(toolbarContentScanButton)

            toolbarContentClearSearchButton.setOnSafeClickListener {
                vm.clearSearch()
            }

            // The end and start icons both submit the query, as the keyboard's search action does
            // below.
            tsmcToolbarSearchInputLayout.setEndIconOnClickListener {
                submitSearchQuery()
            }

            tsmcToolbarSkipText.setOnSafeClickListener {
                vm.showSkipLogin()
            }

            tsmcToolbarSearchInputLayout.setStartIconOnClickListener {
                submitSearchQuery()
            }

            // Only the IME search action is consumed; returning false for other actions leaves
            // them to the default editor handling.
            tsmcToolbarSearchInput.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    submitSearchQuery()
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }

            tsmcToolbarSearchInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Sends the new text together with the applied focus's query, so the view model
                // can compare the two.
                override fun afterTextChanged(s: Editable?) {
                    s?.toString()?.let {
                        vm.setSearchSubmit(
                            it,
                            searchText ?: "",
                            storeSearchScreenName,
                            listScreenName,
                            productSearchScreenName
                        )
                    }
                }
            })
        }
    }

    /**
     * Turns a focus into toolbar state: icons, title, hint, input text, motion state and scroll
     * flags. It also saves the config in the view model and sets backPressAllowed.
     */
    private fun applyToolbarConfig(
        focus: UserFocus,
        showEndIcon: Boolean,
        isInteractive: Boolean,
        skipAnimation: Boolean
    ) {
        // skipAnimation forces a delay of 0, so the state change below happens at once instead of
        // being posted.
        val transitionDelay = if (skipAnimation) 0 else focus.toolbarTransitionDelay()
        val toolbarState = focus.toolbarStateId(focus.toolbarMode())
        val inputText = focus.searchInputText()
        backPressAllowed = focus.allowsBackNavigation()
        // Saved so onCreate can apply the same focus again after recreation.
        vm.toolbarConfig = MainActivityViewModel.ToolbarConfig(focus, showEndIcon, isInteractive)
        searchText = focus.searchQuery

        // The shopping list state swaps both search icons for the add-item icon and tints the
        // overflow icon. Otherwise the search icon returns and the tint list is set to null, which
        // restores the drawable's own colors.
        if (toolbarState == R.id.toolbar_content_title_searchinput_shopping_list) {
            binding.toolbarContent.tsmcToolbarSearchIcon.setImageResource(R.drawable.swiftly_list_ic_add_writein_list_item)
            binding.toolbarContent.tsmcToolbarSearchInputLayout.setStartIconDrawable(R.drawable.swiftly_list_ic_add_writein_list_item)
            binding.toolbarContent.toolbarOverflowIcon.imageTintList = ColorStateList.valueOf(
                resources.getColor(R.color.swiftly_list_ic_add_writein_list_item_icon)
            )
        } else {
            binding.toolbarContent.tsmcToolbarSearchIcon.setImageResource(R.drawable.ic_tsmc_search)
            binding.toolbarContent.tsmcToolbarSearchInputLayout.setStartIconDrawable(R.drawable.ic_tsmc_search)
            binding.toolbarContent.toolbarOverflowIcon.imageTintList = null
        }

        val toolbarContent = binding.toolbarContent
        with(toolbarContent) {
            tsmcToolbarTitle.text = focus.title ?: ""
            tsmcToolbarSearchInput.hint = focus.searchHint()
            // setText runs both text watchers. Selecting at the text's length places the cursor at
            // the end, e.g. after index 4 for "milk".
            tsmcToolbarSearchInput.setText(inputText)
            tsmcToolbarSearchInput.setSelection(inputText.length)
            tsmcToolbarSearchInputLayout.isEndIconVisible = showEndIcon
            // Clearing focus lets the next tap on the search input fire its focus listener again.
            currentFocus?.clearFocus()

            if (transitionDelay == 0) {
                if (toolbarMotion.currentState != toolbarState) {
                    toolbarMotion.transitionToState(toolbarState)
                }
            } else {
                // Drops any transition still pending from an earlier focus, so only the latest one
                // runs. Two focuses applied 100 ms apart with 300 ms delays end with just the
                // second state.
                mainHandler.removeCallbacksAndMessages(null)
                mainHandler.postDelayed({
                    if (toolbarMotion.currentState != toolbarState) {
                        toolbarMotion.transitionToState(toolbarState)
                    }
                }, transitionDelay.toLong())
            }

            // Jumps to the end of the transition instead of animating.
            if (skipAnimation) {
                toolbarMotion.progress = 1F
            }
        }

        val collapsingToolbar = binding.collapsingToolbar
        val layoutParams = collapsingToolbar.layoutParams as AppBarLayout.LayoutParams
        // A scrolling toolbar scrolls away, comes back on any upward scroll and snaps fully open
        // or shut. Flags of 0 pin it. The params are assigned back so the change takes effect.
        layoutParams.scrollFlags = when (focus.hasScrollingToolbar()) {
            true -> AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or
                AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            false -> 0
        }
        collapsingToolbar.layoutParams = layoutParams
    }

    /**
     * A null store gives null for both arguments. A navigation failure is logged with the
     * destination's resource name instead of being thrown.
     */
    fun openStoreSearch(store: StoreSummary?) {
        val storeId = store?.id
        val storeLatLng = store?.swiftlyLatLong?.toLatLng()
        val args = TSMCStoreSearchFragmentArgs(storeLatLng, storeId).toBundle()

        try {
            navController.navigate(R.id.tsmcStoreSearchFragment, args)
        } catch (e: Exception) {
            Logger.error(
                e,
                mapOf(
                    "destination" to resourceName(R.id.tsmcStoreSearchFragment)
                )
            )
        }
    }

    fun openOffersCategory(categoryId: String) {
        // Calls the base class's back handling directly, which skips this class's backPressAllowed
        // check and the pending deep link cancel, and then opens the category.
        super.onBackPressed()
        val args = CategoryDetailsFragmentArgs(categoryId = categoryId).toBundle()

        try {
            navController.navigate(R.id.tsmcOffersCategoryDetailsFragment, args)
        } catch (e: Exception) {
            Logger.error(
                e,
                mapOf(
                    "destination" to resourceName(R.id.tsmcOffersCategoryDetailsFragment)
                )
            )
        }
    }

    /**
     * Each new destination updates the registration trace, expands the app bar with animation so
     * the toolbar shows, and then tells the view model with the default focus.
     */
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        trackRegistrationFlow(destination)
        binding.toolbarLayout.setExpanded(true, true)

        vm.onDestinationChanged(
            destination.id,
            defaultFocus(),
            storeSearchScreenName,
            productSearchScreenName
        )
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent == null) return
        // Replaces the activity's intent, so a later setupLoggedInNav reads this intent's data.
        setIntent(intent)

        intent.overrideAdContext()?.let { focusId ->
            vm.setFocusIdFromIntent(focusId)
        }
        // The URI is stored on the view model even when it is null, so a new intent without data
        // clears an earlier link.
        val uri = intent.data?.toString()
        vm.setDeepLinkUri(uri)

        val isHandled = urlHandler.handle(uri ?: "")

        if (!isHandled) {
            // The handler's callback navigates only once a graph is set. In any other state, such
            // as splash, the data stays on the intent, and setupLoggedInNav handles it once the
            // logged-in graph is set. Clearing it afterwards keeps a later setup from navigating
            // there again.
            deepLinkHandler.handle(intent) {
                if (vm.state == R.id.mainLoggedInState || vm.state == R.id.mainLoggedOutState) {
                    intent.data?.let { data ->
                        try {
                            navController.navigate(data)
                        } catch (e: Exception) {
                            // Links without a matching destination are ignored.
                        }
                    }
                    intent.data = null
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The inbox listener and the badge layout listener are added here and removed in onPause,
        // so inbox updates reach this activity only while it is resumed.
        vm.onResume()

        MessageCenter.shared().inbox.addListener(this)
        binding.toolbarContent.tsmcToolbarNotificationIcon.addOnLayoutChangeListener(layoutChangeListener)
    }

    override fun onPause() {
        MessageCenter.shared().inbox.removeListener(this)
        binding.toolbarContent.tsmcToolbarNotificationIcon.removeOnLayoutChangeListener(layoutChangeListener)

        super.onPause()
    }

    /**
     * Back first cancels pending deep link work. When the focus allows back navigation the default
     * handling runs; otherwise the view model decides, using the default focus.
     */
    override fun onBackPressed() {
        deepLinkHandler.cancelPending()
        if (backPressAllowed) {
            super.onBackPressed()
        } else {
            vm.backPress(defaultFocus())
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // Falls back to the home item when nothing was saved.
        val selectedItemId = savedInstanceState.getInt(selectedItemKey, R.id.homeFragment)

        // The selection is applied once the activity is resumed, after the navigation graph and
        // bottom navigation have been set up in onCreate.
        lifecycleScope.launchWhenResumed {
            withContext(Dispatchers.Main) {
                binding.bottomNavigation.selectedItemId = selectedItemId
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(selectedItemKey, binding.bottomNavigation.selectedItemId)
    }

    override fun onStart() {
        super.onStart()

        // Events are handled on the main thread, because render touches views and the
        // NavController.
        vm.eventObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::render)
            .addTo(disposables)

        val focus = defaultFocus()
        val screenName = getString(R.string.swiftly_list_fragment_screen_name)
        // The query is trimmed, blank queries are passed over, and debounce and timeout values of
        // 100 ms and 1000 ms are passed, all under the list screen's name.
        vm.subscribeToSearch(
            { query -> query.trim() },
            { query -> query.isNotBlank() },
            debounceMs = 100L,
            timeoutMs = 1000L,
            focus = focus,
            screenName = screenName
        )

        // Emits at most one state per 500 ms while the app bar moves, always including the latest.
        // The subject replays its current value on subscribe, so the default (false, true) comes
        // first and calls nothing. (true, any) selects the error source, (false, false) the normal
        // one, and (false, true) leaves it.
        toolbarStateSubject
            .throttleLatest(500L, TimeUnit.MILLISECONDS)
            .subscribe { state ->
                if (state.showError) {
                    vm.setSearchSource(true, defaultFocus())
                } else if (!state.isNewError) {
                    vm.setSearchSource(false, defaultFocus())
                }
            }.addTo(disposables)
    }

    override fun onStop() {
        // Ends the event and search subscriptions and drops pending toolbar transitions; the
        // subject keeps its last state for the next onStart.
        disposables.clear()
        mainHandler.removeCallbacksAndMessages(null)
        super.onStop()
    }

    /**
     * Null text becomes "". The keyboard is hidden after the view model has the term.
     */
    fun submitSearchQuery() {
        val text = binding.toolbarContent.tsmcToolbarSearchInput.text?.toString() ?: ""
        vm.setSearchTerm(
            text,
            defaultFocus(),
            storeSearchScreenName,
            productSearchScreenName,
            listScreenName,
            homeScreenName
        )
        hideKeyboard()
    }

    /**
     * An empty click listener makes the banner clickable, so taps on it stop there. The banner is
     * then expanded whatever its current state.
     */
    private fun updateErrorBanner(hasError: Boolean) {
        errorBanner?.setInternetError(hasError)
        errorBanner?.setOnClickListener { }
        TopSheetBehavior.from(errorBanner).state = TopSheetBehavior.STATE_EXPANDED
    }

    /**
     * Each set flag is handled independently and in this fixed order, and one event may set
     * several. Flags that need data use checkNotNull or requireNotNull, which throw if the data is
     * missing. The event is returned to the view model only after all of them have been handled.
     */
    fun render(event: MainEvent) {
        // Back is handled first, so later flags act on the screen that back navigation leaves.
        if (event.navigateBack) handleBackPress()
        // The coordinator behavior is set before the logged-in graph replaces the current one.
        if (event.showMainScreen) {
            setupCoordinatorBehavior()
            setupLoggedInNav()
        }
        if (event.showLoggedOut) {
            setupLoggedOutNav()
        }
        if (event.showRegistrationComplete) {
            showRegistrationComplete()
        }
        if (event.showMessageCenter) {
            navController.navigate(R.id.tsmcMessageCenterFragment)
        }
        if (event.revealContentLoggedIn) {
            binding.root.transitionToState(R.id.mainLoggedInState)
        }
        if (event.revealContentLoggedOut) {
            // The logged-out reveal also moves the toolbar to its skip-only state.
            binding.root.transitionToState(R.id.mainLoggedOutState)
            binding.toolbarContent.toolbarMotion.transitionToState(R.id.tsmc_toolbar_skip_only_set)
        }
        if (event.updateToolbar) {
            setupCoordinatorBehavior()
            // toolbarFocus is required; missing end-icon and interactive flags count as false, and
            // the change animates.
            val focus = checkNotNull(event.toolbarFocus)
            val showEndIcon = event.isEndIconVisible ?: false
            val isInteractive = event.isToolbarInteractive ?: false
            applyToolbarConfig(focus, showEndIcon, isInteractive, false)
        }
        if (event.showSkipLogin) {
            showSkipLoginDialog()
        }
        if (event.showBiometricPrompt) {
            showBiometricPrompt(checkNotNull(event.biometricSetupData))
        }
        if (event.biometricSetupSucceeded) {
            showBiometricMessage(R.string.tsmc_biometric_setup_success)
        }
        if (event.biometricSetupFailed) {
            showBiometricMessage(R.string.tsmc_biometric_setup_failure)
        }
        if (event.updateInboxBadge) {
            updateBadge(checkNotNull(event.inboxUnreadCount))
        }
        // A search submitted on the search screen keeps that screen (a second one would miss the search's results).
        if (event.showProductSearch && navController.currentDestination?.id != R.id.tsmcProductSearchFragment) {
            navController.navigate(R.id.tsmcProductSearchFragment)
        }
        if (event.showClearSearch) {
            // INVISIBLE, unlike GONE, keeps the clear button's space, so the input's width does
            // not change as the button toggles.
            binding.toolbarContent.toolbarContentClearSearchButton.visibility = View.VISIBLE
        }
        if (event.hideClearSearch) {
            binding.toolbarContent.toolbarContentClearSearchButton.visibility = View.INVISIBLE
        }
        if (event.updateSearchInput) {
            val searchInput = binding.toolbarContent.tsmcToolbarSearchInput
            // Runs both text watchers, like any other text change.
            searchInput.setText(checkNotNull(event.searchInputText))
            searchInput.setSelection(event.searchInputText.length)
        }
        if (event.dismissBottomSheet) {
            bottomSheetDialog?.dismiss()
        }
        // Offer and category sorting use the same layout; claimed sorting uses its own. All three
        // go through OfferSortOptionsBinding.
        if (event.showOfferSortOptions) {
            showSortOptionsSheet(
                R.layout.tsmc_layout_offer_sort_options,
                checkNotNull(event.sortType),
                checkNotNull(event.currentSortOption)
            )
        }
        if (event.showClaimedSortOptions) {
            showSortOptionsSheet(
                R.layout.tsmc_layout_sort_options_claimed,
                checkNotNull(event.sortType),
                checkNotNull(event.currentSortOption)
            )
        }
        if (event.showCategorySortOptions) {
            showSortOptionsSheet(
                R.layout.tsmc_layout_offer_sort_options,
                checkNotNull(event.sortType),
                checkNotNull(event.currentSortOption)
            )
        }
        if (event.showBirthDatePicker) {
            showBirthDatePickerBottomSheet()
        }
        if (event.updateStoreButton) {
            val state = checkNotNull(event.storeButtonState)
            // Saved in the view model so onCreate can show the same button state after recreation.
            vm.storeButtonState = state
            applyStoreButtonState(state)
        }
        if (event.showStoreSearch) {
            openStoreSearch(event.favoriteStore)
        }
        if (event.showScanner) {
            navigateToScanner()
        }
        // The toolbar's overflow shows on the shopping list only: it opens the list's settings sheet.
        if (event.showListSettings) {
            // The navigation host's primary navigation fragment is the destination on screen. If
            // it is not a list fragment, nothing happens.
            val shown = supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)?.childFragmentManager?.primaryNavigationFragment
            (shown as? AbstractListFragment<*, *>)?.viewModel?.showRetry()
        }
        if (event.focusSearchInput) {
            binding.toolbarContent.tsmcToolbarSearchInput.focusAndShowKeyboard()
        }
        if (event.showOffersCategory) {
            openOffersCategory(requireNotNull(event.categoryId))
        }
        if (event.openPlayStore) {
            // Setting the package sends the view intent to the store app only, not to a browser.
            startActivity(Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("https://play.google.com/store/apps/details?id=" + "com.example.groceryapp")
                `package` = "com.android.vending"
            })
        }
        if (event.showRecommendedUpgrade) {
            showRecommendedUpgradeDialog()
        }
        if (event.showForcedUpgrade) {
            showForcedUpgradeDialog()
        }
        if (event.showSignInRequired) {
            showSignInRequiredDialog()
        }
        if (event.dismissDialog) {
            // The dialog held here may be either the skip-login or the sign-in-required dialog.
            skipLoginDialog?.dismiss()
        }
        if (event.showErrorBanner) {
            // isNewError is published before the banner changes, so the throttled subscriber sees
            // it with the next state.
            setNewErrorState(event.isNewError)
            updateErrorBanner(event.isInternetError)
        }
        if (event.hideErrorBanner) {
            collapseTopSheet()
        }
        if (event.showSoftKeyboard) {
            showKeyboard()
        }
        if (event.hideSoftKeyboard) {
            hideKeyboard()
        }
        if (event.showProductFilterSort) {
            val productFilters = checkNotNull(event.productFilterSort?.productFilters)
            val identifier = checkNotNull(event.productFilterSort?.identifier)
            showFilterSortSheet(
                R.layout.layout_product_filter_sort,
                productFilters,
                identifier
            )
        }
        if (event.dismissFilterSort) {
            // Like dismissBottomSheet, this closes whichever sheet is held, not only a filter
            // sheet.
            bottomSheetDialog?.dismiss()
        }
        if (event.showAddedToast) {
            ToastHelper.showAddedToast(this, checkNotNull(event.addedItemName))
        }
        if (event.showRemovedToast) {
            ToastHelper.showDeletedToast(this, checkNotNull(event.removedItemName))
        }
        vm.setEvent(event)
    }

    /**
     * The four flags are checked independently, so a state with more than one set applies each in
     * turn, and the last one wins where they touch the same views.
     */
    private fun applyStoreButtonState(state: StoreButtonState) {
        if (state.isLoading) {
            showStoreLoading()
        }
        if (state.hasStore) {
            showStore(checkNotNull(state.store))
        }
        if (state.isEmpty) {
            showNoStore()
        }
        if (state.isError) {
            showStoreError()
        }
    }

    /**
     * The buttons only call the view model; the dialog is closed by a later dismissDialog event or
     * by cancelling. The new dialog is built before the showing one is dismissed.
     */
    fun showSignInRequiredDialog() {
        val dialogBinding = SignInRequiredDialogBinding.inflate(layoutInflater).apply {
            closeButton.setOnSafeClickListener { vm.dismissSignInRequired() }
            signInButton.setOnSafeClickListener { vm.signIn() }
            signUpButton.setOnSafeClickListener { vm.signUp() }
        }

        val nextDialog = MaterialAlertDialogBuilder(this, R.style.Swiftly_Light_Dialog)
            .setView(dialogBinding.root)
            .setCancelable(true)
            .create()

        if (skipLoginDialog?.isShowing == true) {
            skipLoginDialog?.dismiss()
        }

        skipLoginDialog = nextDialog

        nextDialog.show()
    }

    private fun showRecommendedUpgradeDialog() {
        if (upgradeDialog?.isShowing == true) {
            upgradeDialog?.dismiss()
        }

        // Cancelable; the negative button closes it locally without telling the view model.
        upgradeDialog = MaterialAlertDialogBuilder(this, R.style.Swiftly_Light_Dialog)
            .setTitle(R.string.recommended_upgrade_title)
            .setMessage(R.string.recommended_upgrade_body)
            .setPositiveButton(R.string.recommended_cta) { _, _ ->
                vm.onUpgradeClicked()
            }
            .setNegativeButton(R.string.recommended_dismiss) { dialog, _ ->
                dialog.dismiss()
            }
            .setCancelable(true)
            .create()

        upgradeDialog?.show()
    }

    private fun showForcedUpgradeDialog() {
        if (upgradeDialog?.isShowing == true) {
            upgradeDialog?.dismiss()
        }

        // Not cancelable and with no negative button, so back and outside taps leave it open. An
        // AlertDialog button still closes it after onUpgradeClicked.
        upgradeDialog = MaterialAlertDialogBuilder(this, R.style.Swiftly_Light_Dialog)
            .setTitle(R.string.forced_upgrade_title)
            .setMessage(R.string.forced_upgrade_body)
            .setPositiveButton(R.string.forced_cta) { _, _ ->
                vm.onUpgradeClicked()
            }
            .setCancelable(false)
            .create()

        upgradeDialog?.show()
    }

    /**
     * The date defaults to null when render opens it. A dialog window is not part of the
     * activity's view tree, so its decor view is given the activity as lifecycle, ViewModel-store
     * and saved-state owner; ComposeView needs these owners when it attaches, and they are set
     * before setContentView and show.
     */
    private fun showBirthDatePickerBottomSheet(date: LocalDate? = null) {
        bottomSheetDialog?.hide()
        val composeView = ComposeView(this).apply {
            setContent {
                BirthDatePickerSheet(
                    initialDate = date,
                    onDismiss = { bottomSheetDialog?.dismiss() }
                )
            }
        }
        val nextDialog = BottomSheetDialog(this).apply {
            window?.decorView?.let { decorView ->
                decorView.setViewTreeLifecycleOwner(this@MainActivity)
                decorView.setViewTreeViewModelStoreOwner(this@MainActivity)
                decorView.setViewTreeSavedStateRegistryOwner(this@MainActivity)
            }
            setContentView(composeView)
            // Opened fully expanded instead of at peek height.
            setOnShowListener { dialog -> expandBottomSheet(dialog) }
            show()
        }
        bottomSheetDialog = nextDialog
    }

    /**
     * design_bottom_sheet is the Material container id inside a BottomSheetDialog. If it is
     * absent, the sheet keeps its default state.
     */
    private fun expandBottomSheet(dialog: DialogInterface) {
        val bottomSheet = (dialog as BottomSheetDialog)
            .findViewById<View>(R.id.design_bottom_sheet) ?: return
        BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Runs for navigateBack events and skips the backPressAllowed check. When the back stack has
     * nothing to pop, the default back handling runs instead.
     */
    private fun handleBackPress() {
        deepLinkHandler.cancelPending()
        hideKeyboard()
        if (!navController.popBackStack()) {
            super.onBackPressed()
        }
    }

    /**
     * The scanner slides in from below and out the same way, both on open and on pop; navigation
     * failures are dropped.
     */
    private fun navigateToScanner() {
        try {
            navController.navigate(
                R.id.tsmcScannerFragment,
                null,
                NavOptions.Builder()
                    .setEnterAnim(R.anim.slide_in_from_below)
                    .setExitAnim(R.anim.slide_out_to_below)
                    .setPopEnterAnim(R.anim.slide_in_from_below)
                    .setPopExitAnim(R.anim.slide_out_to_below)
                    .build()
            )
        } catch (e: Exception) {
            // Navigation failures are ignored.
        }
    }

    private fun showRegistrationComplete() {
        // Only in the logged-out state; in any other state the event does nothing.
        if (vm.state != R.id.mainLoggedOutState) return

        try {
            navController.navigate(
                R.id.tsmcRegistrationCompleteFragment,
                null,
                NavOptions.Builder()
                    .setEnterAnim(R.anim.slide_in_from_below)
                    .setExitAnim(R.anim.slide_out_to_below)
                    .setPopEnterAnim(R.anim.slide_in_from_below)
                    .setPopExitAnim(R.anim.slide_out_to_below)
                    .build()
            )
        } catch (e: Exception) {
            // Navigation failures are ignored.
        }
    }

    private fun showBiometricPrompt(data: BiometricSetupData) {
        // A prompt still open is cancelled before the new one is built.
        biometricPrompt?.cancelAuthentication()

        // Callbacks run on the main executor, so the view model is called on the main thread.
        val nextPrompt = BiometricPrompt(
            this,
            ContextCompat.getMainExecutor(this),
            object : BiometricPrompt.AuthenticationCallback() {
                // onAuthenticationFailed runs for each rejected attempt while the prompt stays
                // open, so only the prompt's error (its dismissal) reports cancellation.
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    vm.onBiometricSetupCancelled()
                }

                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    // The cipher comes from the authenticated result, not from the setup data, and
                    // is paired with the setup's email and password. A result without a crypto
                    // object makes checkNotNull throw.
                    vm.setBiometricSetup(
                        BiometricSetupData(
                            checkNotNull(result.cryptoObject?.cipher),
                            data.email,
                            data.password
                        )
                    )
                }
            })

        // The prompt authenticates with the setup data's cipher, which the success callback gets
        // back through the result's crypto object.
        nextPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(data.cipher))
        biometricPrompt = nextPrompt
    }

    /**
     * 5 shows "5" on the accent background; 0 or a negative count clears the number, makes the
     * background transparent and hides the badge. With three characters at most, 1500 shows as
     * "99+".
     */
    private fun updateBadge(number: Int) {
        if (number in 1..Int.MAX_VALUE) {
            badgeDrawable.setNumber(number)
            badgeDrawable.setBackgroundColor(getColorCompat(R.color.swiftly_theme_accent_badge))
        } else {
            badgeDrawable.clearNumber()
            badgeDrawable.setBackgroundColor(0)
        }
        badgeDrawable.setVisible(number > 0)
    }

    private fun setupScanButton(button: ImageButton) {
        button.setOnSafeClickListener { vm.scan() }
    }

    /**
     * Each showStore... method hands configure three view setups and a click action. During
     * loading, the first two are hidden and the third shown, and a tap still reaches
     * onStoreButtonClicked.
     */
    private fun showStoreLoading() {
        binding.toolbarContent.tsmcToolbarStoreButton.configure(
            { visibility = View.INVISIBLE },
            { visibility = View.INVISIBLE },
            { visibility = View.VISIBLE },
            { vm.onStoreButtonClicked() }
        )
    }

    private fun showStoreError() {
        // In the error state the first view shows the error drawable in the failed-text color, and
        // a tap retries the store load instead of opening the store.
        binding.toolbarContent.tsmcToolbarStoreButton.configure(
            {
                visible()
                setImageResource(R.drawable.swiftly_offers_cta_error)
                imageTintList = ColorStateList.valueOf(
                    getColorCompat(R.color.swiftly_theme_cta_failed_text)
                )
            },
            { visibility = View.VISIBLE },
            { visibility = View.GONE },
            { vm.retryStoreLoad() }
        )
    }

    private fun showNoStore() {
        // Passes null as the click action, so no store action is set.
        binding.toolbarContent.tsmcToolbarStoreButton.configure(
            ImageHider,
            { visibility = View.GONE },
            { visibility = View.GONE },
            null
        )
    }

    private fun showStore(store: StoreSummary) {
        // Here the second argument is PrimaryTextBinder, a TextView setup, which shows the store's
        // first address line.
        binding.toolbarContent.tsmcToolbarStoreButton.configure(
            { visibility = View.VISIBLE },
            PrimaryTextBinder(store),
            { visibility = View.GONE },
            { vm.onStoreButtonClicked() }
        )
    }

    private fun setupLoggedInNav(isInit: Boolean = false) {
        // The graph is under res/xml (Debian's aapt knows no navigation folder).
        val graph = navController.navInflater.inflate(R.xml.main_nav_graph)
        // Assigning the graph replaces the current one and its back stack, so the logged-out
        // screens are gone.
        graph.setStartDestination(R.id.loggedInNavGraph)
        navController.graph = graph

        binding.bottomNavigation.selectedItemId = R.id.loggedInNavGraph

        // Each selection through the bottom navigation cancels pending deep link work and hides
        // the keyboard.
        binding.bottomNavigation.setupBottomNav(navController) {
            deepLinkHandler.cancelPending()
            hideKeyboard()
        }
        binding.root.transitionToState(R.id.mainLoggedInState)
        vm.state = R.id.mainLoggedInState

        if (isInit) {
            // Initial setup jumps to the end of the motion transition instead of animating.
            binding.root.progress = 1F
        }
        // Deep link data left on the intent, such as from onNewIntent during splash, is handled
        // once the graph exists. The data is then cleared so a later setup does not navigate there
        // again.
        vm.setDeepLinkUri(intent.data?.toString())
        intent.overrideAdContext()?.let { focusId ->
            vm.setFocusIdFromIntent(focusId)
        }
        deepLinkHandler.handle(intent) {
            intent.data?.let { data ->
                try {
                    navController.navigate(data)
                } catch (e: Exception) {
                    // Links without a matching destination are ignored.
                }
            }
            intent.data = null
        }
    }

    /**
     * Unlike the logged-in setup, this sets up neither the bottom navigation nor deep link
     * handling.
     */
    private fun setupLoggedOutNav(isInit: Boolean = false) {
        val graph = navController.navInflater.inflate(R.xml.main_nav_graph)
        graph.setStartDestination(R.id.welcomeSubgraph)
        navController.graph = graph

        binding.root.transitionToState(R.id.mainLoggedOutState)
        vm.state = R.id.mainLoggedOutState

        if (isInit) {
            binding.root.progress = 1F
        }
    }

    private fun collapseTopSheet() {
        TopSheetBehavior.from(errorBanner).state = TopSheetBehavior.STATE_COLLAPSED
    }

    private fun showSkipLoginDialog() {
        // The positive button skips login and hides the keyboard; the negative button only closes
        // the dialog. The dialog is built before a showing one is dismissed.
        val alertDialog = MaterialAlertDialogBuilder(this, R.style.Swiftly_Light_Dialog)
            .setTitle(getString(R.string.tsmc_skip_login_and_registration_dialog_title))
            .setMessage(getString(R.string.tsmc_skip_login_and_registration_dialog_message))
            .setCancelable(true)
            .setPositiveButton(getString(R.string.tsmc_skip_login_and_registration_positive_button)) { _, _ ->
                vm.skipLogin()
                hideKeyboard()
            }
            .setNegativeButton(getString(R.string.tsmc_skip_login_and_registration_negative_button)) { _, _ ->
            }
            .create()

        if (skipLoginDialog?.isShowing == true) {
            skipLoginDialog?.dismiss()
        }

        skipLoginDialog = alertDialog

        alertDialog.show()
    }

    /**
     * Maps the checked radio button to an option name. The savings and value buttons both give
     * "MostSavings", and anything else, including -1 when nothing is checked, gives "TopDeals".
     */
    private fun getSortOptionName(selectedButtonId: Int): String {
        return when (selectedButtonId) {
            R.id.sortLayoutRadioButtonAscendingExpiration -> "ExpiresSoon"
            R.id.sortLayoutRadioButtonDescendingCreationDate -> "NewestFirst"
            R.id.sortLayoutRadioButtonDescendingPopularity -> "MostClipped"
            R.id.sortLayoutRadioButtonDescendingSavings,
            R.id.sortLayoutRadioButtonDescendingValue -> "MostSavings"

            else -> "TopDeals"
        }
    }

    /**
     * Picks the radio button for an option name. "MostSavings" picks the savings button when
     * canUseCombinedValue is true and the value button otherwise; unknown names pick the rank
     * button. The rank button maps back to "TopDeals", so a round trip keeps the name.
     */
    private fun sortRadioIdFor(selectedOption: String, canUseCombinedValue: Boolean): Int {
        return when (selectedOption) {
            "NewestFirst" -> R.id.sortLayoutRadioButtonDescendingCreationDate
            "MostClipped" -> R.id.sortLayoutRadioButtonDescendingPopularity
            "MostSavings" -> when (canUseCombinedValue) {
                true -> R.id.sortLayoutRadioButtonDescendingSavings
                false -> R.id.sortLayoutRadioButtonDescendingValue
            }
            "ExpiresSoon" -> R.id.sortLayoutRadioButtonAscendingExpiration
            "TopDeals" -> R.id.sortLayoutRadioButtonDescendingRank
            else -> R.id.sortLayoutRadioButtonDescendingRank
        }
    }

    private fun showSortOptionsSheet(
        layoutRes: Int,
        sortType: String,
        currentOption: String
    ) {
        // The previous sheet is hidden, not dismissed, before the new one is built.
        bottomSheetDialog?.hide()
        val sortBinding = when (layoutRes) {
            R.layout.tsmc_layout_offer_sort_options,
            R.layout.tsmc_layout_sort_options_claimed -> {
                OfferSortOptionsBinding.inflate(layoutInflater).apply {
                    closeButton.setOnSafeClickListener { vm.dismissSortOptions() }
                    submitButton.setOnSafeClickListener {
                        vm.applySortOption(
                            sortType,
                            getSortOptionName(sortRadioGroup.checkedRadioButtonId)
                        )
                    }
                    // Always called with false here, so a current "MostSavings" checks the value
                    // button. The cast leaves the group unchanged if the id is not a RadioButton.
                    val selectedId = sortRadioIdFor(currentOption, false)
                    (root.findViewById<View>(selectedId) as? RadioButton)?.isChecked = true
                }
            }
            else -> null
        } ?: return

        val nextDialog = BottomSheetDialog(this)
        nextDialog.setContentView(sortBinding.root)
        // A screen view is tracked each time the sheet shows, with empty previous-screen fields.
        nextDialog.setOnShowListener {
            val screenName = getString(R.string.tsmc_offer_category_details_sort_screen_name)
            AnalyticsClient.trackScreenView(
                screenClass = BottomSheetDialog::class.java.name,
                previousScreenName = "",
                previousScreenClass = "",
                screenName = screenName
            )
        }
        nextDialog.show()
        bottomSheetDialog = nextDialog
    }

    private fun showFilterSortSheet(
        layoutRes: Int,
        productFilters: List<FilterProductView.FilterSection>,
        identifier: String
    ) {
        // Builds a copy of each section with an empty mutable chip list and the same expanded
        // state, title and field type; these copies are what "see results" sends.
        val editedSections = productFilters.toList().map { section ->
            FilterProductView.FilterSection.Data(
                ArrayList<FilterProductView.FilterChip>(),
                section.isExpanded,
                section.title,
                section.fieldType
            )
        }
        bottomSheetDialog?.hide()

        // A section's chip adapter hands its checked chips to the section's copy (SectionFilterListener).
        val sectionModels = productFilters.mapIndexed { index, section ->
            (editedSections[index].filterChips as MutableList).clear()
            FilterChipAdapter(section, SectionFilterListener(editedSections, index))
        }

        val sheetBinding = if (layoutRes == R.layout.layout_product_filter_sort) {
            ProductFilterSortBinding.inflate(layoutInflater).also {
                // The filter list is capped at 60% of the screen height, e.g. 1200 px on a 2000 px
                // display.
                it.filterView.setMaxHeight((resources.displayMetrics.heightPixels * 0.6).toInt())
                it.filterView.bindAdapters(sectionModels)
            }
        } else {
            null
        } ?: return

        val nextDialog = BottomSheetDialog(this)
        sheetBinding.exitButton.setOnSafeClickListener { vm.dismissFilterSort() }
        sheetBinding.seeResultsButton.setOnSafeClickListener {
            vm.applyProductFilters(editedSections, identifier)
        }
        // Clearing goes to the view model with the identifier only; the edited copies are not
        // sent.
        sheetBinding.clearButton.setOnSafeClickListener { vm.clearProductFilters(identifier) }
        nextDialog.setContentView(sheetBinding.root)
        nextDialog.show()
        bottomSheetDialog = nextDialog
    }

    /**
     * The toast shows first; then any prompt still open is cancelled and released.
     */
    private fun showBiometricMessage(@StringRes messageRes: Int) {
        Toast.makeText(this, messageRes, Toast.LENGTH_LONG).show()
        biometricPrompt?.cancelAuthentication()
        biometricPrompt = null
    }

    override fun onWindowInsetsChanged(
        statusBarInsets: Insets,
        systemBarInsets: Insets,
        navigationBarInsets: Insets
    ) {
        // Intentionally empty.
    }

    /**
     * Forwards the inbox's unread count to the view model, which answers with an updateInboxBadge
     * event handled in render.
     */
    override fun onInboxUpdated() {
        vm.setInboxUnreadCount(MessageCenter.shared().inbox.unreadCount)
    }

    /**
     * The compose host's first route; while the route is this object, setupAppNavigation makes the
     * compose view transparent.
     */
    internal object EmptyScreen : NavigationScreen

    // Reference to the current bottom sheet dialog
    private var bottomSheetDialogRef: Dialog? = null

    /**
     * Shows a bottom sheet for picking the birth date, starting at [date].
     * A picked date is passed to the ViewModel and the bottom sheet is hidden.
     */
    // the sheet of the first picker form; showBirthDatePicker opens the one above (BirthDatePickerSheet)
    @JvmName("showBirthDatePickerBottomSheetAt")
    private fun showBirthDatePickerBottomSheet(date: LocalDate) {
        val composeView = ComposeView(this).apply {
            setContent {
                applyTsmcTheme {
                    BirthDatePicker(date = date) {
                        vm.onBirthDateSet(it)
                        bottomSheetDialogRef?.hide()
                    }
                }
            }
        }
        val dialog = BottomSheetDialog(this)
        dialog.setContentView(composeView)
        // Kept in bottomSheetDialogRef rather than bottomSheetDialog, so the dismiss events and
        // the other sheets' hide calls do not reach this sheet.
        bottomSheetDialogRef = dialog
        dialog.show()
    }

    /**
     * A stateless function object that hides the image view it is given; showNoStore passes it to
     * configure.
     */
    private object ImageHider : (ImageView) -> Unit {
        override operator fun invoke(imageView: ImageView) {
            imageView.hide()
        }
    }

    /**
     * Shows the store's first address line in the primary text color.
     */
    private class PrimaryTextBinder(private val storeSummary: StoreSummary) : (TextView) -> Unit {
        override fun invoke(textView: TextView) {
            textView.text = storeSummary.addressLine1
            textView.setTextColorRes(R.color.swiftly_theme_text_primary)
        }
    }

}
