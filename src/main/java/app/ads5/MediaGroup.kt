/*
 * A labeled group of items that can link to other ads.
 */
package app.ads5

interface MediaGroup : Labeled {
    val children: List<AdItem>
}
