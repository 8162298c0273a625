/*
 * Parses a URL string into a Uri and navigates the wrapped controller to it.
 */
package com.caltano.tsmc.main

import android.net.Uri
import androidx.navigation.NavController

internal class DeepLinkOpener(private val navController: NavController) {
    fun openDeepLink(url: String) {
        navController.navigate(Uri.parse(url))
    }
}
