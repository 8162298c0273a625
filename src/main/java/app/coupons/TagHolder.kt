/*
 * Holds a non-null list of tag strings; OfferSchedule uses it for its excluded and category tags.
 */
package app.coupons

interface TagHolder {
    val tags: List<String>
}
