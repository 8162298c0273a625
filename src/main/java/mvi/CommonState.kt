/*
 * Holds the shared load progress and the last API error.
 */
package mvi

import app.remote.error.ApiError

data class CommonState(
    val dataLoadState: DataLoadState = DataLoadState.Inactive,
    val commonError: ApiError? = null
)
