// Stand-in for the app's backend server (the real one can't be had): a MockWebServer on loopback
// that answers every path of Api. It starts with one signed-in user, keeps what the calls write,
// lists the add-money entries in their report, and start() points the app's "backend.url" setting at itself.
package backend

import android.os.Looper
import com.google.gson.Gson
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.URLEncoder
import java.time.LocalDate
import java.util.UUID

class Backend : Dispatcher() {
    private val server = MockWebServer()

    val users = mutableMapOf(
        "1001" to mutableMapOf<String, Any?>("mobile" to "9876543210", "password" to "secret", "token" to "t1")
    )

    val settings = mutableMapOf(
        "companyName" to "Demo Wallet", "upiId" to "demowallet@upi", "background" to "background.png",
        "gif" to "logo.gif", "min" to "100", "max" to "5000"
    )

    val kept = mutableListOf<Map<String, Any?>>()

    fun start() {
        server.setDispatcher(this)
        server.start(InetAddress.getLoopbackAddress(), 0)
        System.setProperty("backend.url", server.url("/").toString())
    }

    fun stop() = server.shutdown()

    /**
     * Runs the app's main looper until the condition holds, for answers that come back from here.
     */
    fun await(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("the app did not get there in 5 s")
    }

    private fun answer(status: Int, message: String, vararg data: Pair<String, Any?>) =
        MockResponse().setBody(Gson().toJson(mapOf("status" to status, "message" to message, *data)))

    private fun encode(value: String?) = URLEncoder.encode(value, "UTF-8").replace("+", "%20")

    override fun dispatch(request: RecordedRequest): MockResponse {
        val path = request.path.substringAfterLast('/')
        @Suppress("UNCHECKED_CAST")
        val body = Gson().fromJson(request.body.readUtf8(), Map::class.java) as Map<String, Any?>? ?: emptyMap()
        val byMobile = users.entries.find { it.value["mobile"] == body["mobile"] }
        val user = users[body["userId"]]
        return when {
            path == "getIp" -> answer(200, "Success", "ip" to InetAddress.getByName(request.requestUrl.host()).hostAddress)
            path == "getAppInfo" -> answer(
                200, "Success", "data" to settings + ("appConfig" to listOf(
                    mapOf("type" to "add_money", "min" to settings["min"], "max" to settings["max"])
                ))
            )
            path == "getRegistrationType" -> answer(200, "mobile")
            path == "login" -> if (byMobile != null && byMobile.value["password"] == body["password"]) {
                answer(200, "Success", "userId" to byMobile.key, "token" to byMobile.value["token"])
            } else answer(201, "Invalid mobile or password")
            path == "register" -> if (byMobile == null) {
                val userId = (1001 + users.size).toString()
                users[userId] = mutableMapOf("mobile" to body["mobile"], "password" to body["password"],
                    "token" to UUID.randomUUID().toString())
                answer(200, "Registered", "userId" to userId)
            } else answer(201, "Mobile already registered")
            "userId" in body && (user == null || user["token"] != body["token"]) -> answer(203, "Session expired")
            path == "getPaymentQr" -> answer(
                200, "Success", "paymentUrl" to "upi://pay?pa=${encode(settings["upiId"])}" +
                    "&pn=${encode(settings["companyName"])}&am=${encode(body["amount"].toString())}&cu=INR"
            )
            path == "changePassword" -> if (user!!["password"] == body["oldPassword"]) {
                user["password"] = body["newPassword"]
                answer(200, "Password changed")
            } else answer(201, "Wrong password")
            path == "updateAddMoney" -> kept.find {
                it["path"] == "addMoney" && it["userId"] == body["userId"] && it["transactionId"] == body["transactionId"]
            }?.let {
                kept[kept.indexOf(it)] = it + ("status" to body["status"])
                answer(200, "Success")
            } ?: answer(201, "No such transaction")
            path == "getAddMoneyReport" -> answer(
                200, "Success", "data" to kept.filter { it["path"] == "addMoney" && it["userId"] == body["userId"] }
            )
            else -> {
                kept.add(body + ("path" to path) + ("date" to LocalDate.now().toString()))
                answer(200, "Success")
            }
        }
    }
}
