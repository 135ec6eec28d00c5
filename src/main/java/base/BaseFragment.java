/*
 * Base for fragments built on a view binding. onCreateView gets the binding through a chain of
 * three overridable methods, stores it in the public binding field and returns its root.
 * onViewCreated then runs five empty setup hooks in a fixed order, so subclasses override only the
 * steps they need.
 */
package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/** A fragment over a view binding; subclasses give the binding under any of the three hook names. */
public abstract class BaseFragment<VB extends ViewBinding> extends Fragment {
    public VB binding;

    /**
     * Falls through to inflateBinding and then getViewBinding; overriding any one of the three
     * ends the chain there.
     */
    protected VB createBinding(LayoutInflater inflater, ViewGroup parent) {
        return inflateBinding(inflater, parent);
    }

    protected VB inflateBinding(LayoutInflater inflater, ViewGroup parent) {
        return getViewBinding(inflater, parent);
    }

    protected VB getViewBinding(LayoutInflater inflater, ViewGroup parent) {
        // Reached only when a subclass overrides none of the three, so the fragment fails inside
        // onCreateView.
        throw new IllegalStateException(getClass().getName() + " gives no binding");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = createBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        setupViews();
        setupObservers();
        observeViewModels();
        startAnimations();
    }

    protected void initViews() {
    }

    protected void setupViews() {
    }

    protected void setupObservers() {
    }

    protected void observeViewModels() {
    }

    protected void startAnimations() {
    }

    /** Called by the parent screen when this page is shown or hidden. */
    public void onVisibleChanged(boolean visible) {
    }
}
