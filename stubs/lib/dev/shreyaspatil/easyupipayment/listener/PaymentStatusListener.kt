// Stand-in for the EasyUpiPayment library (not served): what a payment reports back.
package dev.shreyaspatil.easyupipayment.listener

import dev.shreyaspatil.easyupipayment.model.TransactionDetails

interface PaymentStatusListener {
    fun onTransactionCompleted(transactionDetails: TransactionDetails)

    fun onTransactionCancelled()
}
