/*
 * Reads the status screen's ten string arguments from a Bundle, all at construction. Any missing
 * or null key throws right there, so every caller must pass all ten.
 */
package com.jalvevex.game

import android.os.Bundle

class StatusFragmentArgs(bundle: Bundle) {
    val amount = bundle.getString("amount")!!
    val companyName = bundle.getString("companyName")!!
    val logOutUrl = bundle.getString("logOutUrl")!!
    val productName = bundle.getString("productName")!!
    val mobileNumber = bundle.getString("mobileNumber")!!
    val transactionId = bundle.getString("transactionId")!!
    val operatorId = bundle.getString("operatorId")!!
    val date = bundle.getString("date")!!
    val time = bundle.getString("time")!!
    val status = bundle.getString("status")!!

    companion object {
        fun fromBundle(bundle: Bundle) = StatusFragmentArgs(bundle)
    }
}
