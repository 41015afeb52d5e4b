/*
 * Checks that the my-code screen draws a QR code whose text is the person's ID card number, phone
 * and user ID, joined by commas. It also checks that the jkzk_tnb view shows while jkzk_gxy stays
 * gone. The test writes its data straight into the back end's account store before the activity
 * starts. The screen fills in after setup returns, so the test waits on the drawable and the
 * visibility, then decodes the bitmap with ZXing.
 */
package com.telvevio.usercareapp.view.workspace.person.personInfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.telvevio.uhcontrol.model.UserInfo;
import com.telvevio.usercareapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import backend.Accounts;

import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.await;
import static com.telvevio.usercareapp.view.workspace.person.PersonTestSupport.login;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NewMyCodeActivityTest {

    @Test
    public void qrCodeCarriesIdCardPhoneAndUserId() throws Exception {
        UserInfo me = login();
        // The ID card goes on the person record, not the user record, and the final assertion
        // expects it as the first field of the code.
        Accounts.people(me.getId()).put("idCard", "320102195805200021");
        // A new JSONObject is assigned before the condition is put, so put never runs on an absent
        // object; the account's extra-info endpoint answers with this object.
        Accounts.byId(me.getId()).other = new com.alibaba.fastjson.JSONObject();
        Accounts.byId(me.getId()).other.put("condition", "people_02");
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, NewMyCodeActivity.class).putExtra("user_info_key", me);
        NewMyCodeActivity activity = Robolectric.buildActivity(NewMyCodeActivity.class, intent).setup().get();
        ImageView qr = activity.findViewById(R.id.qr_image);
        View diabetes = activity.findViewById(R.id.jkzk_tnb);
        // Both values are awaited together because either may be set only after the activity's
        // requests are answered.
        await(() -> qr.getDrawable() != null && diabetes.getVisibility() == View.VISIBLE);

        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // getPixels fills one ARGB int per pixel, row by row, with the width as stride, which is
        // the layout RGBLuminanceSource reads.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // PURE_BARCODE tells ZXing the image holds only the code with no surroundings; decode
        // throws if the bitmap holds no readable QR code.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        // Order matters: ID card, phone, then user ID, separated by commas with no spaces.
        assertEquals("320102195805200021," + me.getPhone() + "," + me.getId(), text);
        // With the same stored condition, jkzk_gxy is expected to stay hidden while jkzk_tnb
        // shows.
        assertEquals(View.GONE, activity.findViewById(R.id.jkzk_gxy).getVisibility());
    }
}
