package app.compatibility

import app.flavor.AppFlavor
import app.graphql.model.GraphqlArgument

/**
 * The mobile app type that a version check of the shopper app sends; each flavor checks as the Android shopper app.
 */
fun shopperAndroidAppType(flavor: AppFlavor): String = when (flavor) {
    AppFlavor.FACTORY -> GraphqlArgument.MOBILE_APP_TYPE_SHOPPER_ANDROID
}
