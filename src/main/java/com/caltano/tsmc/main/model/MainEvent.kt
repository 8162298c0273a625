package com.caltano.tsmc.main.model

import app.core2.UserFocus
import com.caltano.tsmc.main.ProductSearchContract

/**
 * One update of the main screen; MainActivity.render applies every flag that is set, in a fixed
 * order, and hands the event back to the view model.
 */
data class MainEvent(
    val navigateBack: Boolean = false,
    val showMainScreen: Boolean = false,
    val showLoggedOut: Boolean = false,
    val showRegistrationComplete: Boolean = false,
    val showBirthDatePicker: Boolean = false,
    val showSkipLogin: Boolean = false,
    val showSignInRequired: Boolean = false,
    val revealContentLoggedIn: Boolean = false,
    val revealContentLoggedOut: Boolean = false,
    val showBiometricPrompt: Boolean = false,
    val biometricSetupData: ProductSearchContract.BiometricSetupData? = null,
    val biometricSetupSucceeded: Boolean = false,
    val biometricSetupFailed: Boolean = false,
    val dismissBottomSheet: Boolean = false,
    val openPlayStore: Boolean = false,
    val showRecommendedUpgrade: Boolean = false,
    val showForcedUpgrade: Boolean = false,
    val dismissDialog: Boolean = false,
    val showErrorBanner: Boolean = false,
    val isInternetError: Boolean = false,
    val hideErrorBanner: Boolean = false,
    val dismissFilterSort: Boolean = false,
    val focusSearchInput: Boolean = false,
    val showSoftKeyboard: Boolean = false,
    val hideSoftKeyboard: Boolean = false,
    val updateToolbar: Boolean = false,
    val toolbarFocus: UserFocus? = null,
    val isEndIconVisible: Boolean? = null,
    val isToolbarInteractive: Boolean? = null,
    val showClearSearch: Boolean = false,
    val hideClearSearch: Boolean = false,
    val updateSearchInput: Boolean = false,
    val searchInputText: String? = null,
    val updateInboxBadge: Boolean = false,
    val inboxUnreadCount: Int? = null,
    val showAddedToast: Boolean = false,
    val addedItemName: String? = null,
    val showRemovedToast: Boolean = false,
    val removedItemName: String? = null,
    val updateStoreButton: Boolean = false,
    val storeButtonState: StoreButtonState? = null,
    val showStoreSearch: Boolean = false,
    val showScanner: Boolean = false,
    val favoriteStore: app.store2.StoreSummary? = null,
    val showMessageCenter: Boolean = false,
)
