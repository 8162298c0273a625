package routing

import androidx.core.view.forEach
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptions
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Joins the bottom navigation to [navController]: each item's id is the destination it opens.
 * Choosing an item runs [onNavigate] first, then goes to that destination over the graph's start
 * (home stays beneath every tab); an item whose destination the graph does not hold stays
 * unselected. The item of the destination shown (or of a graph holding it) is kept selected.
 */
fun BottomNavigationView.setupBottomNav(navController: NavController, onNavigate: () -> Unit) {
    setOnItemSelectedListener { item ->
        onNavigate()
        val options = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setPopUpTo(navController.graph.findStartDestination().id, inclusive = false)
            .build()
        try {
            navController.navigate(item.itemId, null, options)
            true
        } catch (e: IllegalArgumentException) {
            false
        }
    }
    navController.addOnDestinationChangedListener { _, destination, _ ->
        menu.forEach { item ->
            if (destination.hierarchy.any { it.id == item.itemId }) item.isChecked = true
        }
    }
}
