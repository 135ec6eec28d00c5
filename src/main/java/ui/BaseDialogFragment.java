/*
 * Sets the order in which a binding-based dialog is prepared. onCreateView asks the subclass for a
 * binding and returns its root; onViewCreated then calls setupListeners before initData. Both
 * hooks do nothing by default, so a subclass overrides only the ones it needs.
 */
package ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBinding;

/** A dialog over a view binding: the subclass gives the binding, its listeners and its data. */
public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Null until onCreateView runs; because it is typed as a plain ViewBinding, readers cast it to
     * the subclass's own binding type.
     */
    public ViewBinding binding;

    protected abstract ViewBinding createBinding(LayoutInflater inflater, ViewGroup group);

    protected void setupListeners() {
    }

    protected void initData() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = createBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are set before data is loaded, so anything that initData triggers finds its
        // listener already in place.
        setupListeners();
        initData();
    }
}
