/*
 * On id 1, toggles the preview keyboard of the DIY save page; any other id does nothing.
 */
package switcher

import android.view.View
import com.bralerix.themecreator.DiyThemeSaveActivity

class PreviewSwitchHandler(private val owner: Any, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            1 -> (owner as DiyThemeSaveActivity).previewHolder.switchKeyboard()
        }
    }
}
