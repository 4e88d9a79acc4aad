/*
 * Drives the real activity under Robolectric against the local Backend. User "1001" is saved
 * before the activity starts, so the first screen, the add-money screen, loads signed in. Tests
 * type amounts by clicking keypad views, wait on the backend for asynchronous answers, and check
 * toasts, visibility, stored preferences or the backend's kept rows.
 */
package com.jalvevex.game

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import backend.Backend
import com.github.alexzhirkevich.customqrgenerator.QrData
import com.github.alexzhirkevich.customqrgenerator.vector.QrCodeDrawable
import com.jalvevex.game.api.request.AddMoneyRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val backend = Backend()

    private val app = RuntimeEnvironment.getApplication() as App

    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        backend.start()
        // Saved before building the activity, since screens read the user from preferences when
        // they are created.
        app.preferencesRepository.saveUser("1001", "t1")
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The max amount "5000" appears only after app info has loaded, so every test starts with
        // the config in place.
        backend.await { text(R.id.txtMaxAmount) == "5000" }
    }

    @After
    fun tearDown() = backend.stop()

    private fun <T : View> view(id: Int) = activity.findViewById<T>(id)

    private fun text(id: Int) = view<TextView>(id).text.toString()

    private fun click(id: Int) = view<View>(id).performClick()

    /**
     * Clicks the view whose id name is "b" followed by each character; a character with no such id
     * finds no view and throws.
     */
    private fun enter(amount: String) = amount.forEach {
        click(activity.resources.getIdentifier("b$it", "id", activity.packageName))
    }

    private fun navigate(destination: Int, vararg arguments: Pair<String, String>) {
        activity.findNavController(R.id.navHostFragment).navigate(destination, bundleOf(*arguments))
        // Idling runs the pending fragment transaction, so the destination's views can be found
        // afterwards.
        shadowOf(activity.mainLooper).idle()
    }

    @Test
    fun keypadEditsTheAmount() {
        enter("120")
        click(R.id.back)
        assertEquals("12", text(R.id.text))
        // Three presses from "12": the third hits an empty amount and must leave it empty.
        repeat(3) { click(R.id.back) }
        assertEquals("", text(R.id.text))
    }

    @Test
    fun amountsOutsideTheConfigToastTheirMessage() {
        assertEquals("Demo Wallet", text(R.id.companyNameTextView))
        assertEquals("100", text(R.id.txtMinAmount))
        for ((amount, message) in listOf(
            "" to "Please enter amount", "0" to "Invalid amount entered",
            "99" to "Enter amount greater than ₹100", "5001" to "Enter amount less than ₹5000",
            "12345678901" to "Enter amount less than ₹5000"
        )) {
            // Cleared before each case so the new amount does not append to the previous one.
            view<TextView>(R.id.text).text = ""
            enter(amount)
            click(R.id.addMoneyMaterialButton)
            assertEquals(message, ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun qrShowsThePaymentUrlAndSavesToDownloads() {
        enter("500")
        click(R.id.addMoneyMaterialButton)
        assertEquals(View.VISIBLE, view<View>(R.id.loader).visibility)
        backend.await { view<View>(R.id.qrLayout).visibility == View.VISIBLE }
        assertEquals(View.GONE, view<View>(R.id.loader).visibility)
        assertEquals(
            QrData.Url("upi://pay?pa=demowallet%40upi&pn=Demo%20Wallet&am=500&cu=INR"),
            (view<ImageView>(R.id.qrCodeImageView).drawable as QrCodeDrawable).data
        )
        click(R.id.saveQrButton)
        assertEquals("Saved in Downloads", ShadowToast.getTextOfLatestToast())
        val saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles()!!
        assertEquals(listOf("png"), saved.map { it.extension })
    }

    @Test
    fun upiPaymentReportsItsResultToTheBackend() {
        // sdk "1" makes the add-money press start an activity for a result instead of showing a QR
        // code.
        navigate(R.id.addMoneyFragment, "sdk" to "1")
        backend.await { text(R.id.txtMaxAmount) == "5000" }
        enter("500")
        click(R.id.addMoneyMaterialButton)
        var upi = shadowOf(activity).nextStartedActivityForResult.intent
        // A canceled result only toasts; the later single-row check of backend.kept shows it added
        // nothing.
        shadowOf(activity).receiveResult(upi, Activity.RESULT_CANCELED, null)
        assertEquals("Add Money Canceled", ShadowToast.getTextOfLatestToast())

        click(R.id.addMoneyMaterialButton)
        upi = shadowOf(activity).nextStartedActivityForResult.intent
        // The intent carries the UPI id in pa and the amount, with one decimal, in am.
        assertEquals("demowallet@upi 500.0", upi.data!!.getQueryParameter("pa") + " " + upi.data!!.getQueryParameter("am"))
        // txnRef echoes the intent's tr parameter so the result matches the request that was sent.
        val answer = "Status=SUCCESS&txnId=U1&responseCode=00&ApprovalRefNo=A1&txnRef=" + upi.data!!.getQueryParameter("tr")
        shadowOf(activity).receiveResult(upi, Activity.RESULT_OK, Intent().putExtra("response", answer))
        backend.await { ShadowToast.getTextOfLatestToast() == "Add Money is Success" }
        assertEquals(listOf("SUCCESS"), backend.kept.map { it["status"] })
        // After success the app ends on a back-stack entry whose sdk argument is "0".
        assertEquals("0", activity.findNavController(R.id.navHostFragment).currentBackStackEntry!!.arguments!!["sdk"])
    }

    @Test
    fun expiredSessionLogsOut() {
        // Replaces the token with "old", which the backend answers with 203.
        app.preferencesRepository.saveUser("1001", "old")
        enter("500")
        click(R.id.addMoneyMaterialButton)
        // The 203 answer clears preferences, so the flow turns null and the stored userId is gone.
        backend.await { app.preferencesRepository.preferencesFlow.value == null }
        assertNull(activity.getSharedPreferences("user", 0).getString("userId", null))
    }

    @Test
    fun reportLinkListsTheAddMoneyEntries() {
        // Seeds a row directly through the repository before opening the report.
        runBlocking { app.repository.addMoney(AddMoneyRequest("1001", "t1", "250", "A1", "00", "U7", "R7", "SUCCESS")) }
        click(R.id.reportTextView)
        // Uses ?. because the list view does not exist until the report screen is shown.
        backend.await { view<ListView>(R.id.reportListView)?.adapter?.count == 1 }
        assertEquals("₹250  SUCCESS", view<ListView>(R.id.reportListView).adapter.getItem(0).toString().lines()[0])
    }

    @Test
    fun statusShowsItsArguments() {
        val receipt = arrayOf(
            "amount" to "150", "companyName" to "Demo", "logOutUrl" to "pay.example", "productName" to "Mobile",
            "mobileNumber" to "9876543210", "transactionId" to "T1", "date" to "2026-12-16", "time" to "10:00"
        )
        // Status "1" with operatorId "OP1" shows the success image and every field.
        navigate(R.id.statusFragment, *receipt, "operatorId" to "OP1", "status" to "1")
        assertEquals(
            listOf("Amount 150.00  INR", "Demo pay.example", "Mobile", "9876543210", "T1", "OP1", "2026-12-16", "10:00"),
            listOf(R.id.tvAmount, R.id.tvPoweredBy, R.id.operatorName, R.id.tvOpName, R.id.tvProductId, R.id.tvOpId, R.id.tvDate, R.id.tvTime).map { text(it) }
        )
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(R.id.ivSuccess, R.id.ivStatus).map { view<View>(it).visibility })

        for ((status, image) in listOf("0" to R.mipmap.result_pending, "7" to R.mipmap.result_failed)) {
            // Status "0" or "7" hides the success image and shows a pending or failed one instead;
            // operatorId "0" hides tvOpId.
            navigate(R.id.statusFragment, *receipt, "operatorId" to "0", "status" to status)
            assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), listOf(R.id.ivSuccess, R.id.ivStatus, R.id.tvOpId).map { view<View>(it).visibility })
            assertEquals(image, shadowOf(view<ImageView>(R.id.ivStatus).drawable).createdFromResId)
        }
    }
}
