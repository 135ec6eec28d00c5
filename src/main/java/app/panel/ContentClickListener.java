/*
 * A clipboard row click: for type 0 it posts a ClipboardEvent with code 17 and the row's text on
 * the default EventBus, and any other type does nothing. An empty or null text posts nothing.
 */
package app.panel;

import android.text.TextUtils;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import app.event.ClipboardEvent;

public final class ContentClickListener implements View.OnClickListener {
    public final int type;
    public final ClipboardHolder.ClipboardAdapter adapter;
    public final String content;

    public ContentClickListener(ClipboardHolder.ClipboardAdapter adapter, String content, int type) {
        this.type = type;
        this.adapter = adapter;
        this.content = content;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                if (!TextUtils.isEmpty(content)) {
                    EventBus.getDefault().post(new ClipboardEvent(17, content));
                }
                return;
            default:
        }
    }
}
