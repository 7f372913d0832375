package com.kf5.sdk.ticket.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.kf5.sdk.R;
import com.kf5.sdk.system.mvp.usecase.UseCase;
import com.kf5.sdk.ticket.db.KF5SDKtoHelper;
import com.kf5.sdk.ticket.entity.Message;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the KF5 SDK's ticket page, which the ticket list opens with "id", "title" and
 * "status": the ticket's comments (Kf5/ticket) and a reply box (Kf5/reply); it opens the ticket's
 * fields (OrderAttributeActivity) and its rating (RatingActivity). The last comment shown is stored
 * as seen and broadcast as "com.kf5sdk.ticket.UPDATE".
 */
public class FeedBackDetailsActivity extends Activity implements View.OnClickListener {
    private int ticketId;
    private int status;
    private int rating;
    private String ratingContent;
    private TextView statusView;
    private EditText replyEdit;
    private final List<String> comments = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private final BroadcastReceiver ratingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            rating = intent.getIntExtra("rating", 0);
            ratingContent = intent.getStringExtra("rating_content");
            showStatus();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.kf5_activity_feed_back_details);
        ticketId = getIntent().getIntExtra("id", 0);
        status = getIntent().getIntExtra("status", 0);
        ((TextView) findViewById(R.id.kf5_title)).setText(getIntent().getStringExtra("title"));
        statusView = (TextView) findViewById(R.id.kf5_feed_back_detail_status);
        replyEdit = (EditText) findViewById(R.id.kf5_feed_back_detail_reply);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, comments);
        ((ListView) findViewById(R.id.kf5_feed_back_detail_list)).setAdapter(adapter);
        for (int id : new int[]{R.id.kf5_return_img, R.id.kf5_right_text_view, R.id.kf5_feed_back_detail_rating, R.id.kf5_feed_back_detail_send}) {
            findViewById(id).setOnClickListener(this);
        }
        IntentFilter filter = new IntentFilter("com.kf5sdk.ticket.RATING_SUCCESS");
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(ratingReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else registerReceiver(ratingReceiver, filter);
        showStatus();
        load();
    }

    private void showStatus() {
        String[] statuses = getResources().getStringArray(R.array.kf5_ticket_status);
        String[] ratings = getResources().getStringArray(R.array.kf5_rating_status);
        String text = status >= 0 && status < statuses.length ? statuses[status] : "";
        if (rating >= 1 && rating <= ratings.length) {
            text += "  评价：" + ratings[rating - 1] + (TextUtils.isEmpty(ratingContent) ? "" : "（" + ratingContent + "）");
        }
        statusView.setText(text);
    }

    private Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("ticket_id", String.valueOf(ticketId));
        return params;
    }

    private void load() {
        new UseCase("ticket").execute(this, params(), new UseCase.Callback() {
            @Override
            public void onResult(int code, String message, JSONObject data) {
                if (code != 0) {
                    Toast.makeText(FeedBackDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                    return;
                }
                status = data.optInt("status");
                rating = data.optInt("rating");
                ratingContent = data.optString("rating_content");
                showStatus();
                comments.clear();
                JSONArray items = data.optJSONArray("comments");
                int lastCommentId = 0;
                for (int i = 0; items != null && i < items.length(); i++) {
                    JSONObject c = items.optJSONObject(i);
                    comments.add(c.optString("author") + "  " + c.optString("created_at") + "\n" + c.optString("content"));
                    lastCommentId = c.optInt("id");
                }
                adapter.notifyDataSetChanged();
                markSeen(lastCommentId);
            }
        });
    }

    private void markSeen(int lastCommentId) {
        Message message = new Message();
        message.setId(String.valueOf(ticketId));
        message.setLastCommentId(String.valueOf(lastCommentId));
        message.setRead(true);
        KF5SDKtoHelper helper = new KF5SDKtoHelper(this);
        helper.saveMessage(message);
        helper.close();
        sendBroadcast(new Intent("com.kf5sdk.ticket.UPDATE").setPackage(getPackageName())
                .putExtra("id", ticketId).putExtra("last_comment_id", lastCommentId));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.kf5_return_img) {
            finish();
        } else if (id == R.id.kf5_right_text_view) {
            startActivity(new Intent().setClassName(this, "com.kf5.sdk.ticket.ui.OrderAttributeActivity").putExtra("id", ticketId));
        } else if (id == R.id.kf5_feed_back_detail_rating) {
            startActivity(new Intent().setClassName(this, "com.kf5.sdk.ticket.ui.RatingActivity").putExtra("id", ticketId)
                    .putExtra("rating", rating).putExtra("rating_content", ratingContent));
        } else if (id == R.id.kf5_feed_back_detail_send) {
            String content = replyEdit.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(this, R.string.kf5_content_not_null, Toast.LENGTH_SHORT).show();
                return;
            }
            Map<String, String> params = params();
            params.put("content", content);
            new UseCase("reply").execute(this, params, new UseCase.Callback() {
                @Override
                public void onResult(int code, String message, JSONObject data) {
                    if (code != 0) {
                        Toast.makeText(FeedBackDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    replyEdit.setText("");
                    load();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(ratingReceiver);
    }
}
