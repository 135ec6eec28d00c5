/*
 * Keeps a row's binding so the adapter can reach its views; the row's item view is the binding's
 * root.
 */
package holders;

import androidx.recyclerview.widget.RecyclerView;

import databinding.PreviewItemBinding;

/** The keyboard preview row of a theme list. */
public final class PreviewViewHolder extends RecyclerView.ViewHolder {
    public final PreviewItemBinding binding;

    public PreviewViewHolder(PreviewItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
