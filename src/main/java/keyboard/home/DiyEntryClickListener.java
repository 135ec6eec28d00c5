/*
 * One listener type can serve several actions, picked by id, with owner as the object the action
 * works on.
 */
package keyboard.home;

import android.content.Intent;
import android.view.View;

import com.bralerix.themecreator.DiyThemeSaveActivity;

/** The keyboard home's DIY button: opens the DIY theme page. */
public final class DiyEntryClickListener implements View.OnClickListener {
    private final Object owner;
    private final int id;

    public DiyEntryClickListener(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // Only id 4 acts: owner is cast to KeyboardHomeFragment, which starts DiyThemeSaveActivity
        // from its own context. Any other id does nothing.
        switch (id) {
            case 4:
                KeyboardHomeFragment fragment = (KeyboardHomeFragment) owner;
                fragment.startActivity(new Intent(fragment.requireContext(), DiyThemeSaveActivity.class));
                break;
            default:
                break;
        }
    }
}
