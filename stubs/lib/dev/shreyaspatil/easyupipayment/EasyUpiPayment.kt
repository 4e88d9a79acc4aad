// Stand-in for the EasyUpiPayment library (not served): builds the standard upi://pay intent,
// starts it for a result and reports the UPI app's answer to the listener.
package dev.shreyaspatil.easyupipayment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import dev.shreyaspatil.easyupipayment.listener.PaymentStatusListener
import dev.shreyaspatil.easyupipayment.model.PaymentApp
import dev.shreyaspatil.easyupipayment.model.TransactionDetails
import dev.shreyaspatil.easyupipayment.model.TransactionStatus

class EasyUpiPayment(private val activity: Activity, initializer: Builder.() -> Unit) {

    class Builder {
        var paymentApp = PaymentApp.ALL
        var payeeVpa = ""
        var payeeName = ""
        var payeeMerchantCode = ""
        var transactionId = ""
        var transactionRefId = ""
        var description = ""
        var amount = ""
    }

    /**
     * No field is checked here; the library's builder throws on invalid input, such as a blank
     * transaction id or a malformed VPA or amount.
     */
    private val payment = Builder().apply(initializer)

    private var listener: PaymentStatusListener? = null

    fun setPaymentStatusListener(listener: PaymentStatusListener) {
        this.listener = listener
    }

    fun startPayment() {
        val uri = Uri.parse("upi://pay").buildUpon()
            .appendQueryParameter("pa", payment.payeeVpa)
            .appendQueryParameter("pn", payment.payeeName)
            .appendQueryParameter("mc", payment.payeeMerchantCode)
            .appendQueryParameter("tid", payment.transactionId)
            .appendQueryParameter("tr", payment.transactionRefId)
            .appendQueryParameter("tn", payment.description)
            .appendQueryParameter("am", payment.amount)
            .appendQueryParameter("cu", "INR")
            .build()
        lateinit var launcher: ActivityResultLauncher<Intent>
        launcher = (activity as ComponentActivity).activityResultRegistry.register(
            "EasyUpiPayment", ActivityResultContracts.StartActivityForResult()
        ) { result ->
            launcher.unregister()
            val response = result.data?.getStringExtra("response")
            if (response == null) listener?.onTransactionCancelled()
            else listener?.onTransactionCompleted(transactionDetails(response))
        }
        // The stub fires the UPI intent straight from this activity, whereas the library starts
        // its own activity and offers a chooser of UPI apps.
        launcher.launch(Intent(Intent.ACTION_VIEW, uri))
    }

    /**
     * Reads the UPI app's answer, e.g. "Status=SUCCESS&txnId=…&responseCode=…&ApprovalRefNo=…&txnRef=…".
     */
    private fun transactionDetails(response: String): TransactionDetails {
        val fields = response.split("&").associate {
            it.substringBefore("=").lowercase() to it.substringAfter("=", "")
        }
        return TransactionDetails(
            transactionId = fields["txnid"].orEmpty(),
            responseCode = fields["responsecode"],
            approvalRefNo = fields["approvalrefno"],
            transactionStatus = TransactionStatus.values().find { it.name == fields["status"]?.uppercase() }
                ?: TransactionStatus.FAILURE,
            transactionRefId = fields["txnref"] ?: payment.transactionRefId,
            amount = payment.amount
        )
    }
}
