/*
 * Declares a shapes type whose default companion wraps Material's default Shapes.
 */
package app.theme

import androidx.compose.material.Shapes

interface AppShapes {
    companion object Default : AppShapes {
        private val shapes = Shapes()
    }
}
