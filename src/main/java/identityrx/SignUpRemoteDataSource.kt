package identityrx

/** The Rx sign-up source (identity.data.rx's SignUpDataSource), under the name that app.di5.AppModule registers it by. */
typealias SignUpRemoteDataSource = identity.data.rx.SignUpDataSource
