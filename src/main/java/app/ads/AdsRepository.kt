/*
 * Implements AdsFacade, holding an AdProvider and an AdStore given at construction.
 */
package app.ads

import app.facade.AdsFacade

class AdsRepository(
    private val dataSource: AdProvider,
    private val cache: AdStore
) : AdsFacade
