package net

import hx.b_2
import kotlin.time.Duration.Companion.seconds
import nx.b0_2
import nx.j_2
import nx.t_2
import px.d_2

/**
 * Connect and socket timeouts default to the request timeout, so overriding only
 * requestTimeoutMillis moves all three. The 15-second default is 15000 ms.
 */
fun b_2<*>.install(
    appName: String,
    appVersionName: String,
    requestTimeoutMillis: Long = 15.seconds.inWholeMilliseconds,
    connectTimeoutMillis: Long = requestTimeoutMillis,
    socketTimeoutMillis: Long = requestTimeoutMillis,
) {
    installDefaultRequest(appName, appVersionName)
    j(t_2.d) {
        g(requestTimeoutMillis)
        h(connectTimeoutMillis)
        f(socketTimeoutMillis)
    }
    installPlugin()
    installResponseValidator()
}

fun b_2<*>.installDefaultRequest(appName: String, appVersionName: String) {
    j(b0_2.b) {
        b(UserAgents.buildUserAgent(appName, appVersionName))
    }
}

fun b_2<*>.installResponseValidator() {
    j_2.b(this, ValidatorInstaller)
}

fun b_2<*>.installPlugin() {
    this.j(d_2.C)
}
