/*
 * Base activity over a view binding. onCreate runs setupWindow, creates the binding through
 * createBinding and inflateBinding, sets its root as the content view, then runs four empty hooks
 * in order. onPostCreate adds a no-argument hook, and the destroyed flag turns true on destroy.
 */
package base;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

/** An activity over a view binding; subclasses give the binding and their hooks under the names they use. */
public abstract class BindingActivity<VB extends ViewBinding> extends AppCompatActivity {
    private VB binding;
    public boolean destroyed;

    public VB getBinding() {
        return binding;
    }

    protected VB createBinding() {
        return inflateBinding();
    }

    protected VB inflateBinding() {
        // Thrown from onCreate when a subclass overrides neither binding method, before any
        // content view is set.
        throw new IllegalStateException(getClass().getName() + " gives no binding");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, since window features must be requested before content is
        // set.
        setupWindow();
        binding = createBinding();
        setContentView(binding.getRoot());
        initViews();
        setupViews();
        bindObservers();
        setupObservers();
        observeViewModel();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        onPostCreate();
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so code checking it during teardown already sees true.
        destroyed = true;
        super.onDestroy();
    }

    public void setupWindow() {
    }

    protected void initViews() {
    }

    protected void setupViews() {
    }

    protected void bindObservers() {
    }

    protected void setupObservers() {
    }

    protected void observeViewModel() {
    }

    protected void onPostCreate() {
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }
}
