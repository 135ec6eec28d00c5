/*
 * Acts only for id 1: owner is cast to KeyboardHomeFragment, and the tapped view's context goes to
 * the partner view model's entry click. Other ids do nothing.
 */
package keyboard.home;

import android.view.View;

/** The keyboard home's partner entry: opens the partner page. */
public final class WelvoTixEntryClickListener implements View.OnClickListener {
    private final Object owner;
    private final int id;

    public WelvoTixEntryClickListener(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 1:
                ((KeyboardHomeFragment) owner).getPartnerViewModel().onEntryItemClick(view.getContext());
                break;
            default:
                break;
        }
    }
}
