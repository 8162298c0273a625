/*
 * Describes an image type by its name, description and pixel size.
 */
package app.image

interface ImageType {
    val description: String
    val height: Int
    val name: String
    val width: Int

    data class Data(
        override val description : String,
        override val height: Int,
        override val name: String,
        override val width: Int
    ) : ImageType

    companion object ImageTypeDefaults {
        private val DEFAULT= Data(
            description="",
            height = 0,
            name = "",
            width = 0
        )
        /**
         * Returns the same shared zero-size, blank-named instance on every access.
         */
        val default: Data
            get() = DEFAULT
    }
}
