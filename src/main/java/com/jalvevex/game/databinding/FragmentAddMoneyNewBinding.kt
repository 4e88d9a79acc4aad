/*
 * Looks up every view of the add-money layout once, at construction, and holds the references for
 * the screen. inflate builds the layout with no parent, so root comes back unattached. Each view
 * is held as non-null, so any id missing from the layout makes construction fail.
 */
package com.jalvevex.game.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import com.jalvevex.game.R
import com.jalvevex.game.addMoney.AddMoneyViewModel

/**
 * Written by hand for res/layout/fragment_add_money_new.xml, as the data-binding compiler would.
 */
class FragmentAddMoneyNewBinding(val root: View) {
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    val imageView: ImageView = root.findViewById(R.id.imageView)
    val companyNameTextView: TextView = root.findViewById(R.id.companyNameTextView)
    /**
     * The min and max views show the config's bounds, "100" and "5000" in ScreensTest.
     */
    val txtMinAmount: TextView = root.findViewById(R.id.txtMinAmount)
    val txtMaxAmount: TextView = root.findViewById(R.id.txtMaxAmount)
    /**
     * Holds the typed amount; ScreensTest expects "12" after typing 120 and pressing back once.
     */
    val text: TextView = root.findViewById(R.id.text)
    val b0: View = root.findViewById(R.id.b0)
    val b1: View = root.findViewById(R.id.b1)
    val b2: View = root.findViewById(R.id.b2)
    val b3: View = root.findViewById(R.id.b3)
    val b4: View = root.findViewById(R.id.b4)
    val b5: View = root.findViewById(R.id.b5)
    val b6: View = root.findViewById(R.id.b6)
    val b7: View = root.findViewById(R.id.b7)
    val b8: View = root.findViewById(R.id.b8)
    val b9: View = root.findViewById(R.id.b9)
    val back: View = root.findViewById(R.id.back)
    val addMoneyMaterialButton: View = root.findViewById(R.id.addMoneyMaterialButton)
    val reportTextView: View = root.findViewById(R.id.reportTextView)
    /**
     * Visible from the add-money press until the payment QR answer arrives.
     */
    val loader: View = root.findViewById(R.id.loader)
    val addMoneyWebView: View = root.findViewById(R.id.addMoneyWebView)
    /**
     * Becomes visible once the payment QR is ready; qrCodeImageView then holds a QR drawable of
     * the paymentUrl.
     */
    val qrLayout: View = root.findViewById(R.id.qrLayout)
    val qrCodeImageView: ImageView = root.findViewById(R.id.qrCodeImageView)
    val saveQrButton: View = root.findViewById(R.id.saveQrButton)
    var viewModel: AddMoneyViewModel? = null
    var lifecycleOwner: LifecycleOwner? = null

    companion object {
        fun inflate(inflater: LayoutInflater) =
            FragmentAddMoneyNewBinding(inflater.inflate(R.layout.fragment_add_money_new, null, false))
    }
}
