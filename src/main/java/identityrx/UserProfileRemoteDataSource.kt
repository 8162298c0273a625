package identityrx

/** The Rx profile source (identity.data.rx's UserProfileDataSource), under the name that app.di5.AppModule registers it by. */
typealias UserProfileRemoteDataSource = identity.data.rx.UserProfileDataSource
