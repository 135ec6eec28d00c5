/*
 * Retry action on the error view of the style-2 page: it reloads the theme through the page's view
 * model and returns Unit, as a Kotlin function must.
 */
package themestyle;

import com.bralerix.ui.themes.detail.style2.ThemeDetailStyle2Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Retry on the theme detail page's error view: loads the theme again. */
public final class RetryListener implements Function0<Unit> {
    private final ThemeDetailStyle2Activity activity;

    public RetryListener(ThemeDetailStyle2Activity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        activity.getThemeDetailViewModel().loadData();
        return Unit.INSTANCE;
    }
}
