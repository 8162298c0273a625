// Stand-in for the shop's back end, which can't be had: one small HTTP server on localhost answering the
// app's remote-configuration REST calls (chain/api/v3.0/apps/{os}/configuration and the config file it
// names), its GraphQL endpoint (POST graphql) and files such as images, from data it holds. Queries read that data; mutations
// that feature parts register change it, so the next query shows the change. The start command and the
// tests call StandInServer.start(); the environment's base URLs point at http://localhost:8089/.
package stubs.server

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

object StandInServer {
    const val DEFAULT_PORT = 8089
    private const val CONFIG_PATH = "/chain/api/v3.0/apps/"

    internal val json = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()
    private var server: HttpServer? = null

    /** Config entries per os ("android"): key to {"type": ..., "value": ...}, as the app reads them. */
    private val configs = ConcurrentHashMap<String, MutableMap<String, Map<String, Any?>>>()
    private val configModified = ConcurrentHashMap<String, Instant>()

    /** The data GraphQL queries read: root field name to value (maps, lists and scalars). */
    val data: MutableMap<String, Any?> = Collections.synchronizedMap(linkedMapOf())

    /** A mutation gets its arguments and the data, changes the data and returns its result. */
    fun interface Mutation {
        fun run(arguments: Map<String, Any?>, data: MutableMap<String, Any?>): Any?
    }

    private val mutations = ConcurrentHashMap<String, Mutation>()

    /** A field of the data whose value is worked out from the field's arguments when a query selects it. */
    fun interface Resolver {
        fun resolve(arguments: Map<String, Any?>): Any?
    }

    /** Files served as they are (GET), such as the images that the data's image URLs name: path to type and bytes. */
    private val files = ConcurrentHashMap<String, Pair<String, ByteArray>>()

    fun putFile(path: String, contentType: String, bytes: ByteArray) {
        files["/" + path.trimStart('/')] = contentType to bytes
    }

    /** The headers of the last request received, names in lower case, as the interceptors sent them. */
    @Volatile
    var lastRequestHeaders: Map<String, List<String>> = emptyMap()
        private set

    /** Milliseconds the next answer waits before it is sent, as a slow network would; used once. */
    private val nextDelay = java.util.concurrent.atomic.AtomicLong()

    fun delayNextResponse(millis: Long) = nextDelay.set(millis)

    /** Requests being answered, and when the last answer went out. */
    private val answering = java.util.concurrent.atomic.AtomicInteger()
    @Volatile
    private var lastAnsweredAt = 0L

    /** True once every request has been answered and none has come for [millis] ms: the app has what it asked for. */
    fun isQuiet(millis: Long): Boolean = answering.get() == 0 && System.currentTimeMillis() - lastAnsweredAt >= millis

    val port: Int get() = server?.address?.port ?: DEFAULT_PORT
    val baseUrl: String get() = "http://localhost:$port/"

    @Synchronized
    fun start(port: Int = DEFAULT_PORT): StandInServer {
        if (server != null) return this
        // Until a test holds others, the offers and ad services have no offers and no ads, and the taxonomy service the chain's base taxonomy, no categories under its root.
        if ("rankedOffers" !in data) OffersStandIn.hold(emptyList())
        if ("singleAd" !in data) AdsStandIn.hold(emptyList())
        if ("taxonomy" !in data) TaxonomyStandIn.hold(listOf(TaxonomyStandIn.taxonomy("Mobile/P+C", "Products and Coupons", listOf(TaxonomyStandIn.node("Mobile/P+C/RootCategoryId", "Home", "merchandised")))))
        server = HttpServer.create(InetSocketAddress("localhost", port), 0).apply {
            createContext("/") { exchange -> exchange.use { handle(it) } }
            executor = Executors.newCachedThreadPool { r -> Thread(r, "stand-in-server").apply { isDaemon = true } }
            start()
        }
        return this
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    fun registerMutation(name: String, mutation: Mutation) {
        mutations[name] = mutation
    }

    /** Sets one config entry of [os]; the config file's Last-Modified moves on, so a conditional fetch sees it. */
    fun setConfig(os: String, key: String, type: String, value: Any?) {
        configs.getOrPut(os) { ConcurrentHashMap() }[key] = mapOf("type" to type, "value" to value)
        configModified[os] = Instant.now().let { now ->
            // Last-Modified has whole seconds: a change always lands on a later second.
            val previous = configModified[os]
            if (previous != null && !now.isAfter(previous.plusSeconds(1))) previous.plusSeconds(1) else now
        }
    }

    /** The request's path with repeated slashes taken as one (a base URL ending in '/' joined to '/oauth/…' gives '//oauth/…', which reads as a host). */
    fun pathOf(exchange: HttpExchange): String =
        exchange.requestURI.let { (it.rawAuthority?.takeIf { _ -> it.scheme == null }?.let { host -> "/$host" }.orEmpty() + it.path).replace(Regex("/+"), "/") }

    private fun handle(exchange: HttpExchange) {
        val path = pathOf(exchange)
        answering.incrementAndGet()
        lastRequestHeaders = exchange.requestHeaders.entries.associate { (name, values) -> name.lowercase() to values.toList() }
        nextDelay.getAndSet(0).takeIf { it > 0 }?.let(Thread::sleep)
        try {
            when {
                path == "/graphql" && exchange.requestMethod == "POST" -> graphql(exchange)
                path.startsWith(CONFIG_PATH) -> configuration(exchange, path.removePrefix(CONFIG_PATH).split('/'))
                IdentityStandIn.handles(path) -> IdentityStandIn.handle(exchange)
                ShoppingListStandIn.handles(path) -> ShoppingListStandIn.handle(exchange)
                FlyerPublicationsStandIn.handles(path) -> FlyerPublicationsStandIn.handle(exchange)
                RebatesStandIn.handles(path) -> RebatesStandIn.handle(exchange)
                AdsStandIn.handles(path) -> AdsStandIn.handle(exchange)
                files.containsKey(path) && exchange.requestMethod == "GET" -> files.getValue(path).let { (type, bytes) ->
                    exchange.responseHeaders.add("Content-Type", type)
                    exchange.sendResponseHeaders(200, bytes.size.toLong())
                    exchange.responseBody.use { it.write(bytes) }
                }
                else -> send(exchange, 404, mapOf("message" to "No such resource: $path"))
            }
        } catch (e: Exception) {
            send(exchange, 500, mapOf("message" to (e.message ?: e.javaClass.simpleName)))
        } finally {
            lastAnsweredAt = System.currentTimeMillis()
            answering.decrementAndGet()
        }
    }

    /** {os}/configuration gives the config file's url; {os}/configuration/file gives the file (GET) or merges entries into it (PUT). */
    private fun configuration(exchange: HttpExchange, parts: List<String>) {
        val os = parts[0]
        when {
            parts.size == 2 && parts[1] == "configuration" && exchange.requestMethod == "GET" ->
                send(exchange, 200, mapOf("url" to "${baseUrl}chain/api/v3.0/apps/$os/configuration/file"))
            parts.size == 3 && parts[2] == "file" && exchange.requestMethod == "GET" -> {
                val modified = configModified.getOrPut(os) { Instant.now() }
                val since = exchange.requestHeaders.getFirst("If-Modified-Since")?.let(::parseHttpDate)
                if (since != null && !modified.epochSecond.let { it > since.epochSecond }) {
                    exchange.sendResponseHeaders(304, -1)
                    return
                }
                exchange.responseHeaders.add("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.ofInstant(modified, ZoneOffset.UTC)))
                send(exchange, 200, mapOf("slowMovingConfigurations" to HashMap(configs[os].orEmpty())))
            }
            parts.size == 3 && parts[2] == "file" && exchange.requestMethod == "PUT" -> {
                @Suppress("UNCHECKED_CAST")
                val entries = json.fromJson(exchange.requestBody.reader().readText()) as? Map<String, Map<String, Any?>>
                    ?: return send(exchange, 400, mapOf("message" to "Expected an object of config entries"))
                entries.forEach { (key, entry) -> setConfig(os, key, entry["type"].toString(), entry["value"]) }
                send(exchange, 200, mapOf("slowMovingConfigurations" to HashMap(configs[os].orEmpty())))
            }
            else -> send(exchange, 404, mapOf("message" to "No such resource: ${exchange.requestURI.path}"))
        }
    }

    private fun parseHttpDate(text: String): Instant? =
        try { ZonedDateTime.parse(text, DateTimeFormatter.RFC_1123_DATE_TIME).toInstant() } catch (e: DateTimeParseException) { null }

    private fun graphql(exchange: HttpExchange) {
        val request = json.fromJson(exchange.requestBody.reader().readText()) as? Map<*, *>
        val query = request?.get("query") as? String
            ?: return send(exchange, 400, mapOf("errors" to listOf(error("A query is required", "BAD_REQUEST"))))
        @Suppress("UNCHECKED_CAST")
        val variables = (request["variables"] as? Map<String, Any?>).orEmpty()
        send(exchange, 200, execute(query, variables, request["operationName"] as? String))
    }

    /** Runs one GraphQL request against the held data and gives the response body ("data" and, on failure, "errors"). */
    fun execute(query: String, variables: Map<String, Any?> = emptyMap(), operationName: String? = null): Map<String, Any?> {
        val document = try {
            GraphqlParser(query).parseDocument()
        } catch (e: GraphqlSyntaxException) {
            return mapOf("errors" to listOf(error("Syntax error: ${e.message}", "GRAPHQL_PARSE_FAILED")))
        }
        val operation = document.operations.firstOrNull { operationName == null || it.name == operationName }
            ?: return mapOf("errors" to listOf(error("Unknown operation $operationName", "BAD_REQUEST")))
        val run = Execution(document, operation.variableDefaults + variables)
        val result = linkedMapOf<String, Any?>()
        val fields = try {
            run.fields(operation.selections)
        } catch (e: GraphqlSyntaxException) {
            return mapOf("errors" to listOf(error(e.message!!, "GRAPHQL_VALIDATION_FAILED")))
        }
        synchronized(data) {
            for (field in fields) {
                val value = try {
                    if (operation.type == "mutation") {
                        val mutation = mutations[field.name] ?: throw FieldError("Unknown mutation ${field.name}", "FIELD_NOT_FOUND", field)
                        mutation.run(run.arguments(field), data)
                    } else {
                        if (!data.containsKey(field.name)) throw FieldError("Cannot query field \"${field.name}\"", "FIELD_NOT_FOUND", field)
                        when (val held = data[field.name]) {
                            is Resolver -> held.resolve(run.arguments(field))
                            else -> filter(held, run.arguments(field))
                        }
                    }
                } catch (e: FieldError) {
                    run.errors += error(e.message!!, e.code, field)
                    null
                } catch (e: IllegalArgumentException) {
                    run.errors += error(e.message ?: "Invalid arguments", "BAD_USER_INPUT", field)
                    null
                }
                result[field.responseKey] = run.select(value, field.selections)
            }
        }
        return if (run.errors.isEmpty()) mapOf("data" to result) else mapOf("errors" to run.errors, "data" to result)
    }

    /** A list field with arguments gives the elements whose same-named properties equal them. */
    private fun filter(value: Any?, arguments: Map<String, Any?>): Any? =
        if (value is List<*> && arguments.isNotEmpty()) value.filter { element ->
            element is Map<*, *> && arguments.all { (key, wanted) -> !element.containsKey(key) || element[key].toString() == wanted.toString() }
        } else value

    private class FieldError(message: String, val code: String, val field: GraphqlField) : Exception(message)

    /** A GraphQL error entry; its extensions carry the code, title and description that the app shows. */
    private fun error(message: String, code: String, field: GraphqlField? = null): Map<String, Any?> = linkedMapOf(
        "message" to message,
        "locations" to listOfNotNull(field?.let { mapOf("line" to it.line, "column" to it.column) }),
        "path" to field?.let { listOf(it.responseKey) },
        "extensions" to mapOf("errorCode" to code, "title" to code.replace('_', ' '), "desc" to message),
    )

    private class Execution(val document: GraphqlDocument, val variables: Map<String, Any?>) {
        val errors = mutableListOf<Map<String, Any?>>()

        /** The fields of a selection set, with fragments spread and @include/@skip applied. */
        fun fields(selections: List<GraphqlSelection>): List<GraphqlField> = selections.flatMap { selection ->
            when (selection) {
                is GraphqlField -> if (included(selection)) listOf(selection) else emptyList()
                is GraphqlInlineFragment -> fields(selection.selections)
                is GraphqlFragmentSpread -> fields(document.fragments[selection.name]
                    ?: throw GraphqlSyntaxException("Unknown fragment ${selection.name}"))
            }
        }

        private fun included(field: GraphqlField): Boolean {
            field.directives["include"]?.let { if (resolve(it["if"]) != true) return false }
            field.directives["skip"]?.let { if (resolve(it["if"]) == true) return false }
            return true
        }

        fun arguments(field: GraphqlField): Map<String, Any?> = field.arguments.mapValues { resolve(it.value) }

        private fun resolve(value: Any?): Any? = when (value) {
            is GraphqlVariable -> variables[value.name]
            is GraphqlEnum -> value.name
            is List<*> -> value.map(::resolve)
            is Map<*, *> -> value.mapValues { resolve(it.value) }
            else -> value
        }

        fun select(value: Any?, selections: List<GraphqlSelection>?): Any? = when {
            selections == null || value == null -> value
            value is List<*> -> value.map { select(it, selections) }
            value is Map<*, *> -> linkedMapOf<String, Any?>().also { out ->
                for (field in fields(selections)) {
                    val held = value[field.name]
                    out[field.responseKey] = select(if (held is Resolver) held.resolve(arguments(field)) else held, field.selections)
                }
            }
            else -> value
        }
    }

    /** Writes [body] as JSON; a null body answers with [status] and no content. */
    internal fun send(exchange: HttpExchange, status: Int, body: Any?) {
        val bytes = if (body == null) ByteArray(0) else json.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
    }
}
