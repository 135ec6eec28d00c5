/*
 * An adapter over a public list of menu rows that the owner fills and refreshes. Each row's view
 * is a TextView inflated from app_settings_item, showing the title resource with the icon at its
 * start. Taps go to onItemClick, which may be null.
 */
package appsettings;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.galaxy.drop.heart.R;

import java.util.ArrayList;
import java.util.List;

import base.BaseViewHolder;
import kotlin.jvm.functions.Function1;

/** The app menu's rows; a tap hands the row to onItemClick. */
public final class AppSettingsAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public final List<AppSettingsItem> items = new ArrayList<>();
    public Function1<AppSettingsItem, ?> onItemClick;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_settings_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        AppSettingsItem item = items.get(position);
        // The layout's root view must be a TextView for this cast.
        TextView row = (TextView) holder.itemView;
        row.setText(item.title);
        // A 0 leaves the other three sides without a drawable.
        row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, 0, 0, 0);
        // Each bind replaces the listener, so a recycled view reports its current item.
        // onItemClick is read at tap time, so it can be set after binding.
        row.setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.invoke(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
