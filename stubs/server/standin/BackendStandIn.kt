/*
 * Stand-in for the app's backend, for tests and local runs only. It serves, from in-memory state seeded by
 * modules.json beside this folder:
 *  - clients REST   https://api.service.example/v1 (register, client, rest period, reset, VoIP settings)
 *  - modules REST   https://api.monitor.example/v1 (modules, pairing, events)
 *  - legacy REST    https://api.example:3000 (devices)
 *  - WebSocket      wss://api.backend.example/client/{clientId}
 * TLS on 127.0.0.1:443 and 127.0.0.1:3000 with a certificate made at first start.
 * Needs -Djdk.net.hosts.file=stubs/hosts and -Djavax.net.ssl.trustStore=<file to write> in the JVM.
 */
package standin

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.ktor.http.HttpStatusCode
import io.ktor.network.tls.certificates.buildKeyStore
import io.ktor.network.tls.extensions.HashAlgorithm
import io.ktor.serialization.gson.gson
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.call
import io.ktor.server.application.createRouteScopedPlugin
import io.ktor.server.application.install
import io.ktor.server.engine.ApplicationEngine
import io.ktor.server.engine.applicationEngineEnvironment
import io.ktor.server.engine.embeddedServer
import io.ktor.server.engine.sslConnector
import io.ktor.server.netty.Netty
import io.ktor.server.plugins.contentnegotiation.ContentNegotiation
import io.ktor.server.request.receive
import io.ktor.server.response.respond
import io.ktor.server.routing.Route
import io.ktor.server.routing.get
import io.ktor.server.routing.host
import io.ktor.server.routing.patch
import io.ktor.server.routing.post
import io.ktor.server.routing.put
import io.ktor.server.routing.route
import io.ktor.server.routing.routing
import io.ktor.server.websocket.DefaultWebSocketServerSession
import io.ktor.server.websocket.WebSockets
import io.ktor.server.websocket.webSocket
import io.ktor.websocket.Frame
import io.ktor.websocket.close
import io.ktor.websocket.readText
import kotlinx.coroutines.runBlocking
import java.io.File
import java.security.KeyStore
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object BackendStandIn {
    const val HTTPS_PORT = 443
    const val LEGACY_PORT = 3000
    val HOSTS = listOf("api.service.example", "api.monitor.example", "api.backend.example", "api.example")
    private const val DEFAULT_REST_PERIOD = 10
    private const val ALIAS = "standin"
    private const val KEY_PASSWORD = "standin"

    /** When true, GET /modules answers HTTP 500 (until set back or reset()). */
    @Volatile var failModuleList = false
    /** When true, POST /clients/register answers HTTP 500 (until set back or reset()). */
    @Volatile var failRegistration = false

    private class Client(val id: String, var restPeriod: Int = DEFAULT_REST_PERIOD, val registered: String = Instant.now().toString())

    private val lock = Any()
    private var data = JsonObject()                        // modules.json as read
    private val modules = HashMap<String, JsonObject>()     // serialNumber -> module
    private val owners = HashMap<String, String>()          // serialNumber -> clientId it is paired to
    private val clients = HashMap<String, Client>()
    private val devices = HashMap<String, Int>()            // legacy deviceId -> pauseSecondsAfterAlarm
    private val sockets = ConcurrentHashMap<String, MutableSet<DefaultWebSocketServerSession>>()
    private var server: ApplicationEngine? = null

    // Made once per JVM, so a restart keeps the certificate a client JVM already trusts.
    private val keyStore: KeyStore by lazy {
        buildKeyStore {
            certificate(ALIAS) { password = KEY_PASSWORD; domains = HOSTS; keySizeInBits = 2048; hash = HashAlgorithm.SHA256 }
        }
    }

    init { reset() }

    @JvmStatic fun main(args: Array<String>) {
        start()
        Runtime.getRuntime().addShutdownHook(Thread { stop() })
        Thread.currentThread().join()
    }

    @Synchronized fun start() {
        if (server != null) return
        writeTrustStore()
        server = embeddedServer(Netty, applicationEngineEnvironment {
            for (tlsPort in listOf(HTTPS_PORT, LEGACY_PORT)) {
                sslConnector(keyStore, ALIAS, { KEY_PASSWORD.toCharArray() }, { KEY_PASSWORD.toCharArray() }) {
                    host = "127.0.0.1"; port = tlsPort
                }
            }
            module {
                install(ContentNegotiation) { gson() }
                install(WebSockets)
                routing {
                    host("api.service.example") { route("/v1") { clientRoutes() } }
                    host("api.monitor.example") { route("/v1") { moduleRoutes() } }
                    host("api.backend.example") { socketRoute() }
                    host("api.example", LEGACY_PORT) { legacyRoutes() }
                }
            }
        }).start(wait = false)
    }

    @Synchronized fun stop() {
        // Open sessions are sent a close first.
        runBlocking { sockets.values.flatten().forEach { runCatching { it.close() } } }
        server?.stop(500, 2_000)
        server = null
        sockets.clear()
    }

    /** Back to modules.json: no clients, no pairings, no legacy devices, failure switches off. */
    fun reset() = synchronized(lock) {
        val file = File(System.getProperty("standin.modules") ?: "stubs/server/modules.json")
        data = JsonParser.parseString(file.readText()).asJsonObject
        modules.clear(); owners.clear(); clients.clear(); devices.clear()
        data.getAsJsonArray("modules").forEach { modules[it.asJsonObject["serialNumber"].asString] = it.asJsonObject.deepCopy() }
        failModuleList = false; failRegistration = false
    }

    /** Registers a new client, as POST /clients/register does, and gives its id. */
    fun addClient(): String = Client(UUID.randomUUID().toString()).also { synchronized(lock) { clients[it.id] = it } }.id

    /** Pairs the module to clientId under that name, as POST /modules/{serial}/pair does. */
    fun pair(clientId: String, serialNumber: String, name: String) = synchronized(lock) {
        modules.getValue(serialNumber).addProperty("name", name)
        owners[serialNumber] = clientId
    }

    /** The module as stored, if it is paired to clientId. */
    fun storedModule(clientId: String, serialNumber: String): JsonObject? =
        synchronized(lock) { modules[serialNumber]?.takeIf { owners[serialNumber] == clientId }?.deepCopy() }

    /** All modules paired to clientId, as stored. */
    fun storedModules(clientId: String): List<JsonObject> =
        synchronized(lock) { owners.filterValues { it == clientId }.keys.sorted().map { modules.getValue(it).deepCopy() } }

    /** How many WebSocket sessions the client has open. */
    fun openSessions(clientId: String): Int = sockets[clientId]?.size ?: 0
    /** The client's rest period in seconds, as GET /clients/{id} gives it. */
    fun restPeriod(clientId: String): Int? = synchronized(lock) { clients[clientId]?.restPeriod }

    /** Sets the module's connected flag and sends connected/disconnected to the client it is paired to. */
    fun setConnected(serialNumber: String, connected: Boolean) {
        val owner = synchronized(lock) {
            val module = requireNotNull(modules[serialNumber]) { "unknown serial $serialNumber" }
            module.addProperty("connected", connected)
            owners[serialNumber]
        } ?: return
        val type = if (connected) "connected" else "disconnected"
        runBlocking { sendTo(owner, json("serialNumber" to serialNumber, "type" to type)) }
    }

    // ---- clients ----
    private fun Route.clientRoutes() {
        post("/clients/register") {
            if (failRegistration) return@post call.fail(HttpStatusCode.InternalServerError, "registration failed (switch)")
            call.respond(mapOf("clientId" to addClient()))
        }
        patch("/clients/restPeriods") {
            val client = call.caller() ?: return@patch
            val restPeriod = call.receive<JsonObject>()["restPeriod"]?.asInt
                ?: return@patch call.fail(HttpStatusCode.BadRequest, "restPeriod missing")
            synchronized(lock) { client.restPeriod = restPeriod }
            call.respond(clientJson(client))
        }
        get("/clients/{clientId}") {
            val client = call.caller(call.parameters["clientId"]) ?: return@get
            call.respond(clientJson(client))
        }
        post("/clients/{clientId}/reset") {
            val client = call.caller(call.parameters["clientId"]) ?: return@post
            synchronized(lock) { client.restPeriod = DEFAULT_REST_PERIOD; owners.values.removeIf { it == client.id } }
            call.respond(mapOf("success" to true))
        }
        get("/voip/configuration") {
            val client = call.caller() ?: return@get
            call.respond(voipJson(client.id))
        }
    }

    private fun clientJson(c: Client) = synchronized(lock) {
        mapOf("clientId" to c.id, "restPeriod" to c.restPeriod, "registered" to c.registered, "voipConfiguration" to voipJson(c.id))
    }

    private fun voipJson(clientId: String): Map<String, String> {
        val sip = synchronized(lock) { data.getAsJsonObject("sipServer") }
        return mapOf("sipUsername" to "client-${clientId.take(8)}", "sipPassword" to clientId.takeLast(12),
            "serverIp" to sip["serverIp"].asString, "exposedIp" to sip["exposedIp"].asString)
    }

    // ---- modules and events ----
    private fun Route.moduleRoutes() {
        get("/modules") {
            val client = call.caller() ?: return@get
            if (failModuleList) return@get call.fail(HttpStatusCode.InternalServerError, "module list failed (switch)")
            call.respond(storedModules(client.id))
        }
        get("/modules/{serial}/pair") {
            call.caller() ?: return@get
            val module = synchronized(lock) { modules[call.parameters["serial"]]?.deepCopy() }
                ?: return@get call.fail(HttpStatusCode.NotFound, "unknown serial")
            call.respond(module)
        }
        post("/modules/{serial}/pair") {
            val client = call.caller() ?: return@post
            val serial = call.parameters["serial"]!!
            val body = call.receive<JsonObject>()
            val module = synchronized(lock) {
                modules[serial]?.also { owners[serial] = client.id; copyUserFields(body, it) }?.deepCopy()
            } ?: return@post call.fail(HttpStatusCode.NotFound, "unknown serial")
            call.respond(module)
        }
        put("/modules/{serial}") {
            val client = call.caller() ?: return@put
            val serial = call.parameters["serial"]!!
            val body = call.receive<JsonObject>()
            val module = synchronized(lock) { ownedModule(client, serial)?.also { copyUserFields(body, it) }?.deepCopy() }
                ?: return@put call.fail(HttpStatusCode.NotFound, "module not paired to this client")
            call.respond(module)
        }
        post("/modules/{serial}/unpair") {
            val client = call.caller() ?: return@post
            val serial = call.parameters["serial"]!!
            val module = synchronized(lock) { ownedModule(client, serial)?.also { owners.remove(serial) }?.deepCopy() }
                ?: return@post call.fail(HttpStatusCode.NotFound, "module not paired to this client")
            call.respond(module)
        }
        get("/events") {
            call.caller() ?: return@get
            val serial = call.request.queryParameters["serialNumber"]
            val types = call.request.queryParameters.getAll("types")
            val events = synchronized(lock) {
                if (serial !in modules) null
                else data.getAsJsonArray("events").map { it.asJsonObject }
                    .filter { it["serialNumber"].asString == serial && (types == null || it["type"]?.asString in types) }
                    .map { it.deepCopy() }
            } ?: return@get call.fail(HttpStatusCode.NotFound, "unknown serial")
            call.respond(events)
        }
    }

    private fun ownedModule(client: Client, serial: String) = modules[serial]?.takeIf { owners[serial] == client.id }

    private fun copyUserFields(from: JsonObject, to: JsonObject) =
        listOf("name", "theme", "symbol", "configuration", "preferences").forEach { key -> from[key]?.let { to.add(key, it.deepCopy()) } }

    // ---- WebSocket ----
    private fun Route.socketRoute() = route("/client/{clientId}") {
        install(createRouteScopedPlugin("KnownClient") {
            onCall { call -> if (synchronized(lock) { call.parameters["clientId"] !in clients }) call.fail(HttpStatusCode.NotFound, "unknown client") }
        })
        webSocket {
            val clientId = call.parameters["clientId"]!!
            sockets.getOrPut(clientId) { ConcurrentHashMap.newKeySet() }.add(this)
            try {
                for (frame in incoming) if (frame is Frame.Text) runCatching { onCommand(clientId, frame.readText()) }
            } finally {
                sockets[clientId]?.remove(this)
            }
        }
    }

    private suspend fun onCommand(clientId: String, text: String) {
        val command = JsonParser.parseString(text).asJsonObject
        val serial = command["serialNumber"].asString
        val data = command.getAsJsonObject("data")
        val reply = synchronized(lock) {
            val module = modules[serial]?.takeIf { owners[serial] == clientId } ?: return
            when (command["command"]?.asString) {
                "changeConfiguration" -> {
                    val stored = module.getAsJsonObject("configuration")
                    data.getAsJsonObject("configuration").entrySet().forEach { (key, value) -> stored.add(key, value) }
                    json("serialNumber" to serial, "type" to "configurationChanged", "data" to mapOf("configuration" to stored))
                }
                "setNotificationPreferences" -> {
                    val events = data.getAsJsonArray("events").map { it.asString }
                    val notifications = module.getAsJsonObject("preferences").getAsJsonObject("notifications")
                    notifications.getAsJsonObject("alarm").addProperty("enabled", "alarmDetected" in events)
                    notifications.getAsJsonObject("disconnect").addProperty("enabled", "disconnected" in events)
                    null
                }
                else -> null
            }
        } ?: return
        sendTo(clientId, reply)
    }

    private suspend fun sendTo(clientId: String, text: String) =
        sockets[clientId]?.forEach { runCatching { it.send(Frame.Text(text)) } }

    // ---- legacy devices (port 3000), replies wrapped as {"statusCode":..,"result":..} ----
    private fun Route.legacyRoutes() {
        post("/devices/register") {
            if (call.receive<JsonObject>()["messagingToken"]?.asString.isNullOrEmpty())
                return@post call.fail(HttpStatusCode.BadRequest, "messagingToken missing")
            val deviceId = UUID.randomUUID().toString()
            synchronized(lock) { devices[deviceId] = DEFAULT_REST_PERIOD }
            call.respond(mapOf("statusCode" to 200, "result" to deviceId))
        }
        post("/modules/{deviceId}/reset") {
            val id = call.parameters["deviceId"]!!
            if (synchronized(lock) { devices.replace(id, DEFAULT_REST_PERIOD) } == null)
                return@post call.fail(HttpStatusCode.NotFound, "unknown device")
            call.respond(mapOf("statusCode" to 200, "result" to mapOf("erasedData" to true, "success" to true)))
        }
        put("/devices/{deviceId}/alarm-silence") {
            val id = call.parameters["deviceId"]!!
            val pause = call.receive<JsonObject>()["pauseSecondsAfterAlarm"]?.asInt
                ?: return@put call.fail(HttpStatusCode.BadRequest, "pauseSecondsAfterAlarm missing")
            if (synchronized(lock) { devices.replace(id, pause) } == null)
                return@put call.fail(HttpStatusCode.NotFound, "unknown device")
            call.respond(mapOf("statusCode" to 200, "result" to mapOf("pauseSecondsAfterAlarm" to pause)))
        }
    }

    // ---- helpers ----
    /** The client named by [id] (default: the request's *-clientid header); answers 401/404 and gives null otherwise. */
    private suspend fun ApplicationCall.caller(
        id: String? = request.headers.names().firstOrNull { it.endsWith("-clientid", ignoreCase = true) }?.let { request.headers[it] },
    ): Client? {
        if (id == null) { fail(HttpStatusCode.Unauthorized, "client id header missing"); return null }
        return synchronized(lock) { clients[id] } ?: run { fail(HttpStatusCode.NotFound, "unknown client"); null }
    }

    private suspend fun ApplicationCall.fail(status: HttpStatusCode, message: String) =
        respond(status, mapOf("statusCode" to status.value, "message" to message))

    private fun json(vararg pairs: Pair<String, Any>): String = com.google.gson.Gson().toJson(mapOf(*pairs))

    private fun writeTrustStore() {
        val path = System.getProperty("javax.net.ssl.trustStore") ?: return
        val password = (System.getProperty("javax.net.ssl.trustStorePassword") ?: "changeit").toCharArray()
        val trust = KeyStore.getInstance("JKS").apply { load(null, null); setCertificateEntry(ALIAS, keyStore.getCertificate(ALIAS)) }
        File(path).absoluteFile.apply { parentFile?.mkdirs() }.outputStream().use { trust.store(it, password) }
    }
}
