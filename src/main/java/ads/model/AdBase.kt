package ads.model

/**
 * An Ad base type from which all generated types implement.
 */
interface AdBase {
    val url: String

    val id: String

    /**
     * Wrappers report this value as the design width.
     */
    val size: Int

    val key: String

    val height: Int

    val type: String
}
