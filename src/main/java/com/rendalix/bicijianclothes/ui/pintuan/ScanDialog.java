/*
 * Shows a QR code bitmap in a dialog. Callers set the bitmap on the Builder and call create(),
 * which inflates the share layout with the Dialog style, makes it the dialog's content and puts
 * the bitmap into its ImageView.
 */
package com.rendalix.bicijianclothes.ui.pintuan;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.rendalix.bicijianclothes.R;

/**
 *"扫一扫"弹框
 */
public class ScanDialog extends Dialog {
    public ScanDialog(Context context) {
        super(context);

    }

    public ScanDialog(Context context, int theme) {
        super(context, theme);
    }


    public static class Builder {
        private Context context;
        private Bitmap image;


        public Builder(Context context) {
            this.context = context;
        }

        /**
         *显示二维码图片
         */
        public Bitmap getImage() {
            return image;
        }

        /**
         * The bitmap is read only when create() runs, so it must be set first; a null bitmap
         * leaves the ImageView empty.
         */
        public void setImage(Bitmap image) {
            this.image = image;
        }

        public ScanDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final ScanDialog dialog = new ScanDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_share_qrcode, null);
            dialog.addContentView(layout, new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT));
            // setContentView replaces the content added just above, leaving this layout as the
            // dialog's only content view.
            dialog.setContentView(layout);
            ((ImageView) layout.findViewById(R.id.img_qrcode))
                    .setImageBitmap(getImage());

            return dialog;
        }
    }
}
