/*
 * Adapter that turns a list of PintuanRecordList entries into list rows, each showing a buyer
 * name, an avatar, a count label, a countdown and a button. The caller hands the data over with
 * setPintuanRList; until then getCount reports 0, so no rows are requested. getView inflates a row
 * once and caches its child views in a ViewHolder stored as the view's tag, then rebinds those
 * views on every call, including on recycled rows. A row's remaining time arrives as whole seconds
 * and is split into hours, minutes and seconds for the countdown view. Tapping a row's button
 * starts JoinActivity with that row's buyer_id and log_id.
 */
package com.rendalix.bicijianclothes.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalix.bicijianclothes.EasyCountDownTextureView;
import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.bean.PintuanRecordList;
import com.rendalix.bicijianclothes.common.AnimateFirstDisplayListener;
import com.rendalix.bicijianclothes.common.SystemHelper;
import com.rendalix.bicijianclothes.ui.pintuan.JoinActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class PintuanRecordAdapter extends BaseAdapter {
    /**
     * Image loader, display options and first-display listener are created once per adapter and
     * shared by every row's avatar load.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options = SystemHelper.getDisplayImageOptions();
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Null until setPintuanRList is called; getCount treats null as empty, while getItem and
     * getView index it directly.
     */
    private ArrayList<PintuanRecordList> pintuanRList;
    /**
     * Overwritten on every getView call, so it only refers to the row being bound during that
     * call.
     */
    public ViewHolder holder;
    Context context;
    private LayoutInflater inflater;

    public PintuanRecordAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return pintuanRList == null ? 0 : pintuanRList.size();
    }

    @Override
    public Object getItem(int position) {
        // Valid only for positions 0 to getCount()-1; ArrayList.get throws
        // IndexOutOfBoundsException outside that range.
        return pintuanRList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A row's id is simply its position, so ids shift when the list changes.
        return position;
    }


    public ArrayList<PintuanRecordList> getPintuanRList() {
        return pintuanRList;
    }

    /**
     * Keeps the caller's list reference as it is, so later changes to that list show up the next
     * time rows are bound.
     */
    public void setPintuanRList(ArrayList<PintuanRecordList> pintuanRList) {
        this.pintuanRList = pintuanRList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PintuanRecordList list = pintuanRList.get(position);
        if (convertView == null) {
            // Inflating with a null parent means the root layout parameters from the XML are not
            // applied to the row.
            convertView = inflater.inflate(R.layout.listview_pintuan_record_item, null);
            holder = new ViewHolder();
            holder.buyerName = (TextView) convertView.findViewById(R.id.buyerName);
            holder.kaituanNum = (TextView) convertView.findViewById(R.id.kaituanNum);
            holder.buyerAvatar = (ImageView) convertView.findViewById(R.id.buyerAvatar);
            holder.countDown = (EasyCountDownTextureView) convertView.findViewById(R.id.edv_count_down);
            holder.toPintuan = (TextView) convertView.findViewById(R.id.toPintuan);
            // Storing the holder as the tag lets recycled rows skip the findViewById lookups in
            // the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (list != null) {
            holder.buyerName.setText(list.getBuyer_name() == null ? "" : list.getBuyer_name());
            imageLoader.displayImage(list.getBuyer_avatar(), holder.buyerAvatar, options, animateFirstListener);
            // A null count leaves the label empty instead of printing "null" inside the
            // surrounding text.
            holder.kaituanNum.setText(list.getNum() == null ? "" : "还差" + list.getNum() + "人,剩余时间:");
            // A missing end time becomes "0", which gives a 0:0:0 countdown; a value that is not a
            // plain integer makes Integer.parseInt throw NumberFormatException, and getView does
            // not catch it.
            String endTime = list.getPintuan_end_time() == null ? "0" : list.getPintuan_end_time();
            int s = Integer.parseInt(endTime);
            // Hours and minutes start at 0, so the under-a-minute branch needs no assignments.
            int h = 0, m = 0;
            // split the remaining seconds into hours, minutes and seconds
            if (s < 60) {
                // under a minute: seconds only
            } else if (s / 60 >= 60) {
                // Example: 3725 seconds gives m = 62, h = 1, m = 2, then s = 3725 - 3600 - 120 =
                // 5, so 1 h 2 m 5 s.
                m = s / 60;
                h = m / 60;
                m = m % 60;
                s = s - (h * 60 * 60) - (m * 60);
            } else {
                // Example: 125 seconds gives m = 2 and s = 5 with h left at 0.
                m = s / 60;
                s = s % 60;
            }
            //剩余时间:
            holder.countDown.setTimeHour(h);
            holder.countDown.setTimeMinute(m);
            holder.countDown.setTimeSecond(s);
        }

        // A new listener is set on every bind, replacing the one from the row's previous use, so a
        // recycled button always opens the entry captured for this position.
        holder.toPintuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, JoinActivity.class);
                i.putExtra("buyer_id", list.getBuyer_id());
                i.putExtra("log_id", list.getLog_id());
                // is_detail is sent as the String "false", not as a boolean, so the receiving
                // activity has to read it as a string extra.
                i.putExtra("is_detail", "false");
                context.startActivity(i);
            }
        });

        return convertView;
    }


    /**
     * Holds the five child views of one inflated row; it is created only when a new row is
     * inflated, never for a recycled one.
     */
    public class ViewHolder {
        TextView buyerName;
        TextView kaituanNum;
        ImageView buyerAvatar;
        EasyCountDownTextureView countDown;
        TextView toPintuan;
    }


}
