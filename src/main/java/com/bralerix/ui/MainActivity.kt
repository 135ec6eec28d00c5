/*
 * Main screen host. On first creation it adds the home fragment to the content frame. It shows the
 * redeem dialog once per application instance and routes back presses to an exit dialog.
 */
package com.bralerix.ui

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import app.ui.popup.ExitAppDialog
import app.ui.popup.RedeemDialog

/** The main screen: the home pages under a bottom bar; back asks before leaving the app. */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment itself, and adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, MainFragment()).commit()
        }
        // The companion field outlives activity recreation, so rotating does not show the dialog
        // again.
        if (redeemShownIn !== application) {
            redeemShownIn = application
            RedeemDialog().show(supportFragmentManager, "redeem")
        }
        // The callback is always enabled, so back never finishes the activity directly.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                ExitAppDialog().show(supportFragmentManager, "exit")
            }
        })
    }

    private companion object {
        /** The redeem dialog shows once per launch, that is once per application instance. */
        var redeemShownIn: Any? = null
    }
}
