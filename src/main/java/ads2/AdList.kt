/*
 * An ad that groups several ad sets under one group id.
 */
package ads2

interface AdList : Ad {
    val sets: List<AdSet>
    val groupId: String
}
