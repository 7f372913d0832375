/*
 * Web view screen whose back and cancel buttons both run onBackPressed, with the base class's
 * cancel-button update turned into a no-op.
 */
package com.ralvozo.koudai.activitys.common;

import android.view.View;

import com.ralvozo.koudai.activitys.BaseWebViewActivity;

public class GameWebViewActivity extends BaseWebViewActivity {


    @Override
    protected void updateCancelButton() {
    }

    @Override
    protected void setupBackNavigation() {
        // The two inherited buttons are null-checked, since either may be unset.
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
    }
}
