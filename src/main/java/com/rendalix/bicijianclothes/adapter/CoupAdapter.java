package com.rendalix.bicijianclothes.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.bean.MyCoupons;

import java.util.List;

/**
 * Adapter for the coupon list. Row taps report the position through returnedResult, and the use
 * button passes the bound coupon to toUse.
 */
public class CoupAdapter extends SimpleAdapter<MyCoupons> implements BaseAdapter.OnItemClickListener {
    private CoupLisneter lisneter;

    public CoupAdapter(Context context, List<MyCoupons> datas, CoupLisneter lisneter) {
        super(context, R.layout.template_coupon, datas);
        // Registers itself, so onItemClick below handles row taps and forwards them to the
        // listener given here.
        setOnItemClickListener(this);
        this.lisneter = lisneter;
    }

    @Override
    protected void convert(final BaseViewHolder viewHoder, final MyCoupons item) {
        viewHoder.getTextView(R.id.coupName).setText(item.getName());
        viewHoder.getTextView(R.id.coupUsemoney).setText("全场满" + item.getUsemoney() + "可用");
        viewHoder.getTextView(R.id.coupMoney).setText(item.getMoney());
        viewHoder.getTextView(R.id.validctime).setText(item.getValidctime());
        viewHoder.getTextView(R.id.validetime).setText(item.getValidetime());
        // A kim_type of 2 replaces the store-wide usage text set above with the text for selected
        // goods, so this must run after that line.
        if (item.getKim_type() == 2) {
            viewHoder.getTextView(R.id.coupUsemoney).setText("部分商品满" + item.getUsemoney() + "可用");
        }
        // A type of 2 marks an expired coupon: the button is relabelled, greyed and disabled, and
        // the whole row is greyed. Any other coupon gets the layout's look back, as its row may
        // have shown an expired one.
        if (item.getType() == 2) {
            viewHoder.getTextView(R.id.useBtn).setText("已失效");
            System.out.println("buzhiaoyunxingdao ");
            viewHoder.getTextView(R.id.useBtn).setBackgroundColor(Color.argb(88, 88, 88, 88));
            viewHoder.getTextView(R.id.useBtn).setEnabled(false);
            viewHoder.getView(R.id.ly_coup).setBackgroundColor(Color.argb(88, 88, 88, 88));
        } else {
            viewHoder.getTextView(R.id.useBtn).setText("立即使用");
            viewHoder.getTextView(R.id.useBtn).setBackgroundColor(Color.rgb(0xFF, 0x33, 0x66));
            viewHoder.getTextView(R.id.useBtn).setEnabled(true);
            viewHoder.getView(R.id.ly_coup).setBackgroundColor(Color.WHITE);
        }
        System.out.println("buzhiao"+item.getType());
        // Set on every bind so the button always acts on the coupon currently shown in this row.
        viewHoder.getTextView(R.id.useBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lisneter.toUse(item);
            }
        });

    }


    @Override
    public void onItemClick(View view, int position) {
        System.out.println("item点击");
        lisneter.returnedResult(position);
    }

    /**
     * Callbacks into the host screen: the tapped row position, and the coupon whose use button was
     * pressed.
     */
    public interface CoupLisneter {
        void returnedResult(int data);

        void toUse(MyCoupons item);
    }

}
