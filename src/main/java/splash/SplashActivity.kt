/*
 * Adds the splash fragment into the content view on first creation. As the splash host, it starts
 * the main activity either plain or with a data extra.
 */
package splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bralerix.ui.MainActivity
import welvotix.SplashHost

/** The launcher: shows the splash, then opens the main screen. */
class SplashActivity : AppCompatActivity(), SplashHost {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored state already holds the fragment, so adding it again would stack a second
        // splash.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, SplashFragment()).commit()
        }
    }

    override fun navigateToMain() {
        startActivity(Intent(this, MainActivity::class.java))
    }

    override fun navigateWithData(data: String) {
        startActivity(Intent(this, MainActivity::class.java).putExtra("data", data))
    }
}
