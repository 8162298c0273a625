/*
 * Declares the login-code request and password login operations as Rx Singles of LoginResponse,
 * with a factory that builds the default implementation from an EnvData.
 */
package com.caltano.tsmc.data.identity

import app.core2.EnvData
import io.reactivex.Single

interface IdentityRepository {
    fun requestLoginCode(email: String): Single<LoginResponse>

    fun login(
        url: String,
        email: String,
        password: String,
        authenticationCode: String
    ): Single<LoginResponse>

    companion object Factory {
        fun create(env: EnvData): IdentityRepository = IdentityRepositoryImpl(env)
    }
}
