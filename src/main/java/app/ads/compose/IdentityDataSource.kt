package app.ads.compose

/** A holder of a pager's state (PagerStateHolder); it adds no members. */
internal interface IdentityDataSource
