/*
 * Defines how the update profile view, its presenter and its repository fit together. The
 * repository fetches and saves a profile with RxJava Single and Completable, and the view emits
 * Event states. Each Event is one snapshot built by the companion factories, and its predicates
 * read optional wrapper fields, where null means the fact is absent.
 */
package com.caltano.tsmc.account.updateprofile

import app.core2.LoadingState
import io.reactivex.Completable
import io.reactivex.Single
import auth.ProfileUpdate as UserProfile
import app.session5.RefreshableSource
import app.session5.SessionInteractor

interface UpdateProfileContract {
    /**
     * A ProfileView is itself a RefreshableSource of Event, so the object returned by
     * createPresenter takes view calls and also emits states.
     */
    interface ProfileView : RefreshableSource<Event> {
        fun showProfile(profile: ProfileData?)
        fun showUpdatedProfile(profile: ProfileData)
        fun showProfileForm(profile: ProfileData)
        fun dismissError()
    }

    interface ProfileRepository : SessionInteractor {
        fun getProfile(consumerId: String, fresh: Boolean): Single<UserProfile>
        fun updateUserProfile(consumerId: String, update: UserProfile, withEnforcement: Boolean = false): Completable
    }

    object ErrorNone : ErrorType()
    object ErrorGeneral : ErrorType()
    object ErrorNetwork : ErrorType()
    object ErrorUnknown : ErrorType()

    sealed class ErrorType

    /**
     * showError holds one of the ErrorType objects or null when no error should be shown.
     */
    data class Event(
        override val loadingState: Int = 0,
        val terminatingValue: TerminatingValue? = null,
        val profileData: ProfileData? = null,
        val profileUpdate: ProfileUpdate? = null,
        val showError: ErrorType? = null,
        val emailError: EmailError? = null
    ) : LoadingState {

        /**
         * isTerminated and isFinished both read terminatingValue, as type 0 and type 1; when the
         * value is null, both return false.
         */
        fun isTerminated(): Boolean {
            return terminatingValue?.type == 0
        }

        fun hasProfileData(): Boolean {
            return profileData != null
        }

        fun isAllowed(): Boolean {
            return profileUpdate?.allow == true
        }

        /**
         * isAllowed and isDenied are not complements: when profileUpdate is null, as in initial(),
         * both return false.
         */
        fun isDenied(): Boolean {
            return profileUpdate != null && !profileUpdate.allow
        }

        /**
         * A null emailError makes isEmailValid and isEmailInvalid both return false.
         */
        fun isEmailValid(): Boolean {
            return emailError?.isValid == true
        }

        fun isFinished(): Boolean {
            return terminatingValue?.type == 1
        }

        fun isEmailInvalid(): Boolean {
            return emailError?.isValid == false
        }

        companion object {

            fun initial(): Event {
                // This is the same as Event(), because showError already defaults to null: loading
                // state 0 and every other field null.
                return Event(showError = null)
            }

            fun withLoadingState(newLoadingState: Int): Event {
                return Event(loadingState = newLoadingState)
            }

            fun finished(): Event {
                val terminatingValue = TerminatingValue(1)

                return Event(
                    terminatingValue = terminatingValue
                )
            }

            /**
             * withTerminating(false) gives an Event with every default, the same as initial().
             */
            fun withTerminating(isTerminating: Boolean): Event {
                val terminatingValue = when {
                    isTerminating -> {
                        TerminatingValue(0)
                    }
                    else -> {
                        null
                    }
                }

                return Event(
                    terminatingValue = terminatingValue
                )
            }

            /**
             * A cancelable error also marks the event as terminated (type 0), while a
             * non-cancelable one leaves terminatingValue null.
             */
            fun withShowError(cancelable: Boolean, errorType: ErrorType?): Event {
                val terminatingValue = when {
                    cancelable -> {
                        TerminatingValue(0)
                    }
                    else -> {
                        null
                    }
                }

                return Event(
                    terminatingValue = terminatingValue,
                    showError = errorType
                )
            }

            /**
             * EmailError inverts validateEmail: true gives isValid false, so isEmailInvalid()
             * returns true, and false makes isEmailValid() return true.
             */
            fun withProfileData(profileData: ProfileData, allow: Boolean, validateEmail: Boolean): Event {
                return Event(
                    profileData = profileData,
                    profileUpdate = ProfileUpdate(allow),
                    emailError = EmailError(!validateEmail)
                )
            }
        }
    }

    @JvmInline
    value class ProfileUpdate(val allow: Boolean)

    @JvmInline
    value class EmailError(val isValid: Boolean)

    data class ProfileData(
        val firstName: String,
        val lastName: String,
        val email: String
    )

    // type 0: terminated, 1: finished
    @JvmInline
    value class TerminatingValue(val type: Int)

    companion object {
        /**
         * Builds UpdateProfilePresenterImpl over the given repository and returns it typed as the
         * view contract.
         */
        fun createPresenter(interactor: ProfileRepository): ProfileView {
            return UpdateProfilePresenterImpl(interactor)
        }
    }
}
