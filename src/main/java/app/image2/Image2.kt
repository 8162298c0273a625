package app.image2

/**
 * One image URL tagged with its target device class and density.
 */
interface Image2 {
    val url: String
    val deviceClass: DeviceClass
    val density: ImageDensity
}
