/*
 * Pack states in a fixed order, since the detail pages switch on ordinals.
 */
package themedetail;

/** Where a theme pack stands for the user; the detail pages switch on the ordinals. */
public enum DownloadState {
    APPLIED,
    DOWNLOADED,
    NOT_DOWNLOADED,
    DOWNLOADING,
    LOCKED,
    UNLOCKED
}
