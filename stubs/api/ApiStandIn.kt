/* Stand-in for the app's API server at api_base_*: agreements, and ring columns paged by px and ps. No audio. */
package stubs.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

object ApiStandIn {
    private const val BASE = "http://127.0.0.1:18631"
    private val data = JsonParser.parseString(File("stubs/api/api-data.json").readText()).asJsonObject
    private var server: HttpServer? = null
    var agreementCode = 200

    fun start() {
        server = server ?: HttpServer.create(InetSocketAddress("127.0.0.1", 18631), 0).apply {
            createContext("/agreement/config") { exchange ->
                reply(exchange, agreementCode, data["agreements"].asJsonArray.map {
                    it.asJsonObject.deepCopy().apply { addProperty("protocolUrl", BASE + get("protocolUrl").asString) }
                })
            }
            createContext("/column/list") { exchange ->
                val query = exchange.requestURI.rawQuery.split("&").associate { it.substringBefore("=") to it.substringAfter("=") }
                val titles = data["columns"].asJsonObject[query["id"]]?.asJsonArray ?: JsonArray()
                val size = query["ps"]!!.toInt()
                reply(exchange, 200, (0 until titles.size()).drop(query["px"]!!.toInt() * size).take(size).map {
                    JsonObject().apply {
                        addProperty("title", titles[it].asString)
                        addProperty("audiourl", "$BASE/ring/${it + 1}.mp3")
                    }
                })
            }
            start()
        }
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun reply(exchange: HttpExchange, code: Int, list: List<JsonObject>) {
        val body = JsonObject().apply {
            addProperty("code", code)
            add("data", JsonArray().apply { list.forEach(::add) })
        }.toString().toByteArray()
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }
}
