/*
 * Feeds a grid of home page icons, each a label plus an image, from a list of icon beans using the
 * view holder pattern of BaseAdapter. For each cell, getView reuses or inflates a view, fills in
 * text and image, then picks a click target from the bean's page type. Page type "1" opens a web
 * page for the icon's special id, and any other value opens the seckill screen. Image and label
 * get the same listener, so either can be tapped.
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

import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.bean.item.HomeIconListBean;
import com.rendalix.bicijianclothes.common.AnimateFirstDisplayListener;
import com.rendalix.bicijianclothes.common.SystemHelper;
import com.rendalix.bicijianclothes.ui.home.SubjectWebActivity;
import com.rendalix.bicijianclothes.ui.seckill.SecKillActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class HomeIconGridAdapter extends BaseAdapter {
    Context context;
    String special_id;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options = SystemHelper.getDisplayImageOptions();
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private LayoutInflater inflater; //声明一个布局映射器
    /**
     * Held by reference rather than copied; getCount and getView read it on every call, so changes
     * to the caller's list appear once the grid refreshes.
     */
    private List<HomeIconListBean> listitem; //存放图标数据的集合

    public HomeIconGridAdapter(Context context, List<HomeIconListBean> list) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.listitem = list;
    }

    @Override
    public int getCount() {

        // One cell per bean; an empty list gives an empty grid.
        return listitem.size();
    }

    /*获得某一位置的数据*/
    @Override
    public Object getItem(int position) {

        return listitem.get(position);
    }

    /*获得唯一标识*/
    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Viewholder被用来复用listitems里的对象 Viewholder里的对象和 item_home_icon_list.xml里的对象是一一对应的
        final ViewHolder holder;
        // Inflates and looks up child views only when no recycled view is offered; a recycled view
        // carries its holder in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_icon_list, null);
            holder = new ViewHolder();

            /*得到各个控件的对象*/
            holder.tvIconText = (TextView) convertView.findViewById(R.id.tv_home_icon_text);
            holder.ivIconIma = (ImageView) convertView.findViewById(R.id.iv_home_icon_ima);
            convertView.setTag(holder);//绑定ViewHolder对象
        } else {
            holder = (ViewHolder) convertView.getTag();//取出ViewHolder对象
        }

            /*设置TextView显示的内容，即存放在集合中*/
        holder.tvIconText.setText(listitem.get(position).getIcon_name());
        /*imageLoader显示ImageView显示的图像*/

        imageLoader.displayImage(listitem.get(position).getIcon_img_url(), holder.ivIconIma, options, animateFirstListener);
        /*为ImageView设置监听器，当点击ImageView触发该方法*/

        if (listitem.get(position).getPagetype().equals("1")) {
            special_id = listitem.get(position).getSpecial_id();

            // Both branches set both listeners on every bind, so a recycled cell never keeps the
            // target of the icon it showed before.
            holder.ivIconIma.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SubjectWebActivity.class);
                    // The special id is read from the list at tap time using the captured
                    // position; a special id of 7 gives a URL ending in special_id=7&type=html.
                    intent.putExtra("data", "https://app.mall.example//index.php?act=index&op=special&special_id=" + listitem.get(position).getSpecial_id() + "&type=html");
                    context.startActivity(intent);
                }
            });
            holder.tvIconText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SubjectWebActivity.class);
                    intent.putExtra("data", "https://app.mall.example//index.php?act=index&op=special&special_id=" + listitem.get(position).getSpecial_id() + "&type=html");
                    context.startActivity(intent);
                }
            });
        } else {
            holder.ivIconIma.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the seckill screen with no extras, whichever icon was tapped.
                    Intent intent = new Intent(context, SecKillActivity.class);
                    context.startActivity(intent);
                }
            });
            holder.tvIconText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SecKillActivity.class);
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }


    /**
     * Caches a cell's two child views so findViewById runs once per inflated view rather than on
     * every bind.
     */
    class ViewHolder {
        ImageView ivIconIma;
        TextView tvIconText;
    }
}
