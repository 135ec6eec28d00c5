/*
 * Holds one horizontal list of colors for a color group. Each holder creates its own ColorAdapter
 * from the group string and wires it to the list with a horizontal layout manager and a spacing
 * decoration.
 */
package app.viewholder;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.galaxy.drop.heart.R;

import color.ColorAdapter;

import decoration.ItemSpacingDecoration;

import util.CoroutineLauncher;

public final class ColorGroupViewHolder extends RecyclerView.ViewHolder{

    public RecyclerView colorList;
    public ColorAdapter colorAdapter ;

    public static final int defaultType;

    public ColorGroupViewHolder(View view, String colorGroup) {
        super(view);
        colorList = itemView.findViewById(R.id.colorgroup_list);
        // The group string goes only to the adapter, so each holder's list shows the colors chosen
        // by that group.
        colorAdapter = new ColorAdapter(view.getContext(), colorGroup);

        // false keeps the normal item order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
        int smallSpacing = CoroutineLauncher.dpToPx(view.getContext(), 8.0F);
        int largeSpacing = CoroutineLauncher.dpToPx(view.getContext(), 16.0F);
        // Rect takes left, top, right and bottom. All three rects share an 8 dp top and a 16 dp
        // bottom, and differ only sideways: the first has 8 dp on the left, the second 8 dp on the
        // right, and the third none.
        Rect startRect = new Rect(smallSpacing, smallSpacing, 0, largeSpacing);
        Rect endRect = new Rect(0, smallSpacing, smallSpacing, largeSpacing);
        Rect middleRect = new Rect(0, smallSpacing, 0, largeSpacing);

        // The decoration is added once here in the constructor. The holder never calls
        // addItemDecoration again, so the offsets do not stack.
        colorList.addItemDecoration(new ItemSpacingDecoration(startRect, endRect, middleRect));
        colorList.setLayoutManager(layoutManager);
        colorList.setAdapter(colorAdapter);
    }

    static {
        defaultType = 0;
    }

}
