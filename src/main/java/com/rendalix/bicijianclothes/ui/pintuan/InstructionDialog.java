/*
 * Builds one of two dialogs from values set on a Builder. When is_image equals "false" it shows a
 * fixed group-buy explanation layout. Otherwise it shows a member card, loading the image URL into
 * an ImageView with rounded display options through Universal Image Loader and filling in the
 * member name and group-opening time. create() reads the Builder fields only when it runs, so
 * every setter must be called before it.
 */
package com.rendalix.bicijianclothes.ui.pintuan;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.common.AnimateFirstDisplayListener;
import com.rendalix.bicijianclothes.common.SystemHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 说明
 */
public class InstructionDialog extends Dialog {
    public InstructionDialog(Context context) {
        super(context);

    }

    public InstructionDialog(Context context, int theme) {
        super(context, theme);
    }


    /**
     * Holds plain string fields with no defaults. is_image must be set before create(), which
     * calls equals on it, so a null value throws NullPointerException.
     */
    public static class Builder {
        private Context context;
        private String image;
        private String is_image;

        private String memberName;
        private String kaituanTime;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 佩戴勋章
         */
        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        /**
         * 是否显示会员信息，"false" 时显示拼团说明
         */
        public String getIs_image() {
            return is_image;
        }

        public void setIs_image(String is_image) {
            this.is_image = is_image;
        }

        /**
         * 会员名称
         */
        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getMemberName() {
            return memberName;
        }

        /**
         * 开团时间
         */
        public String getKaituanTime() {
            return kaituanTime;
        }


        public void setKaituanTime(String kaituanTime) {
            this.kaituanTime = kaituanTime;
        }
        public InstructionDialog create() {
            ImageLoader imageLoader = ImageLoader.getInstance();//拼图框的佩戴勋章
            // The loader, options and listener are prepared up front but used only in the member
            // branch below.
            DisplayImageOptions displayImageOptions = SystemHelper.getRoundedBitmapDisplayImageOptions(100);
            AnimateFirstDisplayListener animateFirstDisplayListener = new AnimateFirstDisplayListener();

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final InstructionDialog dialog = new InstructionDialog(context, R.style.Dialog);
            // Only the exact string "false" selects the explanation layout; any other non-null
            // value, such as "False" or "true", selects the member layout.
            if (getIs_image().equals("false")) {
                View layout = inflater.inflate(R.layout.pintuan_know_view, null);
                dialog.addContentView(layout, new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT));
                // setContentView replaces the dialog's content, leaving this layout as its only
                // content view.
                dialog.setContentView(layout);

            } else {
                View layout = inflater.inflate(R.layout.member_information_view, null);
                dialog.addContentView(layout, new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT));
                dialog.setContentView(layout);

                ImageView iv_awater = ((ImageView) layout.findViewById(R.id.iv_awater));
                TextView memberName = ((TextView) layout.findViewById(R.id.memberName));
                TextView kaituanTime = ((TextView) layout.findViewById(R.id.kaituanTime));

                // The image loads asynchronously through the shared ImageLoader. The name and time
                // are set as plain text, and a TextView given null shows nothing.
                imageLoader.displayImage(getImage(), iv_awater, displayImageOptions, animateFirstDisplayListener);
                memberName.setText(getMemberName());
                kaituanTime.setText(getKaituanTime());
            }
            return dialog;
        }
    }
}
