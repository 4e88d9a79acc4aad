/*
 * Parses the add-money screen's sdk argument, which defaults to "0" when absent, and gives the
 * argument-free action to its report screen.
 */
package com.jalvevex.game.addMoney

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import com.jalvevex.game.R

class AddMoneyFragmentArgs(val sdk: String) {
    companion object {
        fun fromBundle(bundle: Bundle) = AddMoneyFragmentArgs(bundle.getString("sdk", "0"))
    }
}

object AddMoneyFragmentDirections {
    fun actionAddMoneyFragmentToAddMoneyReportFragment() =
        ActionOnlyNavDirections(R.id.action_addMoneyFragment_to_addMoneyReportFragment)
}
