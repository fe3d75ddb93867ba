package com.rendalix.bicijianclothes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.bean.LogList;

import java.util.ArrayList;

/**
 * 拼团成员格子：已参团者显示头像和身份（团长/团员），空位显示“?”。
 */
public class pintuanMemberAdapter extends android.widget.BaseAdapter {
    private final LayoutInflater inflater;
    private final ArrayList<LogList> members;

    public pintuanMemberAdapter(Context context, String minNum, ArrayList<LogList> members) {
        this.inflater = LayoutInflater.from(context);
        this.members = members;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public LogList getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.pintuan_member_item, parent, false);
        }
        LogList member = getItem(position);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.memberAvatar);
        TextView type = (TextView) convertView.findViewById(R.id.memberType);
        boolean empty = member.getBuyer_id().isEmpty();
        avatar.setImageResource(R.drawable.pintuan_member_empty);
        if (!empty) {
            ImageLoader.getInstance().displayImage(member.getBuyer_avatar(), avatar);
        }
        type.setText(empty ? "?" : member.getType_text());
        return convertView;
    }
}
