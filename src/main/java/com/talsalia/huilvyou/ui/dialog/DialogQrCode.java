/*
 * Shows a text and, under it, a QR code of a URL drawn into a bitmap of SIZE by SIZE pixels. The
 * code is encoded in onCreate each time the dialog builds its content; when ZXing cannot encode
 * the url, the stack trace is printed, the text is still shown and the image view gets no bitmap.
 */
package com.talsalia.huilvyou.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talsalia.huilvyou.R;

/**
 * Shows a coupon's content and a QR code of its url.
 */
public class DialogQrCode extends Dialog {

    private static final int SIZE = 400;
    private String content;
    private String url;

    public DialogQrCode(Context context, String content, String title, String url) {
        super(context);
        this.content = content;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_qrcode);
        ((TextView) findViewById(R.id.qr_content)).setText(content);
        try {
            // The matrix is read at SIZE by SIZE points below, one point per bitmap pixel.
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, SIZE, SIZE);
            int[] pixels = new int[SIZE * SIZE];
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    // Pixels are stored row by row: point (x, y) goes to index y * SIZE + x, so
                    // (3, 2) lands at 2 * 400 + 3 = 803, the layout createBitmap expects for a
                    // stride of SIZE.
                    pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // Set bits become opaque black and clear bits opaque white in an ARGB_8888 bitmap.
            Bitmap bitmap = Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
            ((ImageView) findViewById(R.id.qr_image)).setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
}
