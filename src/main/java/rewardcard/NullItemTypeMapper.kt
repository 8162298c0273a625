/*
 * Ignores its argument and returns null for every item.
 */
package rewardcard

object NullItemTypeMapper : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        return null
    }
}
