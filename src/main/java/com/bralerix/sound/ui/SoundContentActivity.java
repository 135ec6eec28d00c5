/*
 * Shows one key-sound pack. The activity gets its view model and subscribes three observers to its
 * live values: the image loader, an error toast and the theme list. It then starts the load with
 * the server base and the pack extra. The same base string goes to the load and to every theme
 * adapter, so both resolve paths against one server.
 */
package com.bralerix.sound.ui;

import androidx.lifecycle.ViewModelProvider;

import com.ikeyboard.theme.galaxy.drop.heart.R;

import adapter.PackThemeAdapter;

import app.ui.handlers.DataErrorToastHandler;
import app.ui.handlers.SoundImageLoader;

import base.BindingActivity;

import databinding.SoundContentBinding;

/** One key-sound pack, named by the EXTRA_PACK extra: its image and the themes that come with it. */
public final class SoundContentActivity extends BindingActivity<SoundContentBinding> {
    public static final String EXTRA_PACK = "extra_pack";

    public static SoundContentBinding accessBinding(SoundContentActivity activity) {
        return activity.getBinding();
    }

    @Override
    protected SoundContentBinding inflateBinding() {
        return SoundContentBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void observeViewModel() {
        SoundContentViewModel viewModel = new ViewModelProvider(this).get(SoundContentViewModel.class);
        String base = getString(R.string.server_base_url);
        viewModel.getImageUrl().observe(this, new SoundImageLoader(this)::invoke);
        viewModel.getDataError().observe(this, DataErrorToastHandler.INSTANCE::invoke);
        // Each themes emission replaces the adapter, so the list shows the latest array and never
        // merges it with an earlier one.
        viewModel.getThemes().observe(this, themes -> getBinding().themeList.setAdapter(new PackThemeAdapter(base, themes, true)));
        viewModel.load(base, getIntent().getStringExtra(EXTRA_PACK));
    }
}
