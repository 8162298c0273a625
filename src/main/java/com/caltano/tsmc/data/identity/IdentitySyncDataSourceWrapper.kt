package com.caltano.tsmc.data.identity

/**
 * The identity sync data source that the account facade resolves: the TSMC wrapper.
 */
typealias IdentitySyncDataSourceWrapper = TSMCIdentitySyncDataSourceWrapper
