/*
 * Builds named GraphQL fragment definitions for product, product summary, price, tag and
 * category-preview selections, and gathers them into lists a query can attach. Each
 * single-fragment function passes a name, a field selection made inside with(Field), and a type
 * condition to FragmentBuilder.build. The list functions start from a root fragment and append the
 * definitions they need, each gated by a Boolean flag that defaults to true. Fragment names live
 * in FragmentBuilder extension properties at the end, so build and FragmentSpread.ofName read the
 * same string and spreads resolve to the matching definitions.
 */
package ads.query

import ads.fragment.allFragments
import ads.fragment.buildAdList
import app.graphql.model.AdRequestConfig
import app.graphql.model.Field
import app.graphql.model.Fragment
import app.graphql.model.FragmentSpread
import app.graphql.model.GraphqlType
import app.taxonomy.query.adsFragments
import app.taxonomy.query.imageFileFragmentDefinition
import app.taxonomy.query.imageRefFragmentDefinition

/**
 * priceResultProperties
 */

@Suppress("FunctionName")
fun Fragment.FragmentBuilder.priceResultPropertiesFragment(): Fragment {
    // The selection holds only the success and failure branches and, unlike most fragments here,
    // no __typename; the type condition is PriceResult.
    return build(
        PRICE_RESULT_PROPERTIES,
        with(Field) {
            listOf(
                success(),
                failure()
            )
        },
        GraphqlType.named("PriceResult")
    )
}

@Suppress("FunctionName")
fun Fragment.FragmentBuilder.priceResultPricePropertiesFragment(): Fragment {
    // Name comes from PRICE_RESULT_PRICE_PROPERTIES and the type condition is Price; plain fields
    // and helper-built nested selections are mixed in one list.
    return build(
        PRICE_RESULT_PRICE_PROPERTIES,
        with(Field) {
            listOf(
                typename(),
                field("soldBy"),
                field("unit"),
                field("scenario"),
                info(),
                baseSelection(),
                cost(),
                promotionSelection(),
                savings(),
                field("mixAndMatchId")
            )
        },
        GraphqlType.named("Price")
    )
}

@Suppress("FunctionName")
fun Fragment.FragmentBuilder.tagFragment(): Fragment {
    // The name is a literal, not one of the properties at the end, so any spread of this fragment
    // must use the exact string "tagFragment".
    return build(
        "tagFragment",
        with(Field) {
            listOf(
                typename(),
                field("code"),
                field("description"),
                field("id"),
                images(),
                field("title"),
                field("type"),
                field("value")
            )
        },
        GraphqlType.named("Tag")
    )
}

/**
 * priceModelProperties
 */

@Suppress("FunctionName")
fun Fragment.FragmentBuilder.priceModelPropertiesFragment(): Fragment {
    return build(
        PRICE_MODEL_PROPERTIES,
        with(Field) {
            // activeThrough is a nested object whose start and end are both built with dateTime,
            // beside the amount fields built with amountField.
            listOf(
                typename(),
                amountField("amountOff"),
                field("buyQuantity"),
                field("getQuantity"),
                field("model"),
                field("percentOff"),
                amountField("price"),
                field("type"),
                field(
                    name = "activeThrough",
                    selections = listOf(
                        dateTime("start"),
                        dateTime("end")
                    )
                )
            )
        },
        GraphqlType.named("PriceModelProperties")
    )
}

/**
 * priceDetail
 */

@Suppress("FunctionName")
fun Fragment.FragmentBuilder.priceDetailFragment(): Fragment {

    // Also named with a literal, so a spread of it must match "priceDetailFragment" exactly; the
    // type condition is PriceDetail.
    return build(
        "priceDetailFragment",
        with(Field) {
            listOf(
                typename(),
                field("buyQuantity"),
                field("effectiveDate"),
                field("expirationDate"),
                field("getQuantity"),
                field("model"),
                field("soldBy"),
                field("displayPrice"),
                field("mixAndMatchId"),
                field("quantityLimit"),
                field("type"),
                field("model")
            )
        },
        GraphqlType.named("PriceDetail")
    )
}

/**
 * product category preview
 */

fun Fragment.FragmentBuilder.productCategoryPreviewFragment(): Fragment {
    return build(
        PRODUCT_CATEGORY_PREVIEW,
        with(Field) {
            // items and prefixItems.product spread PRODUCT_SUMMARY instead of listing fields, so
            // any query using this fragment must also carry the productSummaryFragment definition;
            // productCategoryFragments adds it only when includeProductSummaryFragments is true.
            listOf(
                field(
                    name = "items",
                    selections = listOf(FragmentSpread.ofName(PRODUCT_SUMMARY))
                ),
                field(
                    name = "prefixItems",
                    selections = listOf(
                        field(
                            name = "product",
                            selections = listOf(FragmentSpread.ofName(PRODUCT_SUMMARY))
                        )
                    )
                )
            )
        },
        GraphqlType.named("ProductCategoryPreview")
    )
}

/**
 * Product Category Fragment
 */

@Suppress("FunctionName")
fun Fragment.FragmentBuilder.productCategoryFragments(
    includeProductSummaryFragments: Boolean = true,
    includeCategoryPreviewFragments: Boolean = true,
    includeAdsFragments: Boolean = true
): List<Fragment> {
    // The preview fragment is always first and is present whatever the flags are, even when
    // includeCategoryPreviewFragments is false.
    return mutableListOf(
        productCategoryPreviewFragment()
    ).apply {
        // With all defaults the list is the preview fragment, then adsFragments(true), then the
        // summary fragments; with the preview flag false and ads true, buildAdList takes the place
        // of adsFragments.
        if (includeCategoryPreviewFragments) {
            // includeAdsFragments is forwarded here, so in this branch adsFragments receives the
            // ads decision.
            addAll(adsFragments(includeAdsFragments))
        }
        // ads are added here only when the category preview fragments did not take them
        if (includeAdsFragments && !includeCategoryPreviewFragments) {
            addAll(AdRequestConfig.buildAdList())
        }
        // productSummaryFragments is called with its defaults, so every summary-related definition
        // it can build is appended.
        if (includeProductSummaryFragments) {
            addAll(
                productSummaryFragments()
            )
        }
    }
}

/**
 * FDPriceTag fragment
 */

@Suppress("FunctionName")
fun Fragment.FragmentBuilder.fdPriceTagFragment(): Fragment {
    // The name comes from FD_PRICE_TAG_FRAGMENT, which is also the string any spread of this
    // fragment has to use.
    return build(
        FD_PRICE_TAG_FRAGMENT,
        with(Field) {
            listOf(
                typename(),
                field("discountType"),
                finalPrice(),
                finalSavings(),
                regularPrice(),
                field("scenario"),
                tags(),
                field("termsAndConditions"),
                field("priceUri")
            )
        },
        GraphqlType.named("FamilyDollarPriceTag")
    )
}

/**
 * product fragments.
 */

@Suppress("FunctionName")
fun Fragment.FragmentBuilder.productFragments(
    includePriceDetailFragment: Boolean = true,
    includeTagFragment: Boolean = true,
    includeFDPriceTagFragment: Boolean = true,
    includePriceResultFragment: Boolean = true,
    includePriceModelPropertiesFragment: Boolean = true,
    includePriceResultPriceFragment: Boolean = true,
    includePriceRegularFragment: Boolean = true,
    includeSinglePromotionFragment: Boolean = true,
    includeImageRefFragment: Boolean = true,
    includeImageFile: Boolean = true,
    includeAdsFragments: Boolean = true
): List<Fragment> {
    // Arguments are positional: the seven flags passed line up, in order, with the first seven
    // parameters of productPriceFragments, so reordering either signature silently rewires them.
    // includePriceResultPricePropertiesFragment and includePriceResultPropertiesFragment are not
    // passed and keep their default true.
    return productPriceFragments(
        includePriceDetailFragment,
        includeTagFragment,
        includeFDPriceTagFragment,
        includePriceModelPropertiesFragment,
        includeImageRefFragment,
        includeImageFile,
        includeAdsFragments
    )
}

@Suppress("FunctionName")
fun Fragment.FragmentBuilder.productPriceFragments(
        includePriceDetailFragment: Boolean = true,
        includeTagFragment: Boolean = true,
        includeFDPriceTagFragment: Boolean = true,
        includePriceModelPropertiesFragment: Boolean = true,
        includeImageRefFragment: Boolean = true,
        includeImageFile: Boolean = true,
        includeAdsFragments: Boolean = true,
        includePriceResultPricePropertiesFragment: Boolean = true,
        includePriceResultPropertiesFragment: Boolean = true
    ): List<Fragment> {
        // productFragment is always first and the rest follow in a fixed order; with every flag at
        // its default the list holds productFragment, eight more definitions, then whatever
        // Fragment.allFragments() returns.
        return mutableListOf(
            productFragment()
        ).apply {
            if (includePriceDetailFragment) {
                add(priceDetailFragment())
            }
            if (includeTagFragment) {
                add(tagFragment())
            }
            if (includeFDPriceTagFragment) {
                add(fdPriceTagFragment())
            }
            if (includePriceResultPropertiesFragment) {
                add(priceResultPropertiesFragment())
            }
            if (includePriceModelPropertiesFragment) {
                add(priceModelPropertiesFragment())
            }
            if (includePriceResultPricePropertiesFragment) {
                add(priceResultPricePropertiesFragment())
            }
            if (includeImageRefFragment) {
                add(imageRefFragmentDefinition())
            }
            if (includeImageFile) {
                add(imageFileFragmentDefinition())
            }
            if (includeAdsFragments) {
                // addAll appends each returned fragment after the price and image definitions; a
                // MutableList keeps duplicates, so nothing here removes a definition that appears
                // twice.
                addAll(Fragment.allFragments())
            }
        }
}

@Suppress("FunctionName")
fun Fragment.FragmentBuilder.productSummaryFragments(
    includePriceDetailFragment: Boolean = true,
    includeTagFragment: Boolean = true,
    includePriceResultFragment: Boolean = true,
    includePriceModelPropertiesFragment: Boolean = true,
    includePriceResultPriceFragment: Boolean = true,
    includePriceRegularFragment: Boolean = true,
    includeSinglePromotionFragment: Boolean = true,
    includeFDPriceTagFragment: Boolean = true,
    includeImageRefFragment: Boolean = true,
    includeImageFile: Boolean = true
): List<Fragment> {
    // The six flags are positional and match the first six parameters of
    // productSummaryPriceFragments in the same order; the two price-result flags are not passed
    // and stay true.
    return productSummaryPriceFragments(
        includePriceDetailFragment,
        includeTagFragment,
        includePriceModelPropertiesFragment,
        includeFDPriceTagFragment,
        includeImageRefFragment,
        includeImageFile
    )
}

@Suppress("FunctionName")
fun Fragment.FragmentBuilder.productSummaryPriceFragments(
        includePriceDetailFragment: Boolean = true,
        includeTagFragment: Boolean = true,
        includePriceModelPropertiesFragment: Boolean = true,
        includeFDPriceTagFragment: Boolean = true,
        includeImageRefFragment: Boolean = true,
        includeImageFile: Boolean = true,
        includePriceResultPricePropertiesFragment: Boolean = true,
        includePriceResultPropertiesFragment: Boolean = true
    ): List<Fragment> {
    // No ads fragments are added on this path, and the price definitions come before the tag ones;
    // with all defaults the list is productSummaryFragment plus eight definitions.
    return mutableListOf(
            productSummaryFragment()
        ).apply {
            if (includePriceDetailFragment) {
                add(priceDetailFragment())
            }
            if (includePriceResultPropertiesFragment) {
                add(priceResultPropertiesFragment())
            }
            if (includePriceModelPropertiesFragment) {
                add(priceModelPropertiesFragment())
            }
            if (includePriceResultPricePropertiesFragment) {
                add(priceResultPricePropertiesFragment())
            }
            if (includeTagFragment) {
                add(tagFragment())
            }
            if (includeFDPriceTagFragment) {
                add(fdPriceTagFragment())
            }
            if (includeImageRefFragment) {
                add(imageRefFragmentDefinition())
            }
            if (includeImageFile) {
                add(imageFileFragmentDefinition())
            }
        }
}

@Suppress("FunctionName")
fun Fragment.FragmentBuilder.productSummaryFragment(): Fragment {

    // The name is PRODUCT_SUMMARY, the same string the category preview spreads, so this
    // definition is what those spreads resolve to.
    return build(
        PRODUCT_SUMMARY,
        with(Field) {
            // Compared with productFragment, this selection has title and type but leaves out
            // description, shortName, soldBy, unitSize, inventoryQuantity, notices and name.
            listOf(
                typename(),
                field("brand"),
                field("categories"),
                eligibilities(),
                field("shortDescription"),
                images(),
                price(),
                fdPriceTag(),
                field("id"),
                field("title"),
                field("type"),
                tags()
            )
        },
        GraphqlType.named("ProductSummary")
    )
}

@Suppress("FunctionName")
fun Fragment.FragmentBuilder.productFragment(): Fragment {

    // The name is PRODUCT and the type condition is Product; productPriceFragments places this
    // definition first in its list.
    return build(
        PRODUCT,
        with(Field) {
            // Besides plain fields, the selection uses the notices, images, fdPriceTag, price,
            // eligibilities and tags helpers for nested selections.
            listOf(
                typename(),
                field("brand"),
                field("categories"),
                field("description"),
                eligibilities(),
                field("shortDescription"),
                field("shortName"),
                field("soldBy"),
                field("unitSize"),
                field("inventoryQuantity"),
                notices(),
                images(),
                fdPriceTag(),
                price(),
                field("id"),
                field("name"),
                tags()
            )
        },
        GraphqlType.named("Product")
    )
}

/**
 * Each property is a getter that returns its literal on every read; as extensions on
 * FragmentBuilder they can only be read with a builder receiver, which every function here has.
 */
val Fragment.FragmentBuilder.PRODUCT_CATEGORY_PREVIEW: String
    get() = "productCategoryPreviewFragment"

/**
 * Used by fdPriceTagFragment as the name of its definition.
 */
val Fragment.FragmentBuilder.FD_PRICE_TAG_FRAGMENT: String
    get() = "fdPriceTagFragment"

/**
 * Used by priceModelPropertiesFragment as the name of its definition.
 */
val Fragment.FragmentBuilder.PRICE_MODEL_PROPERTIES: String
    get() = "priceModelPropertiesFragment"

val Fragment.FragmentBuilder.PRICE_RESULT_PRICE_PROPERTIES: String
    get() = "priceResultPricePropertiesFragment"

/**
 * Used by priceResultPropertiesFragment as the name of its definition.
 */
val Fragment.FragmentBuilder.PRICE_RESULT_PROPERTIES: String
    get() = "priceResultPropertiesFragment"

val Fragment.FragmentBuilder.PRODUCT: String
    get() = "productFragment"

/**
 * Read both by productSummaryFragment as its name and by the preview's spreads, so changing this
 * one string keeps the two in step.
 */
val Fragment.FragmentBuilder.PRODUCT_SUMMARY: String
    get() = "productSummaryFragment"
