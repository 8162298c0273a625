/*
 * Declares the shape set type. Its companion builds a default set through SwiftlyShapesFactory on
 * first access.
 */
package ui.theme

interface SwiftlyShapes {

    companion object Default : SwiftlyShapes {
        private val shapes: SwiftlyShapes = SwiftlyShapesFactory.create()
    }
}
