package app.ads.compose

/**
 * Keeps the pager state private and adds no members of its own.
 */
internal class PagerStateHolder(
  private val state: PagerState
) : IdentityDataSource
