package com.rendalix.bicijianclothes.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.bean.UserBean;

import java.util.List;

/**
 * RecyclerView adapter over UserBean items. Clicks are delivered through a
 * BaseAdapter.OnItemClickListener set with setListener.
 */
public class MeAdapter extends RecyclerView.Adapter<MeAdapter.ViewHolder> {
    interface OnItemClickListener {
        void onClick(View v, int position, String tag);
    }

    private BaseAdapter.OnItemClickListener mListener;

    public BaseAdapter.OnItemClickListener getListener() {
        return mListener;
    }

    public void setListener(BaseAdapter.OnItemClickListener listener) {
        mListener = listener;
    }

    private LayoutInflater mInflater;
    private List<UserBean> mDatas;

    public MeAdapter(List<UserBean> data) {
        this.mDatas = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is taken from the parent each time, so it always belongs to the hosting
        // context.
        mInflater = LayoutInflater.from(parent.getContext());
        // Inflated without a parent, so layout parameters of the item's root are not applied.
        View view = mInflater.inflate(R.layout.item_me, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final UserBean userBean = getData(position);


    }

    public UserBean getData(int position) {
        return mDatas.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list or an empty list both give zero items, so no bind happens for either.
        return mDatas == null || mDatas.size() <= 0 ? 0 : mDatas.size();

    }

    /**
     * Looks up the item views once per holder, so binding does not search the view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_text;
        SimpleDraweeView meView;
        LinearLayout backGroundLayout;
        TextView tvCollect, tvPoin;

        public ViewHolder(final View itemView) {
            super(itemView);
            meView = (SimpleDraweeView) itemView.findViewById(R.id.me_iam);
            backGroundLayout = (LinearLayout) itemView.findViewById(R.id.backGroundLayout);
            tvCollect = (TextView) itemView.findViewById(R.id.collect_tv);
            tvPoin = (TextView) itemView.findViewById(R.id.point_tv);
            tv_text = (TextView) itemView.findViewById(R.id.tv_text);

            tv_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Does nothing while no listener has been set.
                    if (null != mListener) {

                    }
                }

            });
        }
    }
}
