/*
 * Connects the data source to the native share sheet: once observing starts, each item passing the
 * filter is handed to showNativeShareSheet on the main scope.
 */
package app.data

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class ShareSheetPlatformPolicyImpl(
    private val shareSheetDataSource: ShareSheetDataSource,
    private val showNativeShareSheet: (ShareableItem) -> Unit,
    private val shareSheetRequestFilter: (ShareableItem) -> Boolean,
    private val enabled: Boolean
) : ShareSheetPlatformPolicy {
    private var observing = false

    private val scope = MainScope()

    override fun startObserving() {
        scope.launch {
            // The flag is read and set inside main-thread coroutines, so repeated startObserving
            // calls subscribe only once.
            if (!observing) {
                shareSheetDataSource.getShareableItems()
                    .filter(shareSheetRequestFilter)
                    .onEach {
                        showNativeShareSheet(it)
                    }
                    .launchIn(scope)
                observing = true
            }
        }
    }

    /**
     * Reports the constructor flag.
     */
    override suspend fun isEnabled(): Boolean = enabled
}
