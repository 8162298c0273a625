package com.caltano.tsmc.account.updateprofile

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import com.caltano.tsmc.account.updateprofile.UpdateProfileContract.ProfileData
import ui.profile.ActionListener
import ui.profile.ClickListener

/**
 * Shows the update profile screen for the fragment's view model and arguments.
 */
internal class ProfileContentLambda(
    private val fragment: TSMCUpdateProfileFragment
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The body is skipped only when the change flags allow it and the composer is skipping.
        if ((changed and 0x000b) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    602052728,
                    changed,
                    -1,
                    "com.caltano.tsmc.account.updateprofile.TSMCUpdateProfileFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (TSMCUpdateProfileFragment.kt:78)"
                )
            }

            // The fragment is both listener and navigation listener. With no profileData argument,
            // the screen gets null.
            UpdateProfileScreen(
                viewModel = fragment.viewModel,
                listener = fragment,
                navigationListener = fragment,
                profileData = fragment.profileData()?.toPresenterData(),
                composer = composer,
                i = 584
            )
            // This ends the trace started above, under the same isTraceInProgress check.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}

/**
 * [UpdateProfileScreen] in the form that compiled Compose code calls it, with the composer and change flags handed in.
 * The flags are those of the screen's parameters; the wrapper keeps only the force bit.
 */
@Suppress("UNCHECKED_CAST")
private fun UpdateProfileScreen(
    viewModel: UpdateProfileViewModel,
    listener: ClickListener,
    navigationListener: ActionListener,
    profileData: ProfileData?,
    composer: Composer,
    i: Int,
) {
    val screen: @Composable () -> Unit = { UpdateProfileScreen(viewModel, listener, navigationListener, profileData) }
    (screen as (Composer, Int) -> Unit)(composer, i and 1)
}
