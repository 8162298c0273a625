/*
 * Defines the GraphQL fragments that the offer fields spread by name, and assembles the fragment
 * list sent with offer queries. Each parameters fragment narrows the offer parameters to one
 * concrete type through its type condition. offerFragment gathers the full offer shape by reusing
 * the field builders from OfferFieldsKt. Names come from the small name functions at the end, so a
 * spread and its definition stay linked only while both use the same string. offerQueryFragments
 * decides which groups of fragments join a request.
 */
package app.offer

import ads.fragment.allFragments
import app.graphql.model.Field
import app.graphql.model.Fragment
import app.graphql.model.GraphqlType
import app.taxonomy.query.adsFragments

/**
 * Selects only expireDate. decorators() reaches this fragment by its name.
 */
fun Fragment.FragmentBuilder.expiringOfferDecorator() = build(
    name = expiringOfferDecoratorFragmentName(),
    typeCondition = GraphqlType.named(GraphqlType.expiringOfferDecoratorName()),
    selections = listOf(Field.field("expireDate"))
)

/**
 * The type condition is the literal Offer type. The nested fields come from the same Field
 * builders that queries use.
 */
fun Fragment.FragmentBuilder.offerFragment() = build(
    name = offerFragmentName(),
    typeCondition = GraphqlType.named("Offer"),
    selections = with(Field) {
        // Every plain field here is a scalar selected by name. Removing one drops it from
        // claimedOffers, redeemedOffers, rankedOffers and deals, because each of them selects only
        // this spread.
        listOf(
            typename(),
            sortGroups(),
            decorators(),
            shopperOffer(),
            offerParameters(),
            images(),
            field("id"),
            field("temporalStatus"),
            field("savingsSortValue"),
            field("rankSortValue"),
            field("retailerDisplayCategoryIds"),
            field("storeId"),
            field("multipleUse"),
            field("maxRedeemCount"),
            field("popularity"),
            field("offerDescription"),
            field("shortDescription"),
            field("terms"),
            field("activeDate"),
            field("valueText"),
            field("expirationDate"),
            field("clipStartDate"),
            field("clipEndDate"),
            field("brand"),
            field("claimedCount"),
            field("maxTransactionRedeemCount"),
            field("isExclusive"),
            field("featured"),
            field("offerType"),
            field("offerValueType"),
            field("upcaCode"),
            field("fundingType")
        )
    }
)

/**
 * Of the parameters fragments, only buy-one-get-one selects getQuantity alongside the shared
 * availableDays, buyQuantity and offerValue.
 */
fun Fragment.FragmentBuilder.boGoOfferParameters() = build(
    name = boGoParametersFragmentName(),
    typeCondition = GraphqlType.named(GraphqlType.bogoParamsName()),
    selections = with(Field) {
        listOf(
            field("availableDays"),
            field("buyQuantity"),
            field("getQuantity"),
            field("offerValue")
        )
    }
)

/**
 * Selecting deals pulls offerFragment in as well, so a request using this fragment also needs the
 * definitions from allOfferFragments.
 */
fun Fragment.FragmentBuilder.couponCategoryPreview() = build(
    name = couponCategoryPreviewFragmentName(),
    typeCondition = GraphqlType.named(GraphqlType.couponCategoryPreviewName()),
    selections = listOf(Field.deals())
)

// Ads fragments are only added on their own when the category preview fragments are left out
fun Fragment.FragmentBuilder.offerQueryFragments(
    includeOffersFragments: Boolean = true,
    includeCategoryPreviewFragments: Boolean = true,
    includeAdsFragments: Boolean = true
): List<Fragment> = arrayListOf(couponCategoryPreview()).also {
    // The ads flag is passed through here too, so with both flags true this call alone brings in
    // the ads fragments.
    if (includeCategoryPreviewFragments) {
        it.addAll(adsFragments(includeAdsFragments))
    }
    // With previews false and ads true, allFragments() is added instead. With previews false and
    // ads false, neither is added. In every case couponCategoryPreview stays first in the list.
    if (includeAdsFragments && !includeCategoryPreviewFragments) {
        it.addAll(allFragments())
    }
    // With all defaults, the list is couponCategoryPreview, then the ads fragments, then the ten
    // offer fragments in allOfferFragments order.
    if (includeOffersFragments) {
        it.addAll(allOfferFragments())
    }
}

/**
 * Cents-off, compound cents-off, compound fixed-price, fixed-price, free and percent-off
 * parameters select the same three fields; only the type condition differs.
 */
fun Fragment.FragmentBuilder.centsOffOfferParameters() = build(
    name = centsOffParametersFragmentName(),
    typeCondition = GraphqlType.named(GraphqlType.centsOffParamsName()),
    selections = with(Field) {
        listOf(
            field("availableDays"),
            field("buyQuantity"),
            field("offerValue")
        )
    }
)

fun Fragment.FragmentBuilder.compoundCentsOfferParameters() = build(
    name = compoundCentsOffParametersFragmentName(),
    typeCondition = GraphqlType.named(GraphqlType.compoundCentsOffParamsName()),
    selections = with(Field) {
        listOf(
            field("availableDays"),
            field("buyQuantity"),
            field("offerValue")
        )
    }
)

fun Fragment.FragmentBuilder.compoundFixedPriceOfferParameters() = build(
    name = compoundFixedPriceParametersFragmentName(),
    typeCondition = GraphqlType.named(GraphqlType.compoundFixedPriceParamsName()),
    selections = with(Field) {
        listOf(
            field("availableDays"),
            field("buyQuantity"),
            field("offerValue")
        )
    }
)

fun Fragment.FragmentBuilder.fixedPriceOfferParameters() = build(
    name = fixedPriceParametersFragmentName(),
    typeCondition = GraphqlType.named(GraphqlType.fixedPriceParamsName()),
    selections = with(Field) {
        listOf(
            field("availableDays"),
            field("buyQuantity"),
            field("offerValue")
        )
    }
)

/**
 * Holds ten definitions: offerFragment, the expiring decorator, and all eight parameters fragments
 * that offerParameters() spreads. Together they give a definition for every spread in
 * offerFragment's nested fields.
 */
fun Fragment.FragmentBuilder.allOfferFragments() = listOf(
    offerFragment(),
    expiringOfferDecorator(),
    boGoOfferParameters(),
    centsOffOfferParameters(),
    compoundCentsOfferParameters(),
    compoundFixedPriceOfferParameters(),
    fixedPriceOfferParameters(),
    freeOfferParameters(),
    orderTotalOfferParameters(),
    percentOffOfferParameters()
)

fun Fragment.FragmentBuilder.freeOfferParameters() = build(
    name = freeOfferParametersFragmentName(),
    typeCondition = GraphqlType.named(GraphqlType.freeOfferParamsName()),
    selections = with(Field) {
        listOf(
            field("availableDays"),
            field("buyQuantity"),
            field("offerValue")
        )
    }
)

/**
 * Order-total parameters select minPurchase, maxPurchase and maxRewardQuantity instead of
 * buyQuantity.
 */
fun Fragment.FragmentBuilder.orderTotalOfferParameters() = build(
    name = orderTotalParametersFragmentName(),
    typeCondition = GraphqlType.named(GraphqlType.orderTotalParamsName()),
    selections = with(Field) {
        listOf(
            field("availableDays"),
            field("maxPurchase"),
            field("maxRewardQuantity"),
            field("minPurchase"),
            field("offerValue")
        )
    }
)

fun Fragment.FragmentBuilder.percentOffOfferParameters() = build(
    name = percentOffParametersFragmentName(),
    typeCondition = GraphqlType.named(GraphqlType.percentOffParamsName()),
    selections = with(Field) {
        listOf(
            field("availableDays"),
            field("buyQuantity"),
            field("offerValue")
        )
    }
)

/**
 * These names must match the strings written literally in OfferFieldsKt, such as in
 * offerParameters() and decorators(). Changing one side alone leaves a spread with no definition.
 */
fun Fragment.FragmentBuilder.boGoParametersFragmentName() = "boGoParametersFragment"

fun Fragment.FragmentBuilder.centsOffParametersFragmentName() = "centsOffParametersFragment"

fun Fragment.FragmentBuilder.compoundCentsOffParametersFragmentName() = "compoundCentsOffParametersFragment"

fun Fragment.FragmentBuilder.compoundFixedPriceParametersFragmentName() = "compoundFixedPriceParametersFragment"

fun Fragment.FragmentBuilder.expiringOfferDecoratorFragmentName() = "expiringOfferDecoratorFragment"

fun Fragment.FragmentBuilder.fixedPriceParametersFragmentName() = "fixedPriceParametersFragment"

fun Fragment.FragmentBuilder.freeOfferParametersFragmentName() = "freeOfferParametersFragment"

fun Fragment.FragmentBuilder.offerFragmentName() = "offerFragment"

fun Fragment.FragmentBuilder.couponCategoryPreviewFragmentName() = "couponCategoryPreviewFragment"

fun Fragment.FragmentBuilder.orderTotalParametersFragmentName() = "orderTotalParametersFragment"

fun Fragment.FragmentBuilder.percentOffParametersFragmentName() = "percentOffParametersFragment"
