/*
 * Lists the NPS flow's navigation targets as a sealed hierarchy split into regular and full-screen
 * destinations, and NpsNavigationController chooses among them.
 */
package nps.navigation

import app.navigation.NavigationScreen
import nps.NpsPromptArgs

/**
 * Because the class is sealed, the compiler can check a when over these actions for
 * exhaustiveness.
 */
sealed class NpsNavigationAction : NavigationScreen {
    sealed class ScreenDestination : NpsNavigationAction() {
        object ScreenDestinationFirst : ScreenDestination()

        @Suppress("UnusedPrivateProperty")
        class ScreenDestinationWithArgs(private val args: NpsPromptArgs) : ScreenDestination()

        object ScreenDestinationSecond : ScreenDestination()
    }

    sealed class FullScreenDestination : NpsNavigationAction() {
        object FullScreenDestinationHome : FullScreenDestination()

        @Suppress("UnusedPrivateProperty")
        class FullScreenDestinationWithArgs(private val args: NpsPromptArgs) : FullScreenDestination()

        object FullScreenDestinationOther : FullScreenDestination()
    }
}
