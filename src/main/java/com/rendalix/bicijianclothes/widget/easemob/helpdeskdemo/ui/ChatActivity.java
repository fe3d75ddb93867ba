package com.rendalix.bicijianclothes.widget.easemob.helpdeskdemo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.activity.BaseActivity;
import com.rendalix.bicijianclothes.bean.WareBean;
import com.rendalix.bicijianclothes.widget.easemob.helpdeskdemo.domain.MessageHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 与客服的会话: 显示消息, 发送文字; 带 trajectoryware 进来时先发商品卡片(img_selected 0)或订单卡片(1)
 */
public class ChatActivity extends BaseActivity {
    public static ChatActivity activityInstance;
    public static final String SERVICE_USER = "kefu";

    private EMConversation conversation;
    private final List<String> lines = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText mEtMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityInstance = this;
        setContentView(R.layout.activity_chat);
        conversation = EMChatManager.getInstance().getConversation(SERVICE_USER);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines);
        ((ListView) findViewById(R.id.lv_chat_messages)).setAdapter(adapter);
        mEtMessage = (EditText) findViewById(R.id.et_chat_message);
        Button send = (Button) findViewById(R.id.btn_chat_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mEtMessage.getText().toString().trim();
                if (text.length() > 0) {
                    sendMessage(text, null);
                    mEtMessage.setText("");
                }
            }
        });
        WareBean ware = (WareBean) getIntent().getSerializableExtra("trajectoryware");
        if (ware != null && savedInstanceState == null) {
            JSONObject card = getIntent().getIntExtra("img_selected", 0) == 1
                    ? MessageHelper.getOrderMessge(ware) : MessageHelper.getWareMessge(ware);
            sendMessage(ware.getName(), card);
        }
    }

    private void sendMessage(String text, JSONObject card) {
        EMMessage message = EMMessage.createTxtSendMessage(text, SERVICE_USER);
        if (card != null) {
            message.setAttribute("msgtype", card);
        }
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
                refresh();
            }

            @Override
            public void onError(int code, String error) {
                Toast.makeText(ChatActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void refresh() {
        conversation.markAllMessagesAsRead();
        lines.clear();
        for (EMMessage message : conversation.getAllMessages()) {
            String line = (message.direct() == EMMessage.Direct.SEND ? "我: " : "客服: ") + message.getText();
            JSONObject card = message.getJSONObjectAttribute("msgtype");
            if (card != null && card.optJSONObject("order") != null) {
                line += " ￥" + card.optJSONObject("order").optString("price");
            }
            lines.add(line);
        }
        adapter.notifyDataSetChanged();
    }

    /** 新消息到达和回到前台时刷新会话 */
    @Override
    public void updateUnreadLabel() {
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activityInstance == this) {
            activityInstance = null;
        }
    }
}
