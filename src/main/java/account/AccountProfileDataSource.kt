package account

/** The account's profile source (identity.data's UserProfileDataSource), under the name that app.di5.AppModule registers it by. */
typealias AccountProfileDataSource = identity.data.UserProfileDataSource
