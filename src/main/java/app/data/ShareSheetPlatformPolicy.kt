package app.data

/**
 * Entity responsible for kicking off a native UI request based on the triggers
 * emitted by the ShareSheetDataSource that this implementation is
 * listening to.
 */
interface ShareSheetPlatformPolicy {

    fun startObserving()

    suspend fun isEnabled(): Boolean

    companion object Factory {
        /**
         * @param shareSheetDataSource The data source that will emit triggers via its `getShareableItems` method.
         * @param shareSheetRequestFilter A filter on which emitted triggers from the data source that should generate
         *                                a share sheet event.
         * @param showNativeShareSheet The implementation of what occurs when the share sheet is supposed to be shown.
         */
        fun createPolicy(
            shareSheetDataSource: ShareSheetDataSource,
            showNativeShareSheet: (ShareableItem) -> Unit,
            shareSheetEnabledState: Boolean,
            shareSheetRequestFilter: (ShareableItem) -> Boolean = { true }
        ): ShareSheetPlatformPolicy {
            // The constructor takes the filter before the enabled flag, unlike this factory's
            // parameter order.
            return ShareSheetPlatformPolicyImpl(
                shareSheetDataSource,
                showNativeShareSheet,
                shareSheetRequestFilter,
                shareSheetEnabledState
            )
        }
    }
}
