/*
 * Builds the view state; the error kind defaults to the mapped commonError.
 */
package mvi

import errormapping.toDialogType

internal fun CommonState.toCommonViewState(commonDisplayError: CommonDisplayError? = commonError?.toDialogType()) =
    CommonViewState(
        dataLoadState,
        commonDisplayError
    )
