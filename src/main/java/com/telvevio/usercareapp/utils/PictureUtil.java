/*
 * Image helpers built on Android bitmap APIs and ZXing. Server images come back asynchronously
 * through PersonProxy and are shown only if the ImageView still carries that path as its tag.
 * Local files go through decodeSampled, which reads the size first and then decodes with a
 * power-of-two sample; compressImage and getImageThumbnail both use it. imageZoom rescales a
 * bitmap against a JPEG size limit, and String2QrCode paints a QR matrix into pixels.
 */
package com.telvevio.usercareapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telvevio.uhcontrol.httpservice.callback.ResultBitmapCallback;
import com.telvevio.uhcontrol.proxy.PersonProxy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片工具：服务器私有图片的加载、本地图片压缩与缩略图、二维码生成
 */
public class PictureUtil {

    /** 压缩时取样的目标边长 */
    private static final int MAX_SIDE = 1280;

    /**
     * Only static methods, so the class is never instantiated.
     */
    private PictureUtil() {
    }

    /**
     * 加载服务器上的图片（带本地缓存）到 ImageView
     *
     * @param path          服务器图片路径
     * @param width         图片宽
     * @param height        图片高
     * @param quality       图片质量
     * @param forceDownload 是否忽略缓存重新下载
     */
    public static void loadPrivateImage(Context context, Object path, ImageView imageView,
                                        int width, int height, int quality, boolean forceDownload) {
        // errorRes 0 means the view is left unchanged when the path is empty or loading fails.
        loadPrivateImage(context, path, imageView, width, height, quality, forceDownload, 0);
    }

    /**
     * 同上，失败或路径为空时显示 errorRes（为 0 时不改变控件）
     */
    public static void loadPrivateImage(Context context, Object path, ImageView imageView,
                                        int width, int height, int quality, boolean forceDownload,
                                        final int errorRes) {
        // Any object is accepted and its toString() is used as the path, so both null and an empty
        // string take the errorRes branch.
        final String imagePath = path == null ? null : path.toString();
        if (TextUtils.isEmpty(imagePath)) {
            if (errorRes != 0) {
                imageView.setImageResource(errorRes);
            }
            return;
        }
        // 列表中的控件可能被复用，图片到达时只显示给仍在等这张图的控件
        imageView.setTag(imagePath);
        // The size and quality go to the download as one string; for example 200, 200, 80 gives
        // w200_h200_q80.
        String whq = "w" + width + "_h" + height + "_q" + quality;
        PersonProxy.getInstance(context).downloadHeadImage(imagePath, whq, forceDownload, new ResultBitmapCallback() {
            @Override
            public void onGetBitmapSuccess(Bitmap bitmap) {
                // The callback may arrive after the view has been given another path; in that case
                // the bitmap is dropped.
                if (imagePath.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onFail(int status, String message, int errorCode) {
                if (errorRes != 0 && imagePath.equals(imageView.getTag())) {
                    imageView.setImageResource(errorRes);
                }
            }
        });
    }

    /**
     * 压缩本地图片（按 1280 像素取样缩小，JPEG 质量 quality）写到 targetPath
     *
     * @return 压缩后的路径；读不出图片或写失败时返回原路径
     */
    public static String compressImage(String filePath, String targetPath, int quality) {
        // Decodes at a reduced size so that large photos are not loaded at full resolution before
        // compressing.
        Bitmap bitmap = decodeSampled(filePath, MAX_SIDE, MAX_SIDE);
        if (bitmap == null) {
            return filePath;
        }
        File target = new File(targetPath);
        // Missing folders are created so that opening the stream does not fail; the result of
        // mkdirs is not checked.
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return filePath;
        } finally {
            // Runs on success and on IOException alike; the bitmap is never returned, so no caller
            // can still hold it.
            bitmap.recycle();
        }
        // quality goes straight to the JPEG encoder, which takes 0 to 100.
        return target.getPath();
    }

    /**
     * 本地图片的缩略图，按 width x height 居中裁剪；读不出时返回 null
     */
    public static Bitmap getImageThumbnail(String imagePath, int width, int height) {
        Bitmap bitmap = decodeSampled(imagePath, width, height);
        if (bitmap == null) {
            return null;
        }
        // OPTIONS_RECYCLE_INPUT frees the sampled bitmap; only the centre-cropped one is returned.
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * 缩小图片，使其 JPEG 大小不超过 maxSize KB；已不超过时原样返回一份拷贝
     */
    public static Bitmap imageZoom(Bitmap bitmap, double maxSize) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Measures the size by encoding at quality 100 into memory; the caller's bitmap is not
        // recycled on either branch.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        double size = out.toByteArray().length / 1024.0;
        if (size <= maxSize) {
            // Always returns a new immutable bitmap, using ARGB_8888 when the source reports no
            // config.
            return bitmap.copy(bitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : bitmap.getConfig(), false);
        }
        // Dividing each side by the square root divides the pixel count by size/maxSize; for
        // example 400 KB against 100 gives ratio 2, so 1000x800 becomes 500x400.
        double ratio = Math.sqrt(size / maxSize);
        // At least one pixel per side, so a very small result never asks for a zero-sized bitmap.
        int w = Math.max(1, (int) (bitmap.getWidth() / ratio));
        int h = Math.max(1, (int) (bitmap.getHeight() / ratio));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /**
     * 生成 width x height 的黑白二维码
     */
    public static Bitmap String2QrCode(String text, int width, int height) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 lets non-ASCII text such as Chinese be encoded; MARGIN 1 keeps a quiet border one
        // module wide.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major: pixel (x, y) sits at y*width+x.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** 按目标大小取样解码，读不出时返回 null */
    private static Bitmap decodeSampled(String path, int width, int height) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the dimensions without allocating pixels; outWidth of 0 or less means the
        // file could not be read as an image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Doubles the sample while both halved sides still reach the target; for example 4000x3000
        // with 1280 stops at sample 2, giving 2000x1500.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // The real decode can still return null.
        return BitmapFactory.decodeFile(path, options);
    }
}
