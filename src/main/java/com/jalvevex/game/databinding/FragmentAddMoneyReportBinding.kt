/*
 * Finds the report screen's toolbar and list once, at construction. inflate returns the layout
 * unattached, and a missing id makes construction fail.
 */
package com.jalvevex.game.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ListView
import androidx.appcompat.widget.Toolbar
import com.jalvevex.game.R

/**
 * Written by hand for res/layout/fragment_add_money_report.xml, as the view-binding compiler would.
 */
class FragmentAddMoneyReportBinding(val root: View) {
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    /**
     * AddMoneyReportFragment sets an ArrayAdapter of formatted rows on it.
     */
    val reportListView: ListView = root.findViewById(R.id.reportListView)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            FragmentAddMoneyReportBinding(inflater.inflate(R.layout.fragment_add_money_report, null, false))
    }
}
