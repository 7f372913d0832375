package com.kf5.sdk.im.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.kf5.sdk.R;
import com.kf5.sdk.system.mvp.usecase.UseCase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the KF5 SDK's chat screen, which the app opens once KF5SDKHelper has logged the
 * user in: the conversation the server keeps (Kf5/messages), a text box that sends (Kf5/send_message),
 * and the ways on to the help center and to the user's tickets (the app's KF5 screens, named so
 * that this folder compiles on its own).
 */
public class KF5ChatActivity extends Activity implements View.OnClickListener {
    private final List<String> messages = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText inputEdit;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.kf5_activity_chat);
        inputEdit = (EditText) findViewById(R.id.kf5_chat_input);
        listView = (ListView) findViewById(R.id.kf5_chat_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, messages);
        listView.setAdapter(adapter);
        for (int id : new int[]{R.id.kf5_return_img, R.id.kf5_chat_help_center, R.id.kf5_chat_tickets, R.id.kf5_chat_send}) {
            findViewById(id).setOnClickListener(this);
        }
        load();
    }

    private void load() {
        new UseCase("messages").execute(this, Collections.<String, String>emptyMap(), new UseCase.Callback() {
            @Override
            public void onResult(int code, String message, JSONObject data) {
                if (code != 0) {
                    Toast.makeText(KF5ChatActivity.this, message, Toast.LENGTH_SHORT).show();
                    return;
                }
                messages.clear();
                JSONArray items = UseCase.items(data);
                for (int i = 0; i < items.length(); i++) {
                    JSONObject m = items.optJSONObject(i);
                    messages.add(("user".equals(m.optString("role")) ? "我" : "客服") + "：" + m.optString("content"));
                }
                adapter.notifyDataSetChanged();
                listView.setSelection(messages.size() - 1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.kf5_return_img) {
            finish();
        } else if (id == R.id.kf5_chat_help_center) {
            startActivity(new Intent().setClassName(this, "com.kf5.sdk.helpcenter.ui.HelpCenterTypeActivity"));
        } else if (id == R.id.kf5_chat_tickets) {
            startActivity(new Intent().setClassName(this, "com.kf5.sdk.ticket.ui.LookFeedBackActivity"));
        } else if (id == R.id.kf5_chat_send) {
            String content = inputEdit.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(this, R.string.kf5_content_not_null, Toast.LENGTH_SHORT).show();
                return;
            }
            new UseCase("send_message").execute(this, Collections.singletonMap("content", content), new UseCase.Callback() {
                @Override
                public void onResult(int code, String message, JSONObject data) {
                    if (code != 0) {
                        Toast.makeText(KF5ChatActivity.this, message, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    inputEdit.setText("");
                    load();
                }
            });
        }
    }
}
