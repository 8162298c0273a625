/*
 * Supplies the two fragment names and builds the fragment definitions that carry them. Each
 * builder takes its default name from the same name function that the selections in buildOperation
 * spread. Renaming through those functions therefore keeps the definitions and the spreads in
 * step. Passing a different name to a builder would leave a spread pointing at a fragment that no
 * document defines, which GraphQL validation rejects.
 */
package app.shopper

import app.container.FieldValue
import app.container.Fragment
import app.container.Printable

/**
 * Names of the shopper account fragments.
 */
internal fun Fragment.Factory.shopperAttributesName(): String = "shopperAttributes"

/**
 * Used both as the default name of buildShopperCalculations and by the spread in
 * shopperCalculationsSelection.
 */
internal fun Fragment.Factory.shopperCalculationsName(): String = "shopperCalculations"

/**
 * Fragment on `ShopperAttributes` selecting every scalar attribute field.
 */
internal fun Fragment.Factory.buildShopperAttributes(
    name: String = shopperAttributesName(),
): Fragment = fragment(
    name,
    listOf(
        FieldValue.scalarSelection("givenName"),
        FieldValue.scalarSelection("surName"),
        FieldValue.scalarSelection("dob"),
        FieldValue.scalarSelection("phone"),
        FieldValue.scalarSelection("email"),
        FieldValue.scalarSelection("zipCode"),
        FieldValue.scalarSelection("street"),
        FieldValue.scalarSelection("city"),
        FieldValue.scalarSelection("state"),
        FieldValue.scalarSelection("optInEmail"),
        FieldValue.scalarSelection("optInPush"),
        FieldValue.scalarSelection("selectedStore"),
        FieldValue.scalarSelection("optInOver21"),
        FieldValue.scalarSelection("paypalEmail"),
    ),
    Printable.document("ShopperAttributes"),
)

/**
 * Fragment on `ShopperCalculations` selecting `over21`, the age-verification retry flag and
 * the loyalty card id.
 */
internal fun Fragment.Factory.buildShopperCalculations(
    name: String = shopperCalculationsName(),
): Fragment = fragment(
    name,
    listOf(
        FieldValue.scalarSelection("over21"),
        FieldValue.scalarSelection("canRetryAgeVerification"),
        FieldValue.scalarSelection("loyaltyCardId"),
    ),
    Printable.document("ShopperCalculations"),
)
