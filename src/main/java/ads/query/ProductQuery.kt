/*
 * Builds GraphQL selection trees for product search, single-product lookup and pricing, as
 * extension functions on Field.Factory that each return a new Field and share no state. The search
 * builders put together an argument list, then nest smaller helpers such as fieldFacets,
 * namedProductList and namedProduct under one "products" field. Many helpers select only a
 * typename plus a fragment spread by name, so any operation that uses them must also define those
 * fragments. Each RuleSet overload turns its rule set into a products match with toProductsMatch
 * and hands off to the ProductsMatchProvider version.
 */
package ads.query

import app.graphql.model.Field
import app.graphql.model.Fragment
import app.graphql.model.FragmentSpread
import app.graphql.model.GraphqlArgument
import app.graphql.model.GraphqlDirectedSelection
import app.graphql.model.GraphqlDirective
import model2.RuleSet

/**
 * Limit, offset and the match argument always come first, and cookie, sortBy and storeNumber are
 * appended in that order only when they are non-null; for example, cookie = null, sortBy = "price"
 * and storeNumber = 5 give [limit, offset, match, sortBy, storeNumber]. The includeFieldFacets
 * flag goes to adSelections, and what that returns becomes the directive list of the fieldFacets
 * field.
 */
fun Field.Factory.productSearch(
    alias: String? = null,
    directives: List<GraphqlDirective>? = null,
    cookie: String? = null,
    storeNumber: Int? = null,
    match: ProductsMatchProvider,
    limit: Int,
    offset: Int,
    sortBy: String? = null,
    includeFieldFacets: Boolean = true
) =
    mutableListOf<GraphqlArgument>(
        GraphqlArgument.limitArgument(limit),
        GraphqlArgument.offsetArgument(offset),
        match.toArgument()
    ).let { arguments ->
        if (cookie != null) {
            arguments.add(GraphqlArgument.cookieArgument(cookie))
        }
        if (sortBy != null) {
            arguments.add(GraphqlArgument.sortByArgument(sortBy))
        }
        if (storeNumber != null) {
            arguments.add(GraphqlArgument.storeNumberArgument(storeNumber))
        }
        // The alias lets several "products" fields with different arguments sit in one operation
        // without their response keys clashing.
        field(
            alias = alias,
            arguments = arguments,
            name = "products",
            directives = directives,
            selections = listOf(
                typename(),
                scalar("cookie"),
                scalar("count"),
                fieldFacets(adSelections(includeFieldFacets)),
                namedProductList()
            )
        )
    }

/**
 * Passes its arguments to the other overload by position, so its parameter order must keep
 * matching that overload's.
 */
fun Field.Factory.productSearch(
    alias: String? = null,
    directives: List<GraphqlDirective>? = null,
    cookie: String? = null,
    storeNumber: Int? = null,
    match: RuleSet,
    limit: Int,
    offset: Int,
    sortBy: String? = null,
    includeFieldFacets: Boolean = true
) = productSearch(alias, directives, cookie, storeNumber, match.toProductsMatch(), limit, offset, sortBy, includeFieldFacets)

/**
 * Shares priceDetailFragment with finalPrice, so both price fields come back in the same shape.
 */
fun Field.Factory.regularPrice() =
    field(
        name = "regularPrice",
        selections = listOf(
            typename(),
            FragmentSpread.ofName("priceDetailFragment")
        )
    )

fun Field.Factory.tags() =
    field(
        name = "tags",
        selections = listOf(
            typename(),
            FragmentSpread.ofName("tagFragment")
        )
    )

fun Field.Factory.fdPriceTag() =
    field(
        name = "fdPriceTag",
        selections = listOf(
            typename(),
            FragmentSpread.ofName("fdPriceTagFragment")
        )
    )

/**
 * The directives may be null, which leaves the field with no directives; each facet returns its
 * entries as count and entry pairs.
 */
fun Field.Factory.fieldFacets(directives: List<GraphqlDirective>?) =
    field(
        name = "fieldFacets",
        directives = directives,
        selections = listOf(
            scalar("displayName"),
            field(
                name = "entries",
                selections = listOf(scalar("count"), scalar("entry"))
            ),
            scalar("field")
        )
    )

fun Field.Factory.finalPrice() =
    field(
        name = "finalPrice",
        selections = listOf(
            typename(),
            FragmentSpread.ofName("priceDetailFragment")
        )
    )

fun Field.Factory.finalSavings() =
    field(
        name = "finalSavings",
        selections = listOf(
            typename(),
            scalar("mustBuyAtLeast"),
            scalar("savingsDisplayAmount"),
            scalar("savingsDisplayPercent"),
            scalar("savingsQuantity")
        )
    )

/**
 * The total cost is a money amount from amountField, so it carries currency, denomination and
 * value.
 */
fun Field.Factory.cost() =
    field(
        name = "cost",
        selections = listOf(
            scalar("purchaseQuantity"),
            amountField("totalCost"),
            scalar("type")
        )
    )

/**
 * Has the same shape as cost, with a quantity, a money amount from amountField and a type, but for
 * savings.
 */
fun Field.Factory.savings() =
    field(
        name = "savings",
        selections = listOf(
            scalar("savingsQuantity"),
            amountField("totalSavingsAmount"),
            scalar("percentSaved"),
            scalar("type")
        )
    )

fun Field.Factory.images() =
    field(
        name = "images",
        selections = listOf(
            typename(),
            FragmentSpread.ofName("imageRefFragment")
        )
    )

/**
 * A shared builder for any money field: the caller picks the field name, and the three subfields
 * stay fixed.
 */
fun Field.Factory.amountField(name: String) =
    field(
        name = name,
        selections = listOf(
            scalar("currency"),
            scalar("denomination"),
            scalar("value")
        )
    )

/**
 * Nests the images selection so each notice brings its own image references through
 * imageRefFragment.
 */
fun Field.Factory.notices() =
    field(
        name = "notices",
        selections = listOf(
            typename(),
            scalar("agency"),
            scalar("description"),
            scalar("detailsUri"),
            Field.images()
        )
    )

fun Field.Factory.failure() =
    field(
        name = "failure",
        selections = listOf(
            scalar("type"),
            scalar("message")
        )
    )

fun Field.Factory.info() =
    field(
        name = "info",
        selections = listOf(
            scalar("code"),
            scalar("id"),
            scalar("type")
        )
    )

/**
 * Every caller gets the same price-model fragment and only the field name changes, as in
 * baseSelection and promotionSelection.
 */
@Suppress("SameParameterValue")
fun Field.Factory.namedSelection(name: String) =
    field(
        name = name,
        selections = listOf(FragmentSpread.ofName(Fragment.PRICE_MODEL_PROPERTIES))
    )

fun Field.Factory.price() =
    field(
        name = "price",
        selections = listOf(FragmentSpread.ofName(Fragment.PRICE_RESULT_PROPERTIES))
    )

fun Field.Factory.success() =
    field(
        name = "success",
        selections = listOf(FragmentSpread.ofName(Fragment.PRICE_RESULT_PRICE_PROPERTIES))
    )

/**
 * productId is always sent as a quoted string, and storeId only when it is non-null. The typename
 * and productFragment always come first, and any extra selections follow in the order given.
 */
fun Field.Factory.product(
    alias: String? = null,
    productId: String,
    storeId: String?,
    additionalSelections: List<GraphqlDirectedSelection>? = null,
    directives: List<GraphqlDirective>? = null
) = field(
    alias = alias,
    name = "product",
    arguments = buildList {
        add(
            GraphqlArgument.quotedStringArgument("productId", productId)
        )
        if (storeId != null) {
            add(
                GraphqlArgument.quotedStringArgument("storeId", storeId)
            )
        }
    },
    directives = directives,
    selections = buildList<GraphqlDirectedSelection> {
        add(typename())
        add(FragmentSpread.ofName("productFragment"))
        if (additionalSelections != null) {
            addAll(additionalSelections)
        }
    }
)

/**
 * The barcode comes from the operation variable named "barcode", so the enclosing operation must
 * declare it. Unlike product, this always adds a storeId argument and passes the nullable value
 * through unchanged.
 */
fun Field.Factory.productByBarcode(
    storeId: String?,
    directives: List<GraphqlDirective>?,
    additionalSelections: List<GraphqlDirectedSelection>?
) = field(
    name = "productByBarcode",
    arguments = listOf(
        GraphqlArgument.variableArgument("barcode", "barcode"),
        GraphqlArgument.quotedStringArgument("storeId", storeId)
    ),
    directives = directives,
    selections = buildList<GraphqlDirectedSelection> {
        add(typename())
        add(FragmentSpread.ofName("productFragment"))
        if (additionalSelections != null) {
            addAll(additionalSelections)
        }
    }
)

fun Field.Factory.eligibilities() =
    field(
        name = "eligibilities",
        selections = listOf(typename(), scalar("eligibilityId"))
    )

/**
 * Any field whose value is split into a date and a time can reuse this by passing its name.
 */
fun Field.Factory.dateTime(name: String) =
    field(name = name, selections = listOf(scalar("date"), scalar("time")))

/**
 * buildProductsArgs builds the argument list here, and it also takes taxonomyId. Compared with
 * productSearch, the result also selects overlapCount and prefixCount and adds a prefixProducts
 * list through namedProduct, next to the regular products list.
 */
fun Field.Factory.productSearchWithTaxonomy(
    alias: String?,
    directives: List<GraphqlDirective>?,
    cookie: String?,
    match: ProductsMatchProvider,
    limit: Int,
    offset: Int,
    sortBy: String?,
    storeNumber: Int?,
    taxonomyId: String?,
    includeFieldFacets: Boolean
) =
    GraphqlArgument.buildProductsArgs(cookie, match, limit, offset, sortBy, storeNumber, taxonomyId).let { arguments ->
        field(
            alias = alias,
            arguments = arguments,
            name = "products",
            directives = directives,
            selections = listOf(
                typename(),
                scalar("cookie"),
                scalar("count"),
                scalar("overlapCount"),
                scalar("prefixCount"),
                namedProduct(),
                namedProductList(),
                fieldFacets(
                    adSelections(includeFieldFacets)
                )
            )
        )
    }

/**
 * Unlike productSearch, offset defaults to 0 here; the rest is positional delegation, so the order
 * must match the ProductsMatchProvider overload.
 */
fun Field.Factory.productSearchWithTaxonomy(
    alias: String? = null,
    directives: List<GraphqlDirective>? = null,
    cookie: String? = null,
    match: RuleSet,
    limit: Int,
    offset: Int = 0,
    sortBy: String? = null,
    storeNumber: Int? = null,
    taxonomyId: String? = null,
    includeFieldFacets: Boolean = true
) = productSearchWithTaxonomy(
    alias,
    directives,
    cookie,
    match.toProductsMatch(),
    limit,
    offset,
    sortBy,
    storeNumber,
    taxonomyId,
    includeFieldFacets
)


/**
 * The name defaults to "products" but can be changed, which namedProduct uses to select a list
 * named "product" with the same summary fragment.
 */
fun Field.Factory.namedProductList(
    alias: String? = null,
    directives: List<GraphqlDirective>? = null,
    name: String = "products"
) = field(
    alias = alias,
    name = name,
    directives = directives,
    selections = listOf(
        typename(),
        FragmentSpread.ofName(Fragment.PRODUCT_SUMMARY)
    )
)

/**
 * Gives a two-level shape: prefixProducts, then a "product" list, then typename and the product
 * summary fragment.
 */
fun Field.Factory.namedProduct(
    alias: String? = null,
    directives: List<GraphqlDirective>? = null,
    name: String = "prefixProducts"
) = field(
    alias = alias,
    name = name,
    directives = directives,
    selections = listOf(namedProductList(name = "product"))
)

/**
 * Selects the price-model fragment under a field named "base".
 */
fun Field.Factory.baseSelection() =
    namedSelection("base")

/**
 * Selects the same price-model fragment as baseSelection, under a field named "promotion".
 */
fun Field.Factory.promotionSelection() =
    namedSelection("promotion")
