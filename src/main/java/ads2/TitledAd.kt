/*
 * An ad that carries a title and a description.
 */
package ads2

interface TitledAd: Ad {
    val title: String
    val description: String
}
