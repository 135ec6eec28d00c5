/*
 * The save view model starts in PURCHASE and can move to APPLY.
 */
package viewmodel

/** PURCHASE: the theme is saved after a rewarded ad; APPLY: it is saved and can be applied. */
enum class UnlockState {
    PURCHASE,
    APPLY
}
