// The start: runs the app under Robolectric against the backend stand-in and prints what the first
// screen shows. README: mvn -q test -Dtest=Start
package com.jalvevex.game

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import org.robolectric.RuntimeEnvironment
import backend.Backend
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        val backend = Backend()
        backend.start()
        (RuntimeEnvironment.getApplication() as App).preferencesRepository.saveUser("1001", "t1")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val companyName = activity.findViewById<TextView>(R.id.companyNameTextView)
        backend.await { companyName.text.isNotEmpty() }
        println("Screen: " + activity.findViewById<Toolbar>(R.id.toolbar).title)
        println("Company: " + companyName.text)
        println("Min ₹" + activity.findViewById<TextView>(R.id.txtMinAmount).text +
            "  Max ₹" + activity.findViewById<TextView>(R.id.txtMaxAmount).text)
        backend.stop()
    }
}
