/*
 * Two deal kinds, PROMOTION and UNKNOWN, with no others.
 */
package app.deal2

enum class DealType {
    PROMOTION, UNKNOWN
}
