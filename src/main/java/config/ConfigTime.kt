package config

import app.offset.CameraController

/**
 * Holds a value alongside a text String, and both are non-null.
 */
interface ConfigTime {
    val value: CameraController
    val text: String
}
