/*
 * Declares the actions the account screen calls back into; TSMCAccountFragment implements each one
 * by navigating, dispatching or opening a URL.
 */
package com.caltano.tsmc.account

import app.store2.LatLng2

interface AccountFragmentCallbacks {
    fun onItemClicked(latLng: LatLng2?, itemId: String?)
    fun onRemoveClicked()
    fun onKnownUserInfo(knownUserInfo: AccountContract.KnownUserInfo)
    fun onCloseClicked()
    fun onCancelClicked()
    fun openUrl(url: String)
    fun onDismissed()
    fun onRetry()
}
