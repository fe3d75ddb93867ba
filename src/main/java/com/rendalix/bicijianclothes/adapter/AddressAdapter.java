package com.rendalix.bicijianclothes.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.bean.Addresses;

import java.util.List;

/**
 * 收货地址的adapter
 */
public class AddressAdapter extends SimpleAdapter<Addresses> implements BaseAdapter.OnItemClickListener {

    /**
     * Receives every row action: default change, edit, delete and row taps.
     */
    private AddressLisneter lisneter;

    /**
     * Registers itself as the item click handler, so row taps reach returnedResult.
     */
    public AddressAdapter(Context context, List<Addresses> datas, AddressLisneter lisneter) {
        super(context, R.layout.template_address, datas);
        setOnItemClickListener(this);
        this.lisneter = lisneter;
    }

    //参数 viewHoder 对应一个item的view  参数 item 对应一个item的实体类
    @Override
    protected void convert(BaseViewHolder viewHoder, final Addresses item) {
        viewHoder.getTextView(R.id.txt_name).setText(item.getName());
        // The spare number is shown in brackets only when it is non-empty; otherwise only the
        // mobile appears.
        if (!TextUtils.isEmpty(item.getSparePhone()))
            viewHoder.getTextView(R.id.txt_phone).setText(item.getMobile() + "(备用" + item.getSparePhone() + ")");
        else
            viewHoder.getTextView(R.id.txt_phone).setText(item.getMobile());
        viewHoder.getTextView(R.id.txt_address).setText(item.getArea() + item.getAddress());
        CheckBox checkBox = viewHoder.getCheckBox(R.id.cb_is_defualt);
        // Only a non-default row gets a change listener. The default row just shows its label.
        final boolean isDefault = item.getIsdefault();
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(isDefault);
        if (isDefault) {
            checkBox.setText("默认地址");
        } else {
            checkBox.setText("设为默认");
            checkBox.setClickable(true);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only a change to checked counts. Unchecking never calls back. The item is
                    // marked default before the parent is told.
                    if (isChecked && lisneter != null) {
                        //通知父亲 设置 item 默认 ，无需 弹框确认 直接设置即可
                        item.setIsdefault(true);
                        lisneter.setDefault(item);
                    }
                }
            });
        }

        viewHoder.getTextView(R.id.txt_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lisneter.delete(item);
            }
        });
        viewHoder.getTextView(R.id.txt_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lisneter.editAddress(item);
            }
        });

    }

    /**
     * Passes only the position. The parent looks up the address itself.
     */
    @Override
    public void onItemClick(View view, int position) {
        System.out.println("item点击");
        lisneter.returnedResult(position);
    }

    public interface AddressLisneter {
        void setDefault(Addresses address);

        void editAddress(Addresses address);

        void delete(Addresses address);

        void returnedResult(int position);
    }
}
