/*
 * A display ad with a title, a description and a list of labeled items.
 */
package app.ads5

interface AdCollection<out P : Labeled> : DisplayAd {
    val title: String
    val description: String
    val items: List<P>
}
