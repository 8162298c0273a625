package com.caltano.platform.framework.ads.data

import io.ktor.client.HttpClient

/**
 * Points the uploader at the analytics service: the URL and the client are built when an upload
 * needs them.
 */
fun TelemetryUploader.configureSwiftlyAdAnalyticsLogging(
    serviceUrlProvider: suspend () -> String,
    httpClientProvider: () -> HttpClient,
) = resolveWith(serviceUrlProvider) { httpClientProvider() }
