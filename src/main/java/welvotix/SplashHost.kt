/*
 * Lets the splash end either plainly or carrying a data string.
 */
package welvotix

/** The activity that hosts the splash and opens what comes after it. */
interface SplashHost {
    fun navigateToMain()

    fun navigateWithData(data: String)
}
