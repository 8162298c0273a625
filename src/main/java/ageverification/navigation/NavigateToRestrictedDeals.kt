/*
 * Dialog screen whose single flag says whether a success toast shows.
 */
package ageverification.navigation

import app.navigation.DialogScreen

data class NavigateToRestrictedDeals(val shouldShowSuccessToast: Boolean) : DialogScreen
