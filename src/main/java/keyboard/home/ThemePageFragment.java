/*
 * Builds a two-column grid in code and fills it once, when the view is created, with the themes of
 * the category named in the arguments. The themes come from the parent KeyboardHomeFragment's view
 * model, so this page must be nested in that fragment. Later list changes do not reach a page that
 * already exists.
 */
package keyboard.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.data.model.keyboard.ThemeCategory;
import com.bralerix.ui.themes.detail.style2.ThemeDetailStyle2Activity;

import java.util.List;

import kotlin.Unit;
import themepage.ThemeAdapter;

/** A page of the keyboard home: the themes of one category; a theme opens its detail page. */
public final class ThemePageFragment extends Fragment {
    private static final String KEY_CATEGORY = "category";

    /**
     * The name is kept in the arguments so that it survives the fragment being recreated.
     */
    public static ThemePageFragment newInstance(String category) {
        ThemePageFragment page = new ThemePageFragment();
        Bundle arguments = new Bundle();
        arguments.putString(KEY_CATEGORY, category);
        page.setArguments(arguments);
        return page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new GridLayoutManager(inflater.getContext(), 2));
        ThemeAdapter adapter = new ThemeAdapter();
        List<ThemeCategory> categories = ((KeyboardHomeFragment) requireParentFragment()).getHomeViewModel().homeList.getValue();
        // If the list has not loaded yet, an empty list is used and the page shows nothing.
        for (ThemeCategory category : categories == null ? List.<ThemeCategory>of() : categories) {
            // requireArguments throws if the page was made without newInstance.
            if (category.getName().equals(requireArguments().getString(KEY_CATEGORY))) {
                adapter.items.addAll(category.getItems());
            }
        }
        // A tap opens the detail page with the theme converted by toItem and the source
        // keyboard_home. The lambda returns Unit because the listener is a Kotlin function.
        adapter.itemClickListener = item -> {
            Intent intent = new Intent(requireContext(), ThemeDetailStyle2Activity.class);
            intent.putExtra("key_source", "keyboard_home");
            intent.putExtra("key_item", item.getPageItem().toItem());
            startActivity(intent);
            return Unit.INSTANCE;
        };
        list.setAdapter(adapter);
        return list;
    }
}
