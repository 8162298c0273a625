package identity

/**
 * The store of profiles, favorite stores and their counts in the preferences (data.UserProfileDataSource), under the
 * name that app.di5.AppModule registers it by.
 */
typealias UserProfileDataSource = data.UserProfileDataSource
