/*
 * Kinds of keyboard boards; KeyboardRouter tags each board view with one.
 */
package app.board;

public enum BoardType {
    BOARD_INPUT,
    BOARD_MENU,
    BOARD_LAYOUT,
    BOARD_CLIPBOARD
}
