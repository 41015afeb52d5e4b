// Baidu OCR SDK stand-in (camera screen, not rebuilt): no card is photographed or read here. The user types what
// the card says; the screen draws those fields as the card image at the "outputFilePath" extra, keeps them beside
// it for the OCR stand-in, and returns RESULT_OK with the "contentType" extra it was given.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.ocr.sdk.OCR;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class CameraActivity extends Activity {
    private static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    private static final String KEY_CONTENT_TYPE = "contentType";
    private static final String CONTENT_TYPE_ID_CARD_FRONT = "IDCardFront";

    private static final String[] KEYS = {"name", "gender", "ethnic", "birthday", "address", "idNumber"};
    private static final String[] LABELS = {"姓名", "性别", "民族", "出生（如19900102）", "住址", "公民身份号码"};

    private final EditText[] inputs = new EditText[KEYS.length];

    /**
     * The SDK screen shows a camera preview to photograph the card; this one builds only a text
     * form, so cancel finishes without calling setResult and the caller sees RESULT_CANCELED.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(pad, pad, pad, pad);
        TextView hint = new TextView(this);
        hint.setText("请按身份证上的内容填写");
        form.addView(hint);
        for (int i = 0; i < KEYS.length; i++) {
            TextView label = new TextView(this);
            label.setText(LABELS[i]);
            label.setPadding(0, pad / 2, 0, 0);
            form.addView(label);
            inputs[i] = new EditText(this);
            inputs[i].setSingleLine(true);
            form.addView(inputs[i], new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> confirm());
        form.addView(confirm);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> finish());
        form.addView(cancel);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(form);
        setContentView(scroll);
    }

    private void confirm() {
        String output = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
        String contentType = getIntent().getStringExtra(KEY_CONTENT_TYPE);
        if (TextUtils.isEmpty(output)) {
            finish();
            return;
        }
        JSONObject fields = new JSONObject();
        try {
            // Any content type other than IDCardFront is saved as the back side, though the SDK
            // screen also has general, bank card and passport modes; OCR.recognizeIDCard then
            // accepts such an image only for a back-side request.
            fields.put("side", CONTENT_TYPE_ID_CARD_FRONT.equals(contentType) ? "front" : "back");
            for (int i = 0; i < KEYS.length; i++) {
                String value = inputs[i].getText().toString().trim();
                if (!value.isEmpty()) {
                    fields.put(KEYS[i], value);
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        File image = new File(output);
        try {
            writeCard(image);
            try (OutputStream out = new FileOutputStream(OCR.fieldsFileOf(image))) {
                out.write(fields.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(KEY_CONTENT_TYPE, contentType));
        finish();
    }

    /** Draws the typed fields on a card-sized image and saves it as JPEG. */
    private void writeCard(File image) throws IOException {
        Bitmap card = Bitmap.createBitmap(856, 540, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(card);
        canvas.drawColor(Color.rgb(0xF2, 0xF0, 0xE6));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0x20, 0x20, 0x20));
        paint.setTextSize(30);
        for (int i = 0; i < KEYS.length; i++) {
            String label = LABELS[i].replaceAll("（.*）", "");
            canvas.drawText(label + "  " + inputs[i].getText().toString().trim(), 40, 80 + i * 75, paint);
        }
        File dir = image.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(image)) {
            card.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        card.recycle();
    }
}
