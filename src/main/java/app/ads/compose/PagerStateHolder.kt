/*
 * Wraps a PagerState, kept private, so that it can serve as an IdentityDataSource.
 */
package app.ads.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState

@OptIn(ExperimentalFoundationApi::class)
internal class PagerStateHolder(
  private val state: PagerState
) : IdentityDataSource
