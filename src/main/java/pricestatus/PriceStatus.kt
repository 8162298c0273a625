package pricestatus

/** The price state codes that a product list row's price is shown by (the statuscodes values). */
object PriceStatus
