package versioncheck.serial

import app.compatibility.addAppCompatibility
import app.graphql.model.AdRequestConfig
import app.graphql.model.OperationDocument
import graphql.createDocument

/**
 * Returns a version check [OperationDocument].
 *
 * @param appType The app type
 * @param versionString The version string
 */
public fun OperationDocument.Factory.buildVersionCheck(
    appType: String,
    versionString: String
): OperationDocument = AdRequestConfig.addAppCompatibility(appType, versionString)
    .createDocument()
