/*
 * Fixed set of two deal sources, in declaration order.
 */
package app.dealdetails

enum class DealsSource {
    HOME_DEALS, RESTRICTED_DEALS
}
