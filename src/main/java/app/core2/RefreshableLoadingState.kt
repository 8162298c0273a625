package app.core2

/**
 * A [LoadingState] of a screen that can be refreshed (the loyalty screen's events).
 */
interface RefreshableLoadingState : LoadingState
