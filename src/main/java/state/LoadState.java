/*
 * Four load outcomes a page can show: loading, empty, error and success.
 */
package state;

public enum LoadState {
    LOADING, EMPTY, ERROR, SUCCESS
}
