/*
 * Picks its action by id, with owner as the object the action uses. Other ids do nothing.
 */
package listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ikeyboard.theme.galaxy.drop.heart.R;

import app.ui.popup.RedeemDialog;
import kotlin.jvm.functions.Function1;

/** The redeem dialog's more-apps link, and a theme page's keyboard preview. */
public final class MoreAppsOrPreviewClickListener implements View.OnClickListener {
    private final Object owner;
    private final int id;

    public MoreAppsOrPreviewClickListener(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            // Id 4: owner is the RedeemDialog. A view intent opens the more_apps_url string in
            // whatever app handles that link.
            case 4:
                RedeemDialog dialog = (RedeemDialog) owner;
                dialog.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dialog.getString(R.string.more_apps_url))));
                break;
            // Id 6: owner is a function taking a Boolean, called with false. The cast is
            // unchecked, so a wrong owner type shows up only when the function runs.
            case 6:
                ((Function1<Boolean, ?>) owner).invoke(false);
                break;
            default:
                break;
        }
    }
}
