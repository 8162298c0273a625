package app.shopper

import app.container.Directive
import app.container.FieldValue
import app.container.Fragment
import app.container.FragmentSpread
import zaltevo.model.ShopperAttributesInput

/**
 * Names of the shopper account operation fields.
 */
internal fun FieldValue.Factory.createOperationName(): String = "createZalteVo"

/**
 * These strings are the field names the server resolves. Changing one changes the document sent,
 * not only a local label. The get field is the only one sent without an input argument.
 */
internal fun FieldValue.Factory.getOperationName(): String = "getZalteVo"

/**
 * The update field takes its input under the argument name `changes`, not `attributes`.
 * updateAccountMutation has to pass that name explicitly.
 */
internal fun FieldValue.Factory.updateOperationName(): String = "updateZalteVo"

/**
 * Builds an operation field taking the `swiftlyShopperId` argument and, when [attributes] is
 * given, that input as the argument named [attributesName]. It selects `swiftlyShopperId`,
 * [shopperAttributesSelection] and [shopperCalculationsSelection].
 *
 * Used for all three operations: [createOperationName] with an [attributes] input,
 * [updateOperationName] with a `changes` input, and [getOperationName] with no input at all.
 */
internal fun FieldValue.Factory.buildOperation(
    swiftlyShopperId: String,
    attributes: ShopperAttributesInput? = null,
    attributesName: String = "attributes",
    name: String,
    alias: String? = null,
    directives: List<Any>? = null,
): FieldValue = field(
    alias,
    listOfNotNull(
        Directive.of("swiftlyShopperId", swiftlyShopperId),
        attributes?.toNamedField(attributesName),
    ),
    name,
    directives,
    listOf(
        scalarSelection("swiftlyShopperId"),
        shopperAttributesSelection(),
        shopperCalculationsSelection(),
    ),
)

/**
 * The `attributes` selection, spreading the shopper attributes fragment.
 */
internal fun FieldValue.Factory.shopperAttributesSelection(
    name: String = "attributes",
    alias: String? = null,
    directives: List<Any>? = null,
): FieldValue = field(
    alias,
    null,
    name,
    directives,
    listOf(FragmentSpread.of(Fragment.shopperAttributesName())),
)

/**
 * The `calculations` selection, spreading the shopper calculations fragment.
 */
internal fun FieldValue.Factory.shopperCalculationsSelection(
    name: String = "calculations",
    alias: String? = null,
    directives: List<Any>? = null,
): FieldValue = field(
    alias,
    null,
    name,
    directives,
    listOf(FragmentSpread.of(Fragment.shopperCalculationsName())),
)
