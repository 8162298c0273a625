package app.store5

import app.store5.StoreEntry as KxsStoreItem
import app.store5.StoreEntry2 as KxsDetailedStore
import app.store5.Chain as KxsStoreResult
import app.store5.ChainBranding as KxsStoreBranding
import app.store5.ChainConfiguration as KxsOpeningList
import app.store5.ChainConfigurationImageMapping as KxsTimeSlot
import app.store5.GraphqlChainConfigurationData2 as KxsStoreRef
import app.store5.ChainConfigResponse as KxsStoreInfo
import app.store5.NearbyStoresData as KxsItemHolder
import app.store5.NearbyStores as KxsValues
import app.store5.NearbyStoresResponse as KxsStatusInfo
import app.store5.StoreDetailsByNumberData as KxsAddressInfo
import app.store5.StoreDetailsByNumberResponse as KxsPhoneInfo
import app.store5.StoreDetailsData as KxsWebInfo
import app.store5.StoreDetailsQueryResponse as KxsSocialInfo
import app.store5.KxsStoreHoursEntry as KxsStoreHoursDaily
import app.store5.KxsStoreHoursOfDay as KxsStoreHourWindow
import app.store5.KxsStoreStatus as KxsBusinessStatus
import app.store5.KxsStoreStringDescribable as KxsLabelValue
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
 * Sections are checked first so they become KxsDetailedStore and keep isEnabled. The KxsStoreItem
 * copy below has no such field.
 */
fun ConfigSettings.toStoreItem(): ConfigSettings = when (this) {
    is ConfigSection -> this.toDetailedStore()
    is KxsStoreItem -> this
    else -> KxsStoreItem(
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
 * As in every converter here, a value already of the target type is returned as is, not copied. A
 * null settings stays null.
 */
fun ConfigResponse.toStoreResult(): KxsStoreResult = when (this) {
    is KxsStoreResult -> this
    else -> KxsStoreResult(
        branding = this.settings?.toStoreLink(),
        configuration = this.metadata.toOpeningList(),
    )
}

fun ConfigBranding.toStoreLink(): KxsStoreBranding = when (this) {
    is KxsStoreBranding -> this
    else -> KxsStoreBranding(
        chainImageUrl = this.chainImageUrl,
    )
}

/**
 * Each list is converted element by element in the same order. An empty list gives an empty list.
 */
fun ConfigDetails.toOpeningList(): KxsOpeningList = when (this) {
    is KxsOpeningList -> this
    else -> KxsOpeningList(
        amenities = this.features.map<ConfigOption, KxsTimeSlot> { it.toTimeSlot() },
        accessibility = this.tags.map { it.toTimeSlot() },
        defaultTimeZone = this.label,
        productEligibilities = this.options.map { it.toTimeSlot() },
        shopperAppMinVersion = this.description,
        shopperAppRecommendedVersion = this.subtitle,
        swiftlyServices = this.items.map { it.toTimeSlot() },
        version = this.title,
    )
}

fun ConfigOption.toTimeSlot(): KxsTimeSlot = when (this) {
    is KxsTimeSlot -> this
    else -> KxsTimeSlot(
        id = this.key,
        accessibilityString = this.value,
        imageIdentifier = this.label,
        displayString = this.hint,
    )
}

/**
 * The nested response goes through toStoreResult, so one that is already converted is reused.
 */
fun StoreResultProvider.toStoreRef(): KxsStoreRef = when (this) {
    is KxsStoreRef -> this
    else -> KxsStoreRef(
        chain = this.storeResult.toStoreResult(),
    )
}

/**
 * Only value is converted, and a null value stays null. items and name pass through unchanged.
 */
fun StoreResult.toStoreInfo(): KxsStoreInfo = when (this) {
    is KxsStoreInfo -> this
    else -> KxsStoreInfo(
        data = this.value?.toStoreRef(),
        errors = this.items,
        error = this.name,
    )
}

/**
 * The copy always gets a KxsValues, even when items is empty.
 */
fun ItemsHolder.toItemHolder(): KxsItemHolder = when (this) {
    is KxsItemHolder -> this
    else -> KxsItemHolder(
        stores = KxsValues(
            nearby = this.items.map<ConfigValue, KxsSlotInfo> { it.toHoursSlot() },
        ),
    )
}

/**
 * Same shape as toStoreInfo: only value is converted.
 */
fun StoreHoursDailyList.toStatusInfo(): KxsStatusInfo = when (this) {
    is KxsStatusInfo -> this
    else -> KxsStatusInfo(
        data = this.value?.toItemHolder(),
        errors = this.items,
        error = this.name,
    )
}

/**
 * kind goes through toStoreItem, so a ConfigSection kind comes out as KxsDetailedStore.
 */
fun StatusItem.toAddressInfo(): KxsAddressInfo = when (this) {
    is KxsAddressInfo -> this
    else -> KxsAddressInfo(
        storeByNumber = this.kind.toStoreItem(),
    )
}

/**
 * Same shape as toStoreInfo: a null value stays null, and items and name are unchanged.
 */
fun StatusItemList.toPhoneInfo(): KxsPhoneInfo = when (this) {
    is KxsPhoneInfo -> this
    else -> KxsPhoneInfo(
        data = this.value?.toAddressInfo(),
        errors = this.items,
        error = this.name,
    )
}

/**
 * As in toAddressInfo, kind goes through toStoreItem.
 */
fun DescribedItem.toWebInfo(): KxsWebInfo = when (this) {
    is KxsWebInfo -> this
    else -> KxsWebInfo(
        store = this.kind.toStoreItem(),
    )
}

fun DescribedItemList.toSocialInfo(): KxsSocialInfo = when (this) {
    is KxsSocialInfo -> this
    else -> KxsSocialInfo(
        data = this.value?.toWebInfo(),
        errors = this.items,
        error = this.name,
    )
}

/**
 * Unlike the KxsStoreItem copy, this one also carries isEnabled.
 */
fun ConfigSection.toDetailedStore(): KxsDetailedStore = when (this) {
    is KxsDetailedStore -> this
    else -> KxsDetailedStore(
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

fun ConfigLabel.toContactNumber(): KxsContactNumber = when (this) {
    is KxsContactNumber -> this
    else -> KxsContactNumber(
        language = this.language,
        key = this.key,
        text = this.text,
        value = this.value,
    )
}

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
 * Each ConfigGroup member is written to the field KxsStoreDetails serves it from, e.g. overrides
 * to contactNumbers and kind to description. A null schedule gives a null nextStatus, while
 * defaults is always converted.
 */
fun ConfigGroup.toStoreDetails(): KxsStoreDetails = when (this) {
    is KxsStoreDetails -> this
    else -> KxsStoreDetails(
        contactNumbers = this.overrides.map<ConfigLabel,
                KxsContactNumber> { it.toContactNumber() },
        description = this.kind,
        hours = this.rules.map<ConfigSchedule, KxsStoreHoursDaily> { it.toDayHours() },
        images = this.ranges.map { it.toImage() },
        name = this.name,
        nextStatus = this.schedule?.toNextStatus(),
        phoneNumbers = this.entries.map<ConfigTag,
                KxsLabelValue> { it.toLabelValue() },
        status = this.defaults.toNextStatus(),
        websites = this.items.map { it.toLabelValue() },
    )
}

fun ConfigSchedule.toDayHours(): KxsStoreHoursDaily = when (this) {
    is KxsStoreHoursDaily -> this
    else -> KxsStoreHoursDaily(
        // Sunday is stored as 0, the other days keep their ISO number.
        intDayOfWeek = if (this.day == DayOfWeek.SUNDAY) {
            0
        } else {
            // isoDayNumber runs from Monday 1 to Sunday 7, so results span 0..6: Monday 1,
            // Saturday 6, Sunday 0.
            this.day.isoDayNumber
        },
        hoursInDay = this.hoursInDay.map<ConfigSlot, KxsStoreHourWindow> { it.toTimeInterval() },
    )
}

fun ConfigSlot.toTimeInterval(): KxsStoreHourWindow = when (this) {
    is KxsStoreHourWindow -> this
    else -> KxsStoreHourWindow(
        close = this.close,
        open = this.open,
    )
}

fun ConfigTime.toNextStatus(): KxsBusinessStatus = when (this) {
    is KxsBusinessStatus -> this
    else -> KxsBusinessStatus(
        asOfDate = this.asOfDate,
        status = this.status,
    )
}

fun ConfigTag.toLabelValue(): KxsLabelValue = when (this) {
    is KxsLabelValue -> this
    else -> KxsLabelValue(
        description = this.description,
        value = this.value,
    )
}
