/*
 * Classifies a TypeInfo failure; StoreNotSelected is kept apart from the general Error.
 */
package promo.catalog

enum class ErrorType {
    Error,

    StoreNotSelected,

    UNKNOWN;
}
