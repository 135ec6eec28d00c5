/*
 * Builds the intent for this web page screen, putting the title and url under the extra keys its
 * parent activity reads.
 */
package com.bralerix.ui;

import android.content.Context;
import android.content.Intent;

/** The partner's web page, under its title. */
public class PartnerWebPageActivity extends WebViewActivity {
    public static Intent newIntent(Context context, String title, String url) {
        return new Intent(context, PartnerWebPageActivity.class).putExtra("title", title).putExtra("url", url);
    }
}
