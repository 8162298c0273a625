/*
 * Turns config interface values into the store model classes, with one extension function per
 * target type. Each function first checks whether the receiver already is the target and returns
 * it untouched. Otherwise it builds a new target by copying properties, handing nested objects and
 * list elements to the matching converter below. Lists are mapped element by element, so order and
 * length carry over and empty lists stay empty. The response wrappers share one shape: data comes
 * from the nullable value and is null when value is null, while items and name pass straight into
 * errors and error.
 */
package app.store5

import config.ConfigBranding
import config.ConfigDetails
import config.ConfigGroup
import config.ConfigLabel
import config.ConfigOption
import config.ConfigRange
import config.ConfigResponse
import config.ConfigSchedule
import config.ConfigSection
import config.ConfigSettings
import config.ConfigSlot
import config.ConfigTag
import config.ConfigTime
import config.ConfigValue
import java.time.DayOfWeek
import kotlinx.datetime.isoDayNumber

/**
 * Sections are checked first so they become StoreEntry2 and keep isEnabled. The StoreEntry
 * copy below has no such field.
 */
fun ConfigSettings.toStoreItem(): ConfigSettings = when (this) {
    is ConfigSection -> this.toDetailedStore()
    is StoreEntry -> this
    else -> StoreEntry(
        address1 = this.owner,
        address2 = this.locale,
        amenities = this.aliases,
        accessibility = this.codes,
        chainId = this.version,
        city = this.region,
        country = this.keyword,
        departmentDetails = this.groups,
        isOpenNow = this.isActive,
        languages = this.notes,
        latitude = this.weight,
        longitude = this.rate,
        number = this.priority,
        payments = this.errors,
        postalCode = this.mode,
        primaryDetails = this.primaryGroup,
        shoppingModes = this.warnings,
        state = this.state,
        storeId = this.source,
        swiftlyServices = this.flags,
        timeZone = this.status,
    )
}

/**
 * branding is null whenever settings is null. metadata has no null check, so configuration is
 * always built through toOpeningList.
 */
fun ConfigResponse.toStoreResult(): Chain = when (this) {
    is Chain -> this
    else -> Chain(
        branding = this.settings?.toStoreLink(),
        configuration = this.metadata.toOpeningList(),
    )
}

/**
 * Only chainImageUrl is carried over.
 */
fun ConfigBranding.toStoreLink(): ChainBranding = when (this) {
    is ChainBranding -> this
    else -> ChainBranding(
        chainImageUrl = this.chainImageUrl,
    )
}

/**
 * Each of the four lists goes through toTimeSlot. label, description, subtitle and title are
 * copied into the time zone and version fields without change.
 */
fun ConfigDetails.toOpeningList(): ChainConfiguration = when (this) {
    is ChainConfiguration -> this
    else -> ChainConfiguration(
        amenities = this.features.map<ConfigOption, ChainConfigurationImageMapping> { it.toTimeSlot() },
        accessibility = this.tags.map { it.toTimeSlot() },
        defaultTimeZone = this.label,
        productEligibilities = this.options.map { it.toTimeSlot() },
        shopperAppMinVersion = this.description,
        shopperAppRecommendedVersion = this.subtitle,
        swiftlyServices = this.items.map { it.toTimeSlot() },
        version = this.title,
    )
}

/**
 * Fields are renamed on the way: key becomes id, value the accessibility string, label the image
 * identifier and hint the display string.
 */
fun ConfigOption.toTimeSlot(): ChainConfigurationImageMapping = when (this) {
    is ChainConfigurationImageMapping -> this
    else -> ChainConfigurationImageMapping(
        id = this.key,
        accessibilityString = this.value,
        imageIdentifier = this.label,
        displayString = this.hint,
    )
}

/**
 * storeResult is not nullable, so the copy always has a chain, built by toStoreResult.
 */
fun StoreResultProvider.toStoreRef(): GraphqlChainConfigurationData2 = when (this) {
    is GraphqlChainConfigurationData2 -> this
    else -> GraphqlChainConfigurationData2(
        chain = this.storeResult.toStoreResult(),
    )
}

/**
 * Entry point for chain configuration: a non-null value runs through toStoreRef, toStoreResult and
 * toOpeningList in turn, while items and name are not converted.
 */
fun StoreResult.toStoreInfo(): ChainConfigResponse = when (this) {
    is ChainConfigResponse -> this
    else -> ChainConfigResponse(
        data = this.value?.toStoreRef(),
        errors = this.items,
        error = this.name,
    )
}

/**
 * The copy always gets a NearbyStores, even when items is empty.
 */
fun ItemsHolder.toItemHolder(): NearbyStoresData = when (this) {
    is NearbyStoresData -> this
    else -> NearbyStoresData(
        stores = NearbyStores(
            nearby = this.items.map<ConfigValue, KxsSlotInfo> { it.toHoursSlot() },
        ),
    )
}

/**
 * Same wrapper shape as toStoreInfo. A non-null value becomes NearbyStoresData through
 * toItemHolder.
 */
fun StoreHoursDailyList.toStatusInfo(): NearbyStoresResponse = when (this) {
    is NearbyStoresResponse -> this
    else -> NearbyStoresResponse(
        data = this.value?.toItemHolder(),
        errors = this.items,
        error = this.name,
    )
}

/**
 * kind goes through toStoreItem, so a ConfigSection kind comes out as StoreEntry2.
 */
fun StatusItem.toAddressInfo(): StoreDetailsByNumberData = when (this) {
    is StoreDetailsByNumberData -> this
    else -> StoreDetailsByNumberData(
        storeByNumber = this.kind.toStoreItem(),
    )
}

/**
 * A non-null value goes through toAddressInfo, whose kind in turn goes through toStoreItem.
 */
fun StatusItemList.toPhoneInfo(): StoreDetailsByNumberResponse = when (this) {
    is StoreDetailsByNumberResponse -> this
    else -> StoreDetailsByNumberResponse(
        data = this.value?.toAddressInfo(),
        errors = this.items,
        error = this.name,
    )
}

/**
 * Mirrors toAddressInfo but fills store instead of storeByNumber. kind still passes through
 * toStoreItem, so sections keep isEnabled as isHybrid.
 */
fun DescribedItem.toWebInfo(): StoreDetailsData = when (this) {
    is StoreDetailsData -> this
    else -> StoreDetailsData(
        store = this.kind.toStoreItem(),
    )
}

/**
 * Wrapper for the store details query, where data is null when value is null.
 */
fun DescribedItemList.toSocialInfo(): StoreDetailsQueryResponse = when (this) {
    is StoreDetailsQueryResponse -> this
    else -> StoreDetailsQueryResponse(
        data = this.value?.toWebInfo(),
        errors = this.items,
        error = this.name,
    )
}

/**
 * Unlike the StoreEntry copy, this one also carries isEnabled.
 */
fun ConfigSection.toDetailedStore(): StoreEntry2 = when (this) {
    is StoreEntry2 -> this
    else -> StoreEntry2(
        address1 = this.owner,
        address2 = this.locale,
        amenities = this.aliases,
        accessibility = this.codes,
        chainId = this.version,
        city = this.region,
        country = this.keyword,
        departmentDetails = this.groups,
        isOpenNow = this.isActive,
        isHybrid = this.isEnabled,
        languages = this.notes,
        latitude = this.weight,
        longitude = this.rate,
        number = this.priority,
        payments = this.errors,
        postalCode = this.mode,
        primaryDetails = this.primaryGroup,
        shoppingModes = this.warnings,
        state = this.state,
        storeId = this.source,
        swiftlyServices = this.flags,
        timeZone = this.status,
    )
}

/**
 * Five properties are copied under the same names, with no renaming.
 */
fun ConfigValue.toHoursSlot(): KxsSlotInfo = when (this) {
    is KxsSlotInfo -> this
    else -> KxsSlotInfo(
        number = this.number,
        text = this.text,
        flag = this.flag,
        amount = this.amount,
        reference = this.reference,
    )
}

/**
 * Copies language, key, text and value unchanged.
 */
fun ConfigLabel.toContactNumber(): KxsContactNumber = when (this) {
    is KxsContactNumber -> this
    else -> KxsContactNumber(
        language = this.language,
        key = this.key,
        text = this.text,
        value = this.value,
    )
}

/**
 * Copies the four image properties under the same names.
 */
fun ConfigRange.toImage(): KxsImage = when (this) {
    is KxsImage -> this
    else -> KxsImage(
        imageId = this.imageId,
        purpose = this.purpose,
        storeId = this.storeId,
        url = this.url,
    )
}

/**
 * Reverses the getters of KxsStoreDetails: overrides, rules, ranges, entries and items are mapped
 * element by element into their Kxs types, and kind fills description. Only schedule is nullable,
 * so nextStatus is null when schedule is null, while defaults always yields status.
 */
fun ConfigGroup.toStoreDetails(): KxsStoreDetails = when (this) {
    is KxsStoreDetails -> this
    else -> KxsStoreDetails(
        contactNumbers = this.overrides.map<ConfigLabel,
                KxsContactNumber> { it.toContactNumber() },
        description = this.kind,
        hours = this.rules.map<ConfigSchedule, KxsStoreHoursEntry> { it.toDayHours() },
        images = this.ranges.map { it.toImage() },
        name = this.name,
        nextStatus = this.schedule?.toNextStatus(),
        phoneNumbers = this.entries.map<ConfigTag,
                KxsStoreStringDescribable> { it.toLabelValue() },
        status = this.defaults.toNextStatus(),
        websites = this.items.map { it.toLabelValue() },
    )
}

fun ConfigSchedule.toDayHours(): KxsStoreHoursEntry = when (this) {
    is KxsStoreHoursEntry -> this
    else -> KxsStoreHoursEntry(
        // Sunday is stored as 0, the other days keep their ISO number.
        intDayOfWeek = if (this.day == DayOfWeek.SUNDAY) {
            // ISO would give 7 here, so stored days run from 0 for Sunday to 6, and 7 never
            // appears.
            0
        } else {
            // Monday keeps 1 and Saturday keeps 6.
            this.day.isoDayNumber
        },
        hoursInDay = this.hoursInDay.map<ConfigSlot, KxsStoreHoursOfDay> { it.toTimeInterval() },
    )
}

/**
 * Copies close and open as they are, and toDayHours keeps each interval's position in hoursInDay.
 */
fun ConfigSlot.toTimeInterval(): KxsStoreHoursOfDay = when (this) {
    is KxsStoreHoursOfDay -> this
    else -> KxsStoreHoursOfDay(
        close = this.close,
        open = this.open,
    )
}

/**
 * Serves both status and nextStatus in toStoreDetails.
 */
fun ConfigTime.toNextStatus(): KxsStoreStatus = when (this) {
    is KxsStoreStatus -> this
    else -> KxsStoreStatus(
        asOfDate = this.asOfDate,
        status = this.status,
    )
}

/**
 * Used for both phone numbers and websites, which share this type.
 */
fun ConfigTag.toLabelValue(): KxsStoreStringDescribable = when (this) {
    is KxsStoreStringDescribable -> this
    else -> KxsStoreStringDescribable(
        description = this.description,
        value = this.value,
    )
}
