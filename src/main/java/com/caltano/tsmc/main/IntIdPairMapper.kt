/*
 * Pairs each incoming Int with the login request fixed at construction.
 */
package com.caltano.tsmc.main

import auth.LoginRequest

internal class IntIdPairMapper(private val loginRequest: LoginRequest) : (Int) -> Pair<Int, LoginRequest> {
    override fun invoke(it: Int): Pair<Int, LoginRequest> = it to loginRequest
}
