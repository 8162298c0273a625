/*
 * An ad with a title, a group id and variant entries to resolve.
 */
package ads2

interface AdSection: Ad {
    val title: String
    val groupId: String
    val variants: List<AdVariant>
}
