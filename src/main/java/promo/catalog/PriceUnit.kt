/*
 * Unit of a PriceValue's string value: Cent, Dollar or UNKNOWN.
 */
package promo.catalog

enum class PriceUnit {
    Cent,

    Dollar,

    UNKNOWN;
}
