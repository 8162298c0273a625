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
 * Sections are checked first so they become KxsDetailedStore and keep isEnabled. The KxsStoreItem
 * copy below has no such field.
 */
fun ConfigSettings.toStoreItem(): ConfigSettings = when (this) {
    is ConfigSection -> this.toDetailedStore()
    is KxsStoreItem -> this
    else -> KxsStoreItem(
        owner = this.owner,
        locale = this.locale,
        aliases = this.aliases,
        codes = this.codes,
        version = this.version,
        region = this.region,
        keyword = this.keyword,
        groups = this.groups,
        isActive = this.isActive,
        notes = this.notes,
        weight = this.weight,
        rate = this.rate,
        priority = this.priority,
        errors = this.errors,
        mode = this.mode,
        primaryGroup = this.primaryGroup,
        warnings = this.warnings,
        state = this.state,
        source = this.source,
        flags = this.flags,
        status = this.status,
    )
}

/**
 * As in every converter here, a value already of the target type is returned as is, not copied. A
 * null settings stays null.
 */
fun ConfigResponse.toStoreResult(): KxsStoreResult = when (this) {
    is KxsStoreResult -> this
    else -> KxsStoreResult(
        settings = this.settings?.toStoreLink(),
        metadata = this.metadata.toOpeningList(),
    )
}

fun ConfigBranding.toStoreLink(): KxsStoreBranding = when (this) {
    is KxsStoreBranding -> this
    else -> KxsStoreBranding(
        url = this.url,
    )
}

/**
 * Each list is converted element by element in the same order. An empty list gives an empty list.
 */
fun ConfigDetails.toOpeningList(): KxsOpeningList = when (this) {
    is KxsOpeningList -> this
    else -> KxsOpeningList(
        features = this.features.map<ConfigOption, KxsTimeSlot> { it.toTimeSlot() },
        tags = this.tags.map { it.toTimeSlot() },
        label = this.label,
        options = this.options.map { it.toTimeSlot() },
        description = this.description,
        subtitle = this.subtitle,
        items = this.items.map { it.toTimeSlot() },
        title = this.title,
    )
}

fun ConfigOption.toTimeSlot(): KxsTimeSlot = when (this) {
    is KxsTimeSlot -> this
    else -> KxsTimeSlot(
        key = this.key,
        value = this.value,
        label = this.label,
        hint = this.hint,
    )
}

/**
 * The nested response goes through toStoreResult, so one that is already converted is reused.
 */
fun StoreResultProvider.toStoreRef(): KxsStoreRef = when (this) {
    is KxsStoreRef -> this
    else -> KxsStoreRef(
        storeResult = this.storeResult.toStoreResult(),
    )
}

/**
 * Only value is converted, and a null value stays null. items and name pass through unchanged.
 */
fun StoreResult.toStoreInfo(): KxsStoreInfo = when (this) {
    is KxsStoreInfo -> this
    else -> KxsStoreInfo(
        value = this.value?.toStoreRef(),
        items = this.items,
        name = this.name,
    )
}

/**
 * The copy always gets a KxsValues, even when items is empty.
 */
fun ItemsHolder.toItemHolder(): KxsItemHolder = when (this) {
    is KxsItemHolder -> this
    else -> KxsItemHolder(
        value = KxsValues(
            items = this.items.map<ConfigValue, KxsSlotInfo> { it.toHoursSlot() },
        ),
    )
}

/**
 * Same shape as toStoreInfo: only value is converted.
 */
fun StoreHoursDailyList.toStatusInfo(): KxsStatusInfo = when (this) {
    is KxsStatusInfo -> this
    else -> KxsStatusInfo(
        value = this.value?.toItemHolder(),
        items = this.items,
        name = this.name,
    )
}

/**
 * kind goes through toStoreItem, so a ConfigSection kind comes out as KxsDetailedStore.
 */
fun StatusItem.toAddressInfo(): KxsAddressInfo = when (this) {
    is KxsAddressInfo -> this
    else -> KxsAddressInfo(
        value = this.kind.toStoreItem(),
    )
}

/**
 * Same shape as toStoreInfo: a null value stays null, and items and name are unchanged.
 */
fun StatusItemList.toPhoneInfo(): KxsPhoneInfo = when (this) {
    is KxsPhoneInfo -> this
    else -> KxsPhoneInfo(
        value = this.value?.toAddressInfo(),
        items = this.items,
        name = this.name,
    )
}

/**
 * As in toAddressInfo, kind goes through toStoreItem.
 */
fun DescribedItem.toWebInfo(): KxsWebInfo = when (this) {
    is KxsWebInfo -> this
    else -> KxsWebInfo(
        value = this.kind.toStoreItem(),
    )
}

fun DescribedItemList.toSocialInfo(): KxsSocialInfo = when (this) {
    is KxsSocialInfo -> this
    else -> KxsSocialInfo(
        value = this.value?.toWebInfo(),
        items = this.items,
        name = this.name,
    )
}

/**
 * Unlike the KxsStoreItem copy, this one also carries isEnabled.
 */
fun ConfigSection.toDetailedStore(): KxsDetailedStore = when (this) {
    is KxsDetailedStore -> this
    else -> KxsDetailedStore(
        owner = this.owner,
        locale = this.locale,
        aliases = this.aliases,
        codes = this.codes,
        version = this.version,
        region = this.region,
        keyword = this.keyword,
        groups = this.groups,
        isActive = this.isActive,
        isEnabled = this.isEnabled,
        notes = this.notes,
        weight = this.weight,
        rate = this.rate,
        priority = this.priority,
        errors = this.errors,
        mode = this.mode,
        primaryGroup = this.primaryGroup,
        warnings = this.warnings,
        state = this.state,
        source = this.source,
        flags = this.flags,
        status = this.status,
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
        minimum = this.minimum,
        unit = this.unit,
        description = this.description,
        label = this.label,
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
        dayOfWeek = if (this.day == DayOfWeek.SUNDAY) {
            0
        } else {
            // isoDayNumber runs from Monday 1 to Sunday 7, so results span 0..6: Monday 1,
            // Saturday 6, Sunday 0.
            this.day.isoDayNumber
        },
        slots = this.slots.map<ConfigSlot, KxsStoreHourWindow> { it.toTimeInterval() },
    )
}

fun ConfigSlot.toTimeInterval(): KxsStoreHourWindow = when (this) {
    is KxsStoreHourWindow -> this
    else -> KxsStoreHourWindow(
        end = this.end,
        start = this.start,
    )
}

fun ConfigTime.toNextStatus(): KxsBusinessStatus = when (this) {
    is KxsBusinessStatus -> this
    else -> KxsBusinessStatus(
        unit = this.unit,
        text = this.text,
    )
}

fun ConfigTag.toLabelValue(): KxsLabelValue = when (this) {
    is KxsLabelValue -> this
    else -> KxsLabelValue(
        name = this.name,
        value = this.value,
    )
}
