/*
 * Defines the reset-password screen's contract: the form input, the Event state that the view
 * exposes as a RefreshableSource, the interactor and view interfaces, and the reducer type. Events
 * are partial states that the reducer merges and unmerges. Companion factories on Event build the
 * common ones: loading, rules loaded, error and success. The outer companion supplies the concrete
 * presenter and reducer and holds the shared six-digit code pattern.
 */
package com.caltano.tsmc.password

import app.core2.LoadingState
import app.core2.MergeStrategy
import app.session5.RefreshableSource
import app.session5.SessionInteractor
import auth.ClientCredentials
import auth.EvaluatedPasswordRule
import auth.PasswordRule
import auth.RuleSet
import auth.TokenPair
import identity.data.rx.IdentityApi
import io.reactivex.Completable
import io.reactivex.Single

interface ResetPasswordEvents {

    /**
     * All three strings default to empty, so a fresh FormData is never submittable because code
     * and password are blank.
     */
    data class FormData(
            val code: String = "",
            val password: String = "",
            val passwordReentry: String = ""
    ) {

        // The six-digit code format is only checked when evaluateAuthCode is false.
        fun isSubmittable(evaluateAuthCode:Boolean,evaluatedRules: List<EvaluatedPasswordRule>): Boolean {
            // With code "12345", evaluateAuthCode false fails the pattern, and true accepts any
            // non-blank code. An empty evaluatedRules list passes, because all returns true on an
            // empty list.
            return code.isNotBlank() && (evaluateAuthCode || ResetPasswordEvents.authCodePattern.matches(code)) && (password.isNotBlank()) && (password == passwordReentry) && (evaluatedRules.all { it.isPassed })
        }
    }

    data class Error(val type: Int, val title: String? = null, val message: String? = null)


    /**
     * A plain class with hand-written equals, hashCode and toString over all eight fields, so
     * Events compare by value.
     */
    class Event(
            val passwordValidationRules: List<PasswordRule>? = null,
            val evaluatedRules: List<EvaluatedPasswordRule>? = null,
            val isShowSuccess: Boolean = false,
            val error: Error? = null,
            val isPasswordMismatch: Boolean = false,
            val isInvalidAuthCode: Boolean = false,
            val isCanContinue: Boolean = false,
            override val loadingState: Int = 0
    ):LoadingState {
        val errorTitle get() = error?.title
        val errorMessage get() = error?.message
        /**
         * Every hasErrorCode getter is false when error is null, because the null-safe type
         * compares as null, which equals no number.
         */
        val hasErrorCodeMinus1 get() = error?.type == -1
        val hasErrorCode0 get() =error?.type == 0
        val hasErrorCode1 get() = error?.type == 1
        val hasErrorCode2 get() = error?.type == 2
        val hasErrorCode4 get() = error?.type == 4
        /**
         * These getters tell a null list apart from an empty one, and create passes empty lists,
         * so for its Events both are true.
         */
        val hasPasswordValidationRules get() = passwordValidationRules != null
        val hasEvaluatedRules get() = evaluatedRules != null
        val hasInvalidAuthCode get() = isInvalidAuthCode
        val hasPasswordMismatch get() = isPasswordMismatch
        val isValidAuthCode get() = !isInvalidAuthCode
        val isPasswordMatch get() = !isPasswordMismatch
        val canContinue get() = isCanContinue
        val isCannotContinue get() = !isCanContinue

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Event) return false

            if (passwordValidationRules != other.passwordValidationRules) return false
            if (evaluatedRules != other.evaluatedRules) return false
            if (isShowSuccess != other.isShowSuccess) return false
            if (error != other.error) return false
            if (isPasswordMismatch != other.isPasswordMismatch) return false
            if (isInvalidAuthCode != other.isInvalidAuthCode) return false
            if (isCanContinue != other.isCanContinue) return false
            if (loadingState != other.loadingState) return false

            return true
        }

        /**
         * Mirrors equals field by field with the 31-multiplier scheme, counting null as 0 and
         * booleans as 1 or 0, so equal Events hash equally.
         */
        override fun hashCode(): Int {
            var result = passwordValidationRules?.hashCode() ?: 0
            result = 31 * result + (evaluatedRules?.hashCode() ?: 0)
            result = 31 * result + (if (isShowSuccess) 1 else 0)
            result = 31 * result + (error?.hashCode() ?: 0)
            result = 31 * result + (if (isPasswordMismatch) 1 else 0)
            result = 31 * result + (if (isInvalidAuthCode) 1 else 0)
            result = 31 * result + (if (isCanContinue) 1 else 0)
            result = 31 * result + loadingState
            return result
        }

        override fun toString(): String {
            return "Event(passwordValidationRules=$passwordValidationRules, evaluatedRules=$evaluatedRules, showSuccess=$isShowSuccess, error=$error, passwordMismatch=$isPasswordMismatch, invalidAuthCode=$isInvalidAuthCode, canContinue=$isCanContinue, loadingState=$loadingState)"
        }


        companion object {
            /**
             * Unlike the constructor, the rule lists default to empty rather than null.
             */
            fun create(
                    passwordValidationRules: List<PasswordRule> = emptyList(),
                    evaluatedRules: List<EvaluatedPasswordRule> = emptyList(),
                    isPasswordMismatch: Boolean =  false,
                    isInvalidAuthCode: Boolean = false
            ): Event {
                return Event(
                        passwordValidationRules,
                        evaluatedRules,
                        isPasswordMismatch = isPasswordMismatch,
                        isInvalidAuthCode = isInvalidAuthCode
                )
            }

            /**
             * Only the error is set, with type -1, so hasErrorCodeMinus1 is true and loadingState
             * stays at 0.
             */
            fun createLoading():Event{
                return Event(error = Error(-1))
            }

            /**
             * Also carries error type -1 and sets isCanContinue; a null evaluatedRules leaves
             * hasEvaluatedRules false.
             */
            fun createWithRules(passwordValidationRules: List<PasswordRule>, evaluatedRules: List<EvaluatedPasswordRule>?):Event{
                return Event(
                        passwordValidationRules = passwordValidationRules,
                        evaluatedRules = evaluatedRules,
                        error = Error(-1),
                        isCanContinue = true
                )
            }

            /**
             * Sets only loadingState: 2 when isLoading is true, -1 otherwise.
             */
            fun createWithErrorState(isLoading:Boolean):Event{
                return Event(
                        loadingState = if(isLoading) 2 else -1
                )
            }

            /**
             * Title and message may be null, so errorTitle and errorMessage can be null even when
             * an error is present.
             */
            fun createWithError(errorCode:Int, errorTitle:String? = null, errorMessage:String? = null):Event{
                return Event(
                        error = Error(errorCode, errorTitle, errorMessage),
                        loadingState = -1
                )
            }

            /**
             * Only isShowSuccess is set; merge ORs it, so it stays true in merged state until it
             * is unmerged.
             */
            fun createSuccess(): Event {
                return Event(isShowSuccess = true)
            }
        }
    }


    interface PasswordResetInteractor: SessionInteractor {
        fun vnReset(credentials: TokenPair):Completable
        fun loadPasswordRules(): Single<RuleSet>
        fun authCode(authCode: String, credentials: ClientCredentials):Completable
    }

    /**
     * Each show call receives evaluateAuthCode with the FormData, the same flag that isSubmittable
     * uses to decide whether to check the code format.
     */
    interface PasswordResetView: RefreshableSource<Event> {
        fun showPasswordRules(evaluateAuthCode: Boolean,formData: FormData,passwordValidationRules: List<PasswordRule>)
        fun showFormError(evaluateAuthCode:Boolean,formData: FormData,authCode: String)
        fun showSubmitResult(evaluateAuthCode: Boolean,formData: FormData, passwordValidationRules: List<PasswordRule>)
        fun hideLoading()
        fun navigateToNext()
    }

    interface PasswordResetReducer : MergeStrategy<Event>

    companion object {
        /**
         * Anchored at both ends, so only exactly six ASCII digits match: "123456" passes,
         * "1234567" and "12a456" fail.
         */
        private val AUTH_CODE_PATTERN = """^[0-9]{6}$""".toRegex()

        val authCodePattern: Regex
            get() = AUTH_CODE_PATTERN

        /**
         * The presenter is returned typed as the view interface.
         */
        fun createPresenter(interactor: PasswordResetInteractor, dataSource: IdentityApi): PasswordResetView {
            return ResetPasswordPresenter(interactor, dataSource)
        }

        fun createReducer(): PasswordResetReducer {
            return PasswordResetReducerImpl()
        }
    }

}
