/*
 * Builds a toolbar over a WebView in code, sets the title extra on the toolbar and loads the url
 * extra.
 */
package com.bralerix.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/** Shows the page of the "url" extra under the "title" extra. */
public class WebViewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        root.addView(toolbar);
        WebView webView = new WebView(this);
        // Height 0 with weight 1 makes the WebView take all the space left under the toolbar.
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
