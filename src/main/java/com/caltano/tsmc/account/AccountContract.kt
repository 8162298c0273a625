/*
 * Defines the account screen's contract: the interactor that does data and session work, the view
 * that publishes `Event` state, and the value types that make up that state. Every `Event` is one
 * immutable snapshot. Each companion factory fills in only the field it is about and leaves every
 * other field at its default. Account data goes in `accountInfo`, one navigation effect in
 * `showExternalData`, and ad state in `showAdData` or `showAdDataDetails`.
 * `Factory.createPresenter` is the one place where an interactor and a network-error test are
 * joined into an `AccountView`.
 */
package com.caltano.tsmc.account

import app.account3.AccountActions
import ads.telemetry.AdContextOverrideToken
import auth.ProfileUpdate
import app.core2.LoadingState
import identity.data.UserProfileDataSource
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import app.session5.ResettableSource
import app.session5.SessionInteractor
import app.store2.LatLng2
import app.store2.StoreSummary

interface AccountContract {

    /**
     * Data and session operations for the screen; it extends `SessionInteractor`, so session
     * members come from there as well.
     */
    interface AccountInteractor : SessionInteractor {
        fun getStoreSummary(storeId: String?): Single<StoreSummary>
        fun updateOptIn(userId: String, isOptedIn: Boolean): Single<ProfileUpdate>

        fun getActionItem(hasActions: String): Single<AccountActions.ActionItem>
        fun clearAccountData(): Completable
        fun observeAdContext(): Single<String>
        fun signOut(): Completable
        fun onStop()
        fun adContextOverrides() : Observable<AdContextOverrideToken>
        /**
         * Takes the error as an integer code, not a throwable.
         */
        fun showError(httpResponseError: Int)

        fun userProfileEvents(): Observable<UserProfileDataSource.UserProfileEvent>

    }

    /**
     * As a `ResettableSource<Event>`, it publishes `Event` snapshots, and its methods pass
     * lifecycle and click input into it.
     */
    interface AccountView : ResettableSource<Event> {

        fun onRefresh()
        fun onPause()
        fun onStart()
        fun onResume2()
        fun onBack()
        fun onDestroy()
        fun onAccountItemClicked(holderId: String)
    }

    /**
     * Three states: `KnownUserInfo` means profile data is present, `NoAccountInfo` means the
     * account is known to be absent, and a null `accountInfo` in `Event` means neither has been
     * decided.
     */
    sealed class AccountInfo
    data class KnownUserInfo(
        val firstName: String,
        val lastName: String,
        val email: String,
        val phoneNumber: String,
        val storeAddress: String,
        val associateId: String?,
    ) : AccountInfo() {
        /**
         * True for an empty or whitespace-only address, such as "" or "   ".
         */
        fun isStoreAddressBlank() = storeAddress.isBlank()
    }
    object NoAccountInfo : AccountInfo()

    sealed class AdPreviewState
    data class ShowRemoveAdPreviews(
        val show: Boolean
    ) : AdPreviewState()

    /**
     * `Event` holds at most one of these, in `showExternalData`.
     */
    sealed class AccountEffect
    object ShowLoginPrompt : AccountEffect()
    object ShowLogoutPrompt : AccountEffect()
    data class ShowUpdateProfile(val knownUserInfo: KnownUserInfo) :   AccountEffect()
    object ShowRewardsDetails : AccountEffect()
    object ShowErrorDialog : AccountEffect()
    object ShowHelp : AccountEffect()
    object ShowSupportChat : AccountEffect()
    object ShowAccountSupport : AccountEffect()

    /**
     * Both values are optional, so a search can start from a position, from a store id, or from
     * neither.
     */
    data class ShowStoreSearch(
        val latLong: LatLng2? = null,
        val storeId: String? = null,
    ) : AccountEffect()

    data class ShowCustomLink(val url: String) : AccountEffect()


    sealed class AdDataState
    object ShowAdDataDetails : AdDataState()
    data class AdTokenDialog(val token: String) : AdDataState()

    /**
     * All fields default to "nothing to show": `loadingState` 0 and every nullable field null.
     * Because of this, a factory that sets one field produces an event with no account info, no
     * effect and no ad state.
     */
    data class Event(
        override val loadingState: Int = 0,
        val accountInfo: AccountInfo? = null,
        val errorUpdate : Int? = null,
        val showAdData : AdPreviewState? = null,
        private val showExternalData : AccountEffect? = null,
        private val showMainContent : Boolean = false,
        private val showAdDataDetails: AdDataState? = null,
    ) : LoadingState {

        /**
         * Null both when `accountInfo` is null and when it is `NoAccountInfo`.
         */
        val knownUserInfo get() = accountInfo as? KnownUserInfo
        /**
         * Also true for `NoAccountInfo`, so this means "decided", not "signed in".
         */
        val hasAccountInfo get() = accountInfo != null
        val isAccountNotLoggedIn get() = accountInfo is NoAccountInfo

        /**
         * These constructor fields are private and are read only through these getters.
         */
        val showExternalDataState get() = showExternalData
        val showAdDataDetailsState get() = showAdDataDetails
        val isShowMainContentState get() = showMainContent

        /**
         * These are plain equality checks, so a null `errorUpdate` makes all three false, and a
         * value such as 3 matches none of them.
         */
        val isErrorUpdateZero get() = errorUpdate == 0
        val isErrorUpdateOne  get() = errorUpdate == 1
        val isErrorUpdateTwo get() = errorUpdate == 2

        /**
         * When `showAdData` is null, both this flag and `isRemoveAdPreviewShown` are false, so
         * "not hidden" does not mean "shown".
         */
        val isAdPreviewHidden : Boolean get() =
            showAdData is ShowRemoveAdPreviews && !showAdData.show
        val isRemoveAdPreviewShown : Boolean get() =
            showAdData is ShowRemoveAdPreviews && showAdData.show

        companion object Companion {
            operator fun invoke(loadingState : Int) =
                Event(loadingState = loadingState)

            /**
             * A String argument cannot match the constructor's first parameter, which is an `Int`.
             * So `Event("abc")` resolves here and gives an event whose only content is
             * `AdTokenDialog("abc")`.
             */
            operator fun invoke(token : String) = Event(showAdDataDetails = AdTokenDialog(token))

            /**
             * Every field keeps its default, so the result equals a default `Event()`.
             */
            fun hideAdDataDetails() = Event(showAdDataDetails = null)

            fun noAccountInfo() = Event(accountInfo = NoAccountInfo)

            fun adDataDetails() = Event(showAdDataDetails = ShowAdDataDetails)

            fun customLink(url: String) = Event(showExternalData = ShowCustomLink(url))

            fun accountSupport() = Event(showExternalData = ShowAccountSupport)

            fun mainContent() = Event(showMainContent = true)

            fun help() = Event(showExternalData = ShowHelp)

            fun removeAdPreviews(show: Boolean) = Event(showAdData = ShowRemoveAdPreviews(show))

            fun supportChat() = Event(showExternalData = ShowSupportChat)

            fun logoutPrompt() = Event(showExternalData = ShowLogoutPrompt)

            fun loginPrompt() = Event(showExternalData = ShowLoginPrompt)

            fun storeSearch(latLong: LatLng2? = null, storeId: String? = null) =
                Event(showExternalData = ShowStoreSearch(latLong, storeId))

            /**
             * With no argument, `errorUpdate` is null, so all of the `isErrorUpdate*` flags are
             * false for this dialog.
             */
            fun errorDialog(errorUpdate: Int? = null) =
                Event(errorUpdate = errorUpdate, showExternalData = ShowErrorDialog)

            fun rewardsDetails() = Event(showExternalData = ShowRewardsDetails)

            /**
             * The profile travels only inside the `ShowUpdateProfile` effect. `accountInfo` stays
             * null, so `hasAccountInfo` is false for this event.
             */
            fun updateProfile(
                firstName: String,
                lastName: String,
                userEmail: String,
                userPhoneNumber: String,
                storeAddress: String,
                associateId: String?,
                errorUpdate: Int?,
            ) = Event(
                errorUpdate = errorUpdate,
                showExternalData = ShowUpdateProfile(
                    KnownUserInfo(firstName, lastName, userEmail, userPhoneNumber, storeAddress, associateId)
                ),
            )

            /**
             * Unlike `updateProfile`, this stores the profile as `accountInfo` and sets no effect.
             * `knownUserInfo` then returns that profile.
             */
            fun withKnownUserInfo(
                firstName: String,
                lastName: String,
                userEmail: String,
                userPhoneNumber: String,
                storeAddress: String,
                associateId: String?,
                errorUpdate: Int? = null,
            ) = Event(
                accountInfo = KnownUserInfo(firstName, lastName, userEmail, userPhoneNumber, storeAddress, associateId),
                errorUpdate = errorUpdate,
            )
        }
    }

    companion object Factory {
        /**
         * Returns an `AccountPresenter` built from the two arguments, typed only as `AccountView`.
         */
        fun createPresenter(
            interactor: AccountInteractor,
            isNetworkError: (Throwable) -> Boolean,
        ): AccountView = AccountPresenter(interactor, isNetworkError)
    }
}
