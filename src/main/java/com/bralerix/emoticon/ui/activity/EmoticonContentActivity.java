/*
 * Shows one emoticon pack. observeViewModel gets the activity's view model, wires each LiveData to
 * a handler or view, and only then calls load, so every value that load sets reaches a registered
 * observer.
 */
package com.bralerix.emoticon.ui.activity;

import androidx.lifecycle.ViewModelProvider;

import com.ikeyboard.theme.galaxy.drop.heart.R;

import adapter.PackThemeAdapter;

import app.emoticon.callback.EmoticonIconLoader;
import app.emoticon.callback.EmoticonIdIconLoader;
import app.emoticon.callback.EmoticonListUpdater;
import app.emoticon.callback.LoadStateHandler;
import app.emoticon.callback.NetworkErrorHandler;

import base.BindingActivity;

import databinding.EmoticonContentBinding;

/** One emoticon pack, named by the EXTRA_PACK extra, with an optional bundled icon id in EXTRA_ICON_ID. */
public final class EmoticonContentActivity extends BindingActivity<EmoticonContentBinding> {
    public static final String EXTRA_PACK = "extra_pack";
    public static final String EXTRA_ICON_ID = "extra_icon_id";

    /**
     * Static form of getBinding; it returns null until onCreate has created the binding.
     */
    public static EmoticonContentBinding getBinding(EmoticonContentActivity activity) {
        return activity.getBinding();
    }

    @Override
    protected EmoticonContentBinding inflateBinding() {
        return EmoticonContentBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void observeViewModel() {
        EmoticonContentViewModel viewModel = new ViewModelProvider(this).get(EmoticonContentViewModel.class);
        // Each new X(this)::invoke creates its handler once, here, and every later value goes to
        // that same object.
        viewModel.getIconUrl().observe(this, new EmoticonIconLoader(this)::invoke);
        viewModel.getIconId().observe(this, new EmoticonIdIconLoader(this)::invoke);
        viewModel.getName().observe(this, getBinding().nameView::setText);
        viewModel.getEmoticons().observe(this, new EmoticonListUpdater(this)::invoke);
        viewModel.getLoadState().observe(this, new LoadStateHandler(this)::invoke);
        viewModel.getDataError().observe(this, NetworkErrorHandler.instance::invoke);
        // The same server base feeds both the pack request and each theme adapter.
        String base = getString(R.string.server_base_url);
        // A fresh PackThemeAdapter replaces the list's adapter each time the themes change.
        viewModel.getThemes().observe(this, themes -> getBinding().themeList.setAdapter(new PackThemeAdapter(base, themes, false)));
        // Runs on every onCreate, so a recreated activity fetches the pack again; a missing icon
        // extra gives 0.
        viewModel.load(base, getIntent().getStringExtra(EXTRA_PACK), getIntent().getIntExtra(EXTRA_ICON_ID, 0));
    }
}
