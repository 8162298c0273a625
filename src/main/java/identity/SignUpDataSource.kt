package identity

/** The sign-up store (identity.data's SignUpDataSource), under the name that app.di5.AppModule registers it by. */
typealias SignUpDataSource = identity.data.SignUpDataSource
