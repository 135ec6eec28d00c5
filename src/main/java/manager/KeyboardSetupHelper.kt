package manager

import android.app.Activity
import android.os.Bundle
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import setup.KeyboardSetupChecker

/** Leads the user to set up the keyboard when a page closes with the keyboard not ready yet. */
object KeyboardSetupHelper {
    @JvmStatic
    fun show(activity: Activity) {
        if (!KeyboardSetupChecker.needsSetup(activity)) return
        val bundle = Bundle().apply { putString("source", activity.javaClass.simpleName) }
        activity.startActivity(SetupKeyboardActivity.Companion.createIntent(activity, bundle))
    }
}
