/*
 * Finds the status receipt's views once, at construction, from a parentless inflation; a missing
 * id makes construction fail.
 */
package com.jalvevex.game.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.jalvevex.game.R

/**
 * Written by hand for res/layout/fragment_status.xml, as the data-binding compiler would.
 */
class FragmentStatusBinding(val root: View) {
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    val logoImageView: ImageView = root.findViewById(R.id.logoImageView)
    /**
     * For argument "150", shows "Amount 150.00  INR".
     */
    val tvAmount: TextView = root.findViewById(R.id.tvAmount)
    val tvPoweredBy: TextView = root.findViewById(R.id.tvPoweredBy)
    /**
     * Per ScreensTest, operatorName shows productName, tvOpName shows the mobile number and
     * tvProductId shows the transaction id.
     */
    val operatorName: TextView = root.findViewById(R.id.operatorName)
    val tvOpName: TextView = root.findViewById(R.id.tvOpName)
    val tvProductId: TextView = root.findViewById(R.id.tvProductId)
    val tvOpId: TextView = root.findViewById(R.id.tvOpId)
    val tvDate: TextView = root.findViewById(R.id.tvDate)
    val tvTime: TextView = root.findViewById(R.id.tvTime)
    val tvStatus: TextView = root.findViewById(R.id.tvStatus)
    /**
     * Visible only for status "1". Otherwise ivStatus shows instead, with a pending image for "0"
     * and a failed one for "7".
     */
    val ivSuccess: ImageView = root.findViewById(R.id.ivSuccess)
    val ivStatus: ImageView = root.findViewById(R.id.ivStatus)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            FragmentStatusBinding(inflater.inflate(R.layout.fragment_status, null, false))
    }
}
