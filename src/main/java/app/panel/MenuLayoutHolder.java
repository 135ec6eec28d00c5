/*
 * Drives the keyboard's layout menu, which offers four choices: normal, split, one-handed and
 * floating. The constructor looks up the four option groups with their labels and icons, colors
 * them with the theme's "colorSuggested", hides split where it is unsupported, and marks the
 * current mode. It activates that mode's group and shows its selection marker. When one-handed
 * mode and another mode are both set, one-handed is marked first, then split, then floating, then
 * normal. onClick switches to the chosen mode, first turning off whichever mode conflicts with it.
 * It then usually calls clearSelection, which drops the group references and removes the menu and
 * layout boards. Once cleared, the null checks at the top of onClick make any further clicks on
 * this holder only clear again.
 */
package app.panel;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.R;
import androidx.core.content.res.ResourcesCompat;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.event.app.EventLogger;
import com.bralerix.ikeyboarduirestruct.pageddragdropgrid.SettingsLinearLayout;

import java.util.Objects;

import base.BaseViewHolder;
import app.board.BoardType;
import app.board.view.BoardView;
import util.CoroutineLauncher;
import app.core.KeyboardRouter;
import app.floating.FloatingMode;
import app.keyboard.KeyboardSettings;
import app.layout.LayoutReset;
import network.NetworkUtils;
import app.service.ServiceLocator;
import app.service.ServiceType;
import app.settings.SettingsService;
import theme.ThemeManager;

public final class MenuLayoutHolder extends BaseViewHolder implements View.OnClickListener {
    public Context context;
    public ViewGroup floatGroup;
    public AppCompatImageView floatImg;
    public AppCompatTextView floatText;
    public LatinIME ime;
    public AppCompatImageView normalImg;
    public ViewGroup normalGroup;
    public AppCompatTextView normalText;
    public AppCompatImageView oneHandImg;
    public ViewGroup oneHandGroup;
    public AppCompatTextView oneHandText;
    public AppCompatImageView splitImg;
    public ViewGroup splitGroup;
    public AppCompatTextView splitText;
    /**
     * The theme color shared by all four labels and the icon tint. It must be set before tintIcon
     * runs.
     */
    public int selectedColor = 0;
    public boolean splitSupported = false;

    public MenuLayoutHolder(Context context, View view) {
        super(view);
        this.context = context;
        // Kept only as the first argument to EventLogger.logEvent.
        this.ime = LatinIME.m;
        // The root view must be a SettingsLinearLayout, or this cast throws.
        SettingsLinearLayout settingsLinearLayout = (SettingsLinearLayout) view;
        this.normalGroup = (ViewGroup) settingsLinearLayout.findViewById(R.id.normal);
        this.splitGroup = (ViewGroup) settingsLinearLayout.findViewById(com.ikeyboard.theme.galaxy.drop.heart.R.id.split);
        this.oneHandGroup = (ViewGroup) settingsLinearLayout.findViewById(com.ikeyboard.theme.galaxy.drop.heart.R.id.one_hand);
        this.floatGroup = (ViewGroup) settingsLinearLayout.findViewById(com.ikeyboard.theme.galaxy.drop.heart.R.id.fl_float);
        this.normalText = (AppCompatTextView) settingsLinearLayout.findViewById(com.ikeyboard.theme.galaxy.drop.heart.R.id.normal_text);
        this.splitText = (AppCompatTextView) settingsLinearLayout.findViewById(com.ikeyboard.theme.galaxy.drop.heart.R.id.split_text);
        this.oneHandText = (AppCompatTextView) settingsLinearLayout.findViewById(com.ikeyboard.theme.galaxy.drop.heart.R.id.one_hand_text);
        this.floatText = (AppCompatTextView) settingsLinearLayout.findViewById(com.ikeyboard.theme.galaxy.drop.heart.R.id.float_text);
        this.normalImg = (AppCompatImageView) settingsLinearLayout.findViewById(com.ikeyboard.theme.galaxy.drop.heart.R.id.normal_img);
        this.splitImg = (AppCompatImageView) settingsLinearLayout.findViewById(com.ikeyboard.theme.galaxy.drop.heart.R.id.split_img);
        this.oneHandImg = (AppCompatImageView) settingsLinearLayout.findViewById(com.ikeyboard.theme.galaxy.drop.heart.R.id.one_hand_img);
        this.floatImg = (AppCompatImageView) settingsLinearLayout.findViewById(com.ikeyboard.theme.galaxy.drop.heart.R.id.float_img);
        // All four groups share this holder's onClick, which tells them apart by view id.
        this.normalGroup.setOnClickListener(this);
        this.splitGroup.setOnClickListener(this);
        this.oneHandGroup.setOnClickListener(this);
        this.floatGroup.setOnClickListener(this);
        boolean isSplitSupported = KeyboardRouter.isSplitSupported();
        this.splitSupported = isSplitSupported;
        int color = ThemeManager.Holder.INSTANCE.getColor("colorSuggested", 0);
        this.selectedColor = color;
        this.normalText.setTextColor(color);
        this.splitText.setTextColor(this.selectedColor);
        this.oneHandText.setTextColor(this.selectedColor);
        this.floatText.setTextColor(this.selectedColor);
        tintIcon(this.normalImg, com.ikeyboard.theme.galaxy.drop.heart.R.drawable.menu_layout_normal);
        tintIcon(this.splitImg, com.ikeyboard.theme.galaxy.drop.heart.R.drawable.menu_layout_slip);
        tintIcon(this.oneHandImg, com.ikeyboard.theme.galaxy.drop.heart.R.drawable.menu_layout_one_hand);
        tintIcon(this.floatImg, com.ikeyboard.theme.galaxy.drop.heart.R.drawable.menu_layout_float);
        SettingsService settingsService = (SettingsService) ServiceLocator.get(ServiceType.SERVICE_SETTING);
        // Clears every group's activated state first, so only the group chosen below ends up
        // activated.
        this.normalGroup.setActivated(false);
        this.splitGroup.setActivated(false);
        this.oneHandGroup.setActivated(false);
        this.floatGroup.setActivated(false);
        // A hidden split group cannot be clicked, so the split case in onClick is reached only
        // where split is supported.
        if (!isSplitSupported) {
            this.splitGroup.setVisibility(View.GONE);
        }
        // The marker margin is 35 dp on wide screens and 12 dp otherwise, and it is applied to all
        // four sides.
        float marginDp = SettingsService.isWideScreen() ? 35.0f : 12.0f;
        int markerMargin = CoroutineLauncher.dpToPx(this.context, marginDp);
        int markerId = com.ikeyboard.theme.galaxy.drop.heart.R.id.normal_selected;
        // One-handed wins over the others. For example, with both one-handed and split mode set,
        // the one-handed group and marker are shown. Split counts only when it is supported.
        if (SettingsService.isOneHandMode()) {
            this.oneHandGroup.setActivated(true);
            markerId = com.ikeyboard.theme.galaxy.drop.heart.R.id.one_hand_selected;
        } else if (this.splitSupported && settingsService.isSplitMode()) {
            this.splitGroup.setActivated(true);
            markerId = com.ikeyboard.theme.galaxy.drop.heart.R.id.split_selected;
        } else if (FloatingMode.isFloating()) {
            this.floatGroup.setActivated(true);
            markerId = com.ikeyboard.theme.galaxy.drop.heart.R.id.float_selected;
        } else {
            this.normalGroup.setActivated(true);
        }
        // Only the chosen mode's marker is made visible. The normal marker is the default when no
        // other mode matches.
        View marker = settingsLinearLayout.findViewById(markerId);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) marker.getLayoutParams();
        marginLayoutParams.setMargins(markerMargin, markerMargin, markerMargin, markerMargin);
        marker.setLayoutParams(marginLayoutParams);
        marker.setVisibility(View.VISIBLE);
    }

    /**
     * Null image views and drawables that fail to load are skipped.
     */
    public final void tintIcon(AppCompatImageView appCompatImageView, int i) {
        if (appCompatImageView == null) {
            return;
        }
        Drawable drawable = ResourcesCompat.getDrawable(this.context.getResources(), i, null);
        if (drawable != null) {
            // MULTIPLY multiplies each pixel by the theme color, so white parts take that color
            // and transparent parts stay transparent.
            drawable.setColorFilter(this.selectedColor, PorterDuff.Mode.MULTIPLY);
            appCompatImageView.setImageDrawable(drawable);
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Groups are null after an earlier clearSelection. A missing context or cleared groups
        // just clear again and return.
        if (this.context == null) {
            clearSelection();
            return;
        }
        if (this.normalGroup == null || this.splitGroup == null || this.oneHandGroup == null || this.floatGroup == null) {
            clearSelection();
            return;
        }
        // Deactivates every group, then activates the tapped one, before any mode change is
        // attempted.
        this.normalGroup.setActivated(false);
        this.splitGroup.setActivated(false);
        this.oneHandGroup.setActivated(false);
        this.floatGroup.setActivated(false);
        // One-handed mode is read once, before any branch changes it, and each case then decides
        // from this value.
        boolean isOneHandMode = SettingsService.isOneHandMode();
        view.setActivated(true);
        SettingsService settingsService = (SettingsService) ServiceLocator.get(ServiceType.SERVICE_SETTING);
        switch (view.getId()) {
            // Tapping floating while already floating returns without clearSelection, so the menu
            // stays open. Otherwise split is turned off and the layout reset, and one-handed mode
            // is turned off, before floating is switched on.
            case com.ikeyboard.theme.galaxy.drop.heart.R.id.fl_float:
                if (FloatingMode.isFloating()) {
                    return;
                }
                if (settingsService.isSplitMode()) {
                    settingsService.setSplitMode(false);
                    LayoutReset.reset();
                }
                if (isOneHandMode) {
                    SettingsService.setOneHandMode(Boolean.FALSE);
                }
                KeyboardSettings.getInstance().setFloating(true);
                EventLogger.logEvent(this.ime, "keyboard_menu_layout", "float", "item");
                break;
            case R.id.normal:
                EventLogger.logEvent(this.ime, "keyboard_menu_layout", "normal", "item");
                Objects.requireNonNull(KeyboardSettings.getInstance());
                // When canUseHttpTheme is true, normal only turns floating off and returns,
                // leaving the menu open. Otherwise it leaves one-handed mode by switching to the
                // input board and closing that board's view, and leaves split mode by resetting
                // the layout and refreshing the input view.
                if (!NetworkUtils.canUseHttpTheme()) {
                    if (isOneHandMode) {
                        SettingsService.setOneHandMode(Boolean.FALSE);
                        LatinIME.m.e.l();
                        BoardType boardType = BoardType.BOARD_INPUT;
                        KeyboardRouter.switchBoard(boardType, null);
                        BoardView boardView = (BoardView) KeyboardRouter.getBoard(boardType);
                        if (boardView != null) {
                            boardView.close();
                        }
                    }
                    if (settingsService.isSplitMode()) {
                        settingsService.setSplitMode(false);
                        LayoutReset.reset();
                        KeyboardRouter.getInputView().refresh();
                        break;
                    }
                } else {
                    KeyboardSettings.getInstance().setFloating(false);
                    return;
                }
                break;
            case com.ikeyboard.theme.galaxy.drop.heart.R.id.one_hand:
                // Tapping one-handed while already in it returns and leaves the menu open.
                if (isOneHandMode) {
                    return;
                }
                EventLogger.logEvent(this.ime, "keyboard_menu_layout", "one_hand", "item");
                Objects.requireNonNull(KeyboardSettings.getInstance());
                // When canUseHttpTheme is true, one-handed is set, floating is turned off, and the
                // method returns without clearSelection.
                if (NetworkUtils.canUseHttpTheme()) {
                    SettingsService.setOneHandMode(Boolean.TRUE);
                    KeyboardSettings.getInstance().setFloating(false);
                    return;
                }
                // Split mode is turned off before one-handed mode is set. The input board's view
                // is then opened, which mirrors the close call in the normal and split cases.
                if (settingsService.isSplitMode()) {
                    settingsService.setSplitMode(false);
                    LayoutReset.reset();
                }
                SettingsService.setOneHandMode(Boolean.TRUE);
                LatinIME.m.e.l();
                BoardType boardType2 = BoardType.BOARD_INPUT;
                KeyboardRouter.switchBoard(boardType2, null);
                BoardView boardView2 = (BoardView) KeyboardRouter.getBoard(boardType2);
                if (boardView2 != null) {
                    boardView2.open();
                    break;
                }
                break;
            case com.ikeyboard.theme.galaxy.drop.heart.R.id.split:
                // Tapping split while already split does nothing except clearSelection. Otherwise
                // floating and one-handed mode are turned off before split is set and the input
                // view is refreshed.
                if (!settingsService.isSplitMode()) {
                    if (FloatingMode.isFloating()) {
                        KeyboardSettings.getInstance().setFloating(false);
                    }
                    if (isOneHandMode) {
                        LatinIME.m.e.l();
                        BoardType boardType3 = BoardType.BOARD_INPUT;
                        KeyboardRouter.switchBoard(boardType3, null);
                        SettingsService.setOneHandMode(Boolean.FALSE);
                        BoardView boardView3 = (BoardView) KeyboardRouter.getBoard(boardType3);
                        if (boardView3 != null) {
                            boardView3.close();
                        }
                    }
                    settingsService.setSplitMode(true);
                    LayoutReset.reset();
                    KeyboardRouter.getInputView().refresh();
                    EventLogger.logEvent(this.ime, "keyboard_menu_layout", "split", "item");
                    break;
                }
                break;
            default:
                break;
        }
        // Reached only by cases that break rather than return. It closes the menu after the
        // change.
        clearSelection();
    }

    /**
     * Nulling the groups makes the guard at the top of onClick treat later clicks as stale. Both
     * the menu board and the layout board are removed from KeyboardRouter.
     */
    public final void clearSelection() {
        this.normalGroup = null;
        this.splitGroup = null;
        this.oneHandGroup = null;
        this.floatGroup = null;
        KeyboardRouter.removeBoard(BoardType.BOARD_MENU);
        KeyboardRouter.removeBoard(BoardType.BOARD_LAYOUT);
    }
}
