// Stand-in for the flyer publication service, which can't be had: GET flyerkit/v4.0/publications/{merchant}
// answers the publications (flyers) that run at the store whose code the store_code parameter names, from the
// publications it holds. StandInServer hands it every request under that path; the app's flyer catalog asks it
// through the flyers_fenrolor_base_url string.
package stubs.server

import com.sun.net.httpserver.HttpExchange
import java.util.concurrent.CopyOnWriteArrayList

object FlyerPublicationsStandIn {
    private const val PATH = "/flyerkit/v4.0/publications/"

    /** The publications as the service answers them, each with the codes of the stores it runs at. */
    private val publications = CopyOnWriteArrayList<Pair<Set<String>, Map<String, Any?>>>()

    fun handles(path: String) = path.startsWith(PATH)

    /** Holds [publication] (the service's fields: id, flyer_run_id, name, external_display_name, sfml_url, ...) for the stores [storeCodes]. */
    fun put(storeCodes: Set<String>, publication: Map<String, Any?>) {
        publications += storeCodes to publication
    }

    fun reset() = publications.clear()

    fun handle(exchange: HttpExchange) {
        if (exchange.requestMethod != "GET") return StandInServer.send(exchange, 405, mapOf("message" to "Method not allowed"))
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            it.substringBefore('=') to java.net.URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
        val storeCode = query["store_code"]
            ?: return StandInServer.send(exchange, 400, mapOf("message" to "store_code is required"))
        StandInServer.send(exchange, 200, publications.filter { (codes, _) -> storeCode in codes }.map { it.second })
    }
}
