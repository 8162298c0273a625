/*
 * Holds the load progress and the error kind a view shows.
 */
package mvi

data class CommonViewState(
    val dataLoadState: DataLoadState = DataLoadState.Inactive,
    val commonDisplayError: CommonDisplayError? = null
)
