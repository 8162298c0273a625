/*
 * Names an option with display text and a value; Data adds an image id and an intention.
 */
package app.store2

interface StoreOption {
    val displayName: String
    val value: String

    data class Data(
        override val displayName: String,
        val imageId: String,
        val intention: String,
        override val value: String
    ) : StoreOption
}
