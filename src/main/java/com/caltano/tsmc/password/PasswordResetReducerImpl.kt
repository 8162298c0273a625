/*
 * Combines and separates partial reset-password states: merge overlays a newer Event on an older
 * one, and unmerge removes what an earlier Event contributed. loadingState is handled by mergeInt
 * and unmergeInt rather than field by field.
 */
package com.caltano.tsmc.password

import app.core2.mergeInt
import app.core2.unmergeInt

internal class PasswordResetReducerImpl:ResetPasswordEvents.PasswordResetReducer {

    // Values present in next win; missing ones fall back to existing.
    override fun merge(existing: ResetPasswordEvents.Event?, next: ResetPasswordEvents.Event): ResetPasswordEvents.Event {
        // With no existing state there is nothing to combine, so next is returned unchanged.
        return if (existing == null) next else {
            ResetPasswordEvents.Event(
                    next.passwordValidationRules ?: existing.passwordValidationRules,
                    next.evaluatedRules ?: existing.evaluatedRules,
                    next.isShowSuccess or existing.isShowSuccess,
                    next.error ?: existing.error,
                    next.isPasswordMismatch or existing.isPasswordMismatch,
                    next.isInvalidAuthCode or existing.isInvalidAuthCode,
                    next.isCanContinue or existing.isCanContinue,
                    mergeInt(existing.loadingState,next.loadingState)
            )
        }
    }

    // Clears every value of existing that toUnmerge holds as well.
    override fun unmerge(existing: ResetPasswordEvents.Event, toUnmerge: ResetPasswordEvents.Event): ResetPasswordEvents.Event {
        // A takeUnless that matches yields null, which the flags turn into false; existing true
        // with toUnmerge true gives false, while existing true with toUnmerge false stays true.
        return  ResetPasswordEvents.Event(
                existing.passwordValidationRules.takeUnless { it == toUnmerge.passwordValidationRules },
                existing.evaluatedRules.takeUnless { it == toUnmerge.evaluatedRules },
                existing.isShowSuccess.takeUnless { it == toUnmerge.isShowSuccess } ?: false,
                existing.error.takeUnless { it == toUnmerge.error },
                existing.isPasswordMismatch.takeUnless { it == toUnmerge.isPasswordMismatch } ?: false,
                existing.isInvalidAuthCode.takeUnless { it == toUnmerge.isInvalidAuthCode } ?: false,
                existing.isCanContinue.takeUnless { it == toUnmerge.isCanContinue } ?: false,
                unmergeInt(existing.loadingState,toUnmerge.loadingState)
        )
    }
}
