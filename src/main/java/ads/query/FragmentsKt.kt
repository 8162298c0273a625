package ads.query

import ads.fragment.allFragments
import ads.fragment.buildAdList
import app.graphql.model.AdRequestConfig
import app.graphql.model.Field
import app.graphql.model.Fragment
import app.graphql.model.FragmentSpread
import app.graphql.model.TypeCondition
import app.taxonomy.query.adsFragments
import app.taxonomy.query.imageFileFragmentDefinition
import app.taxonomy.query.imageRefFragmentDefinition

/**
 * priceResultProperties
 */

@Suppress("FunctionName")
fun Fragment.Companion.priceResultPropertiesFragment(): Fragment {
    return build(
        PRICE_RESULT_PROPERTIES,
        with(Field) {
            listOf(
                successFragmentDefinition(),
                failureFragmentDefinition()
            )
        },
        TypeCondition.named("PriceResult")
    )
}

@Suppress("FunctionName")
fun Fragment.Companion.priceResultPricePropertiesFragment(): Fragment {
    return build(
        PRICE_RESULT_PRICE_PROPERTIES,
        with(Field) {
            listOf(
                typename(),
                field("soldBy"),
                field("unit"),
                field("scenario"),
                infoFragmentDefinition(),
                baseFragmentDefinition(),
                baseCostFragmentDefinition(),
                promotionFragmentDefinition(),
                savingFragmentDefinition(),
                field("mixAndMatchId")
            )
        },
        TypeCondition.named("Price")
    )
}

@Suppress("FunctionName")
fun Fragment.Companion.tagFragment(): Fragment {
    // The name is a literal here, unlike the other fragments, which take their names from the
    // constants below.
    return build(
        "tagFragment",
        with(Field) {
            listOf(
                typename(),
                field("code"),
                field("description"),
                field("id"),
                imagesFragmentDefinition(),
                field("title"),
                field("type"),
                field("value")
            )
        },
        TypeCondition.named("Tag")
    )
}

/**
 * priceModelProperties
 */

@Suppress("FunctionName")
fun Fragment.Companion.priceModelPropertiesFragment(): Fragment {
    return build(
        PRICE_MODEL_PROPERTIES,
        with(Field) {
            listOf(
                typename(),
                amountFragmentDefinition("amountOff"),
                field("buyQuantity"),
                field("getQuantity"),
                field("model"),
                field("percentOff"),
                amountFragmentDefinition("price"),
                field("type"),
                aliasedField(
                    name = "activeThrough",
                    selections = listOf(
                        dateTimeFragmentDefinition("start"),
                        dateTimeFragmentDefinition("end")
                    )
                )
            )
        },
        TypeCondition.named("PriceModelProperties")
    )
}

/**
 * priceDetail
 */

@Suppress("FunctionName")
fun Fragment.Companion.priceDetailFragment(): Fragment {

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
        TypeCondition.named("PriceDetail")
    )
}

/**
 * product category preview
 */

fun Fragment.Companion.productCategoryPreviewFragment(): Fragment {
    return build(
        PRODUCT_CATEGORY_PREVIEW,
        with(Field) {
            // Both lists spread the summary fragment by name, so the query must also define a
            // fragment named by PRODUCT_SUMMARY.
            listOf(
                aliasedField(
                    name = "items",
                    selections = listOf(FragmentSpread.of(PRODUCT_SUMMARY))
                ),
                aliasedField(
                    name = "prefixItems",
                    selections = listOf(
                        aliasedField(
                            name = "product",
                            selections = listOf(FragmentSpread.of(PRODUCT_SUMMARY))
                        )
                    )
                )
            )
        },
        TypeCondition.named("ProductCategoryPreview")
    )
}

/**
 * Product Category Fragment
 */

@Suppress("FunctionName")
fun Fragment.Companion.productCategoryFragments(
    includeProductSummaryFragments: Boolean = true,
    includeCategoryPreviewFragments: Boolean = true,
    includeAdsFragments: Boolean = true
): List<Fragment> {
    // The preview fragment is always first. With both preview and ads flags false, the list
    // carries no ad fragments at all.
    return mutableListOf(
        productCategoryPreviewFragment()
    ).apply {
        // adsFragments receives includeAdsFragments, so it decides by itself whether ad fragments
        // come along with the preview set.
        if (includeCategoryPreviewFragments) {
            addAll(adsFragments(includeAdsFragments))
        }
        // ads are added here only when the category preview fragments did not take them
        if (includeAdsFragments && !includeCategoryPreviewFragments) {
            addAll(buildAdList(AdRequestConfig.DEFAULT))
        }
        // The preview fragment spreads PRODUCT_SUMMARY. GraphQL rejects a document that spreads a
        // fragment it does not define, so turning this off requires the summary fragment to be
        // supplied some other way.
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
fun Fragment.Companion.fdPriceTagFragment(): Fragment {
    return build(
        FD_PRICE_TAG_FRAGMENT,
        with(Field) {
            listOf(
                typename(),
                field("discountType"),
                finalPriceFragmentDefinition(),
                finalSavingsFragmentDefinition(),
                regularPriceFragmentDefinition(),
                field("scenario"),
                tagsFragmentDefinition(),
                field("termsAndConditions"),
                field("priceUri")
            )
        },
        TypeCondition.named("FamilyDollarPriceTag")
    )
}

/**
 * product fragments.
 */

@Suppress("FunctionName")
fun Fragment.Companion.productFragments(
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
    // Arguments are passed by position, so their order must keep matching the parameter order of
    // productPriceFragments. Its last two flags are not passed and take their defaults, which are
    // true.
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

/**
 * productFragment is always first; each flag adds one fragment. When includeAdsFragments is true,
 * every fragment from allFragments is appended at the end.
 */
@Suppress("FunctionName")
fun Fragment.Companion.productPriceFragments(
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
                addAll(Fragment.allFragments())
            }
        }
}

@Suppress("FunctionName")
fun Fragment.Companion.productSummaryFragments(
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
    // Arguments are passed by position. The price model flag comes before the price tag flag here,
    // as in productSummaryPriceFragments and not as in this function's own list. The two price
    // result flags are not passed and take their defaults, which are true.
    return productSummaryPriceFragments(
        includePriceDetailFragment,
        includeTagFragment,
        includePriceModelPropertiesFragment,
        includeFDPriceTagFragment,
        includeImageRefFragment,
        includeImageFile
    )
}

/**
 * productSummaryFragment is always first; each flag adds one fragment. No ad fragments are added
 * here.
 */
@Suppress("FunctionName")
fun Fragment.Companion.productSummaryPriceFragments(
        includePriceDetailFragment: Boolean = true,
        includeTagFragment: Boolean = true,
        includePriceModelPropertiesFragment: Boolean = true,
        includeFDPriceTagFragment: Boolean = true,
        includeImageRefFragment: Boolean = true,
        includeImageFile: Boolean = true,
        includePriceResultPricePropertiesFragment: Boolean = true,
        includePriceResultPropertiesFragment: Boolean = true
    ): List<Fragment> {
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
fun Fragment.Companion.productSummaryFragment(): Fragment {

    return build(
        PRODUCT_SUMMARY,
        with(Field) {
            listOf(
                typename(),
                field("brand"),
                field("categories"),
                eligibilitiesFragmentDefinition(),
                field("shortDescription"),
                imagesFragmentDefinition(),
                priceFragmentDefinition(),
                fdPriceTagFragmentDefinition(),
                field("id"),
                field("title"),
                field("type"),
                tagsFragmentDefinition()
            )
        },
        TypeCondition.named("ProductSummary")
    )
}

@Suppress("FunctionName")
fun Fragment.Companion.productFragment(): Fragment {

    // Selects more product fields than productSummaryFragment, including description, notices and
    // inventoryQuantity, and keeps its own fragment name, so both can be defined in one document.
    return build(
        PRODUCT,
        with(Field) {
            listOf(
                typename(),
                field("brand"),
                field("categories"),
                field("description"),
                eligibilitiesFragmentDefinition(),
                field("shortDescription"),
                field("shortName"),
                field("soldBy"),
                field("unitSize"),
                field("inventoryQuantity"),
                noticesFragmentDefinition(),
                imagesFragmentDefinition(),
                fdPriceTagFragmentDefinition(),
                priceFragmentDefinition(),
                field("id"),
                field("name"),
                tagsFragmentDefinition()
            )
        },
        TypeCondition.named("Product")
    )
}

/**
 * These names are the keys that build registers a fragment under and that FragmentSpread.of refers
 * to. Renaming one changes every spread that uses it.
 */
val Fragment.Companion.PRODUCT_CATEGORY_PREVIEW: String
    get() = "productCategoryPreviewFragment"

val Fragment.Companion.FD_PRICE_TAG_FRAGMENT: String
    get() = "fdPriceTagFragment"

val Fragment.Companion.PRICE_MODEL_PROPERTIES: String
    get() = "priceModelPropertiesFragment"

val Fragment.Companion.PRICE_RESULT_PRICE_PROPERTIES: String
    get() = "priceResultPricePropertiesFragment"

val Fragment.Companion.PRICE_RESULT_PROPERTIES: String
    get() = "priceResultPropertiesFragment"

val Fragment.Companion.PRODUCT: String
    get() = "productFragment"

val Fragment.Companion.PRODUCT_SUMMARY: String
    get() = "productSummaryFragment"
