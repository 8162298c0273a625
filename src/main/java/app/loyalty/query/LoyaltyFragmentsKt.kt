/*
 * Defines the GraphQL fragments for loyalty cards, summaries, points, rewards, issued rewards,
 * images, price rows and purchase responses, each built by buildFragment from a name, its fields
 * and a type condition. The name properties are shared with the field factories in LoyaltyQueries,
 * whose spreads refer to a fragment only by that name. Fragments also spread one another:
 * issuedReward spreads reward, reward spreads rewardImage and clientPriceRowData, and
 * loyaltySummary spreads issuedReward and loyaltySummaryPoints. loyaltyFragments gathers most of
 * them into one list.
 */
package app.loyalty.query

import app.graphql.model.Field
import app.graphql.model.Fragment
import app.graphql.model.Fragment.FragmentBuilder
import app.graphql.model.GraphqlType

internal val FragmentBuilder.LOYALTY_SUMMARY_POINTS: String get() = "loyaltySummaryPoints"

internal fun FragmentBuilder.loyaltySummaryPointsType(
    name: String = LOYALTY_SUMMARY_POINTS,
) = buildFragment(
    name,
    listOf(Field.simple("expiresOn"), Field.simple("points"), Field.simple("source")),
    GraphqlType.named("LoyaltySummaryPoints"),
)

internal val FragmentBuilder.LOYALTY_CARD: String get() = "loyaltyCard"

internal fun FragmentBuilder.shopperLoyaltyCardResponseType(
    name: String = LOYALTY_CARD,
) = buildFragment(
    name,
    listOf(
        Field.simple("barcodeType"),
        Field.simple("loyaltyId"),
        Field.simple("name"),
        Field.simple("payload"),
    ),
    GraphqlType.named("ShopperLoyaltyCardResponse"),
)

internal val FragmentBuilder.LOYALTY_SUMMARY: String get() = "loyaltySummary"

/**
 * The issuedRewards field is always listed but is skipped unless includeIssuedRewards is true.
 * Under GraphQL validation, the issuedReward spread inside it must still be defined even when the
 * field is skipped.
 */
internal fun FragmentBuilder.loyaltySummaryType(
    name: String = LOYALTY_SUMMARY,
    includeIssuedRewards: Boolean = false,
) = buildFragment(
    name,
    listOf(
        Field.simple("availablePoints"),
        Field.issuedRewardQuery(
            directives = skipIfNotTrue(includeIssuedRewards),
            name = "issuedRewards",
        ),
        Field.simple("ledgerVersion"),
        Field.simple("lifetimeSavingsCents"),
        Field.loyaltySummaryPointsQuery(),
    ),
    GraphqlType.named("LoyaltySummary"),
)

/**
 * Builds the list in a fixed order; with all defaults it holds six fragments: issuedReward,
 * clientPriceRowData, reward, rewardImage, loyaltySummary, loyaltySummaryPoints. The loyalty card
 * and purchase response fragments are never added here. Dropping a fragment, such as reward, while
 * keeping one that spreads it, such as issuedReward, leaves a spread with no definition.
 */
internal fun FragmentBuilder.loyaltyFragments(
    includeClientPriceRowData: Boolean = true,
    includeLoyaltySummary: Boolean = true,
    includeLoyaltySummaryPoints: Boolean = true,
    includeReward: Boolean = true,
    includeIssuedReward: Boolean = true,
    includeRewardImage: Boolean = true,
    includeIssuedRewardsDirective: Boolean = true,
) = mutableListOf<Fragment>().apply {
    addAll(
        allRewardFragments(
            includeClientPriceRowData = includeClientPriceRowData,
            includeIssuedReward = includeIssuedReward,
            includeRewardImage = includeRewardImage,
            includeReward = includeReward,
        ),
    )
    // includeIssuedRewardsDirective only decides whether the summary's issuedRewards field is
    // skipped. It neither adds nor removes the issuedReward fragment.
    if (includeLoyaltySummary) add(loyaltySummaryType(includeIssuedRewards = includeIssuedRewardsDirective))
    if (includeLoyaltySummaryPoints) add(loyaltySummaryPointsType())
}

/**
 * Puts issuedReward ahead of the reward fragments, so the result holds zero to four fragments
 * depending on the flags.
 */
internal fun FragmentBuilder.allRewardFragments(
    includeClientPriceRowData: Boolean,
    includeReward: Boolean,
    includeIssuedReward: Boolean,
    includeRewardImage: Boolean,
) = mutableListOf<Fragment>().apply {
    if (includeIssuedReward) add(issuedRewardType())
    addAll(
        rewardFragments(
            includeClientPriceRowData = includeClientPriceRowData,
            includeReward = includeReward,
            includeRewardImage = includeRewardImage,
        ),
    )
}

/**
 * Each flag adds at most one fragment, in the order price row, reward, image; with all three false
 * the list is empty.
 */
internal fun FragmentBuilder.rewardFragments(
    includeClientPriceRowData: Boolean,
    includeReward: Boolean,
    includeRewardImage: Boolean,
) = mutableListOf<Fragment>().apply {
    if (includeClientPriceRowData) add(clientPriceRowDataType())
    if (includeReward) add(rewardType())
    if (includeRewardImage) add(imageType())
}

internal val FragmentBuilder.PURCHASE_REWARD_RESPONSE: String get() = "purchaseRewardResponse"

internal fun FragmentBuilder.purchaseRewardResponseType(
    name: String = PURCHASE_REWARD_RESPONSE,
) = buildFragment(
    name = name,
    typeCondition = GraphqlType.named("PurchaseRewardResponse"),
    selections = listOf(
        Field.simple("errorCodes"),
        Field.simple("ledgerVersion"),
        Field.simple("rewardInstanceId"),
        Field.simple("scannablePayload"),
    ),
)

internal val FragmentBuilder.CLIENT_PRICE_ROW_DATA: String get() = "clientPriceRowData"

/**
 * Unlike the other fragments, these field names are capitalised and are selected exactly as
 * written, so they must match the ClientPriceRowData schema spelling.
 */
internal fun FragmentBuilder.clientPriceRowDataType(
    name: String = CLIENT_PRICE_ROW_DATA,
) = buildFragment(
    name,
    listOf(
        Field.simple("CatalogVersion"),
        Field.simple("EffectiveDate"),
        Field.simple("ExpirationDate"),
        Field.simple("ForAmount"),
        Field.simple("FulfillmentType"),
        Field.simple("OverrideAllOtherPricesForThisPlu"),
        Field.simple("PLUString"),
        Field.simple("Price"),
        Field.simple("PriceLevel"),
        Field.simple("PriceVersion"),
        Field.simple("QuantityLimit"),
        Field.simple("ShopperPriceType"),
        Field.simple("SplitPriceOfferPrice"),
        Field.simple("SplitPriceQuantityLimitIncludesAllItemsInCalculations"),
        Field.simple("SplitPriceSinglesAtRegularPrice"),
        Field.simple("SplitPriceSinglesOverSplitPriceQuantityAtRegularPrice"),
        Field.simple("StoreTaxRate"),
    ),
    GraphqlType.named("ClientPriceRowData"),
)

internal val FragmentBuilder.ISSUED_REWARD: String get() = "issuedReward"

/**
 * Through rewardQuery this nests the reward fragment, and through that fragment images and price
 * rows, so all three must accompany it.
 */
internal fun FragmentBuilder.issuedRewardType(name: String = ISSUED_REWARD) = buildFragment(
    name = name,
    typeCondition = GraphqlType.named("IssuedReward"),
    selections = listOf(
        Field.simple("barcodeType"),
        Field.simple("chainProvisioningStatus"),
        Field.simple("expiryDateTime"),
        Field.simple("requestedStoreId"),
        Field.rewardQuery(),
        Field.simple("rewardInstanceId"),
        Field.simple("scannablePayload"),
        Field.simple("storeProvisioningStatus"),
    ),
)

// Reward
internal val FragmentBuilder.REWARD: String get() = "reward"

/**
 * The images and pluPrices fields spread rewardImage and clientPriceRowData, so those two
 * fragments must be sent with this one.
 */
internal fun FragmentBuilder.rewardType(name: String = REWARD) = buildFragment(
    name = name,
    typeCondition = GraphqlType.named("Reward"),
    selections = listOf(
        Field.simple("description"),
        Field.simple("displayName"),
        Field.rewardImagesQuery(),
        Field.pluPricesQuery(),
        Field.simple("pointCost"),
        Field.simple("rewardId"),
        Field.simple("termsAndConditions"),
        Field.simple("status"),
    ),
)

// Image
internal val FragmentBuilder.REWARD_IMAGE: String get() = "rewardImage"

internal fun FragmentBuilder.imageType(name: String = REWARD_IMAGE) = buildFragment(
    name,
    typeCondition = GraphqlType.named("Image"),
    selections = listOf(
        Field.simple("backgroundColor"),
        Field.simple("imageDensity"),
        Field.simple("purpose"),
        Field.simple("url"),
    ),
)
