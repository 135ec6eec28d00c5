package androidx.appcompat.app;

import app.panel.ClipboardHolder;

public final class b_2 implements Runnable {
    public final Object owner;
    public final int type;

    public b_2(Object owner, int type) {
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
