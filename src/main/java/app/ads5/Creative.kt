/*
 * Anything that carries creative metadata.
 */
package app.ads5

interface Creative {
    val creativeInfo: CreativeMeta
}
