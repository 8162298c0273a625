/*
 * Marks load progress; Loading follows a failed load awaiting retry.
 */
package mvi

sealed class DataLoadState {
    object Inactive : DataLoadState()
    object Active : DataLoadState()
    object Loaded : DataLoadState()
    object Loading : DataLoadState()
}
