/*
 * Factory extensions that build the two arguments of the compatibility query.
 */
package app.compatibility

import app.graphql.model.GraphqlArgument

internal val GraphqlArgument.Factory.MOBILE_APP_TYPE_SHOPPER_ANDROID: String
    get() = "SHOPPER_ANDROID"

/**
 * The app type is sent unquoted, as with the SHOPPER_ANDROID constant, while the version string
 * below is sent quoted.
 */
internal fun GraphqlArgument.Factory.createAppTypeArgument(
    mobileAppType: String
): GraphqlArgument = unquotedStringArgument("app", mobileAppType)

internal fun GraphqlArgument.Factory.createVersionStringArgument(
    versionString: String
): GraphqlArgument = quotedStringArgument("versionString", versionString)
