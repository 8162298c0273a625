package app.offset

/**
 * A calendar date such as a shopper's date of birth: the LocalDate that app.shopper2.ShopperAttributes.dob holds.
 */
typealias AccountStatus = kotlinx.datetime.LocalDate
