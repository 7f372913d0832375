package com.kf5.sdk.ticket.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.kf5.sdk.R;
import com.kf5.sdk.system.mvp.usecase.UseCase;

import org.json.JSONObject;

import java.util.Collections;

/**
 * Stand-in for the KF5 SDK's new-ticket screen, which the ticket list opens: sends the text to
 * Kf5/create_ticket, then broadcasts "com.kf5sdk.ticket.REFRESH" so the list reloads.
 */
public class FeedBackActivity extends Activity implements View.OnClickListener {
    private EditText contentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.kf5_activity_feed_back);
        contentEdit = (EditText) findViewById(R.id.kf5_feed_back_content);
        findViewById(R.id.kf5_return_img).setOnClickListener(this);
        findViewById(R.id.kf5_right_text_view).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.kf5_return_img) {
            finish();
            return;
        }
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, R.string.kf5_content_not_null, Toast.LENGTH_SHORT).show();
            return;
        }
        v.setEnabled(false);
        final View submit = v;
        new UseCase("create_ticket").execute(this, Collections.singletonMap("content", content), new UseCase.Callback() {
            @Override
            public void onResult(int code, String message, JSONObject data) {
                Toast.makeText(FeedBackActivity.this, message, Toast.LENGTH_SHORT).show();
                submit.setEnabled(true);
                if (code == 0) {
                    sendBroadcast(new Intent("com.kf5sdk.ticket.REFRESH").setPackage(getPackageName()));
                    finish();
                }
            }
        });
    }
}
