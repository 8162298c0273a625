/*
 * A group of placements built around one anchor ad id.
 */
package app.ads5

interface AdSet {
    val anchorId: AdId
    val placements: List<AdPlacement>
}
