/*
 * One clipboard entry with a mutable time and pin flag. compareTo puts pinned clips before
 * unpinned ones and newer clips before older ones. equals and hashCode look only at content, so
 * the same text counts as one clip whatever its time or pin.
 */
package com.bralerix.model.app;

import android.text.TextUtils;

/** One clip of the clipboard history. Sorted pinned first, then newest first; equal by content. */
public final class ClipBoardItem implements Comparable<ClipBoardItem> {
    private final String content;
    private long timestamp;
    private boolean top;

    public ClipBoardItem(String content, long timestamp, boolean top) {
        this.content = content;
        this.timestamp = timestamp;
        this.top = top;
    }

    public String getContent() {
        return content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    /**
     * Null and empty content both count as invalid.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(content);
    }

    @Override
    public int compareTo(ClipBoardItem other) {
        if (top != other.top) {
            return top ? -1 : 1;
        }
        // The arguments are swapped to sort newest first: among unpinned clips, time 9 sorts
        // before time 5, while a pinned clip at time 1 comes before both.
        return Long.compare(other.timestamp, timestamp);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ClipBoardItem && TextUtils.equals(content, ((ClipBoardItem) o).content);
    }

    @Override
    public int hashCode() {
        return content == null ? 0 : content.hashCode();
    }
}
