/*
 * A Runnable whose type picks the work: 3 treats the owner as a clipboard row holder and puts its
 * content view back, and any other type does nothing.
 */
package app.panel;

/** Shows a recycled clipboard row closed. */
public final class CloseSwipedRowTask implements Runnable {
    public final Object owner;
    public final int type;

    public CloseSwipedRowTask(Object owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 3:
                // A recycled row may still be swiped open: show it closed with its new text.
                ((ClipboardHolder.ClipboardViewHolder) owner).getContentView().setTranslationX(0f);
                return;
            default:
        }
    }
}
