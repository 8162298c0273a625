/*
 * Manages standalone dialogs in a FragmentManager through one shared fragment tag. Clearing
 * removes each fragment that has the tag, one committed transaction per fragment. Attaching gives
 * the dialog a frameless style with either the dialog theme or the fullscreen theme, then shows it
 * under that same tag.
 */
package com.caltano.tsmc.platform.navigation

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.navigation.NavigationScreen
import sysnify.com.luckyrelationshop.R

fun clearStandaloneDialogs(fm: FragmentManager) {
    removeStandaloneDialogs(fm)
}

fun attachStandaloneDialog(
    fm: FragmentManager,
    isDialog: Boolean,
    f: ExposureFactory<*>
) {
    configureAndAttach(fm, isDialog, f)
}

private fun removeStandaloneDialogs(fm: FragmentManager) {
    fm.fragments.forEach { fragment: Fragment ->
        if (fragment.tag == "StandaloneNavigationHostDialogTag") {
            fm
                .beginTransaction()
                .remove(fragment)
                .commit()
        }
    }
}

private fun <ScreenType : NavigationScreen> configureAndAttach(
    fm: FragmentManager,
    isDialog: Boolean,
    f: ExposureFactory<ScreenType>
) {
    f.setStyle(
        DialogFragment.STYLE_NO_FRAME,
        if (isDialog) {
            R.style.StandaloneDialogTheme
        } else {
            R.style.StandaloneFullscreenDialogTheme
        }
    )
    // This tag must match the one removeStandaloneDialogs checks, or later clears will not find
    // this dialog.
    f.show(fm, "StandaloneNavigationHostDialogTag")
}
