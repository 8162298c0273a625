package app.offerdetails

import app.session5.RefreshableSource

/**
 * View that can show an error message to the user.
 */
interface OfferDetailsErrorView : RefreshableSource<Any> {

    /**
     * Shows the given [errorMessage] to the user.
     */
    fun showError(errorMessage: String)

}
