package com.kf5.sdk.helpcenter.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.kf5.sdk.R;
import com.kf5.sdk.system.mvp.usecase.UseCase;

import org.json.JSONObject;

import java.util.Collections;

/**
 * Stand-in for the KF5 SDK's article page, which the help-center lists open with the extras "id"
 * and "title": shows the article that Kf5/article answers for that id.
 */
public class HelpCenterTypeDetailsActivity extends Activity {
    private TextView titleView;
    private TextView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.kf5_activity_help_center_details);
        ((TextView) findViewById(R.id.kf5_title)).setText(R.string.kf5_article_detail);
        findViewById(R.id.kf5_return_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView = (TextView) findViewById(R.id.kf5_help_center_detail_title);
        titleView.setText(getIntent().getStringExtra("title"));
        contentView = (TextView) findViewById(R.id.kf5_help_center_detail_content);
        String id = String.valueOf(getIntent().getIntExtra("id", 0));
        new UseCase("article").execute(this, Collections.singletonMap("id", id), new UseCase.Callback() {
            @Override
            public void onResult(int code, String message, JSONObject data) {
                if (code != 0) {
                    Toast.makeText(HelpCenterTypeDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                    return;
                }
                titleView.setText(data.optString("title"));
                contentView.setText(Html.fromHtml(data.optString("content")));
            }
        });
    }
}
