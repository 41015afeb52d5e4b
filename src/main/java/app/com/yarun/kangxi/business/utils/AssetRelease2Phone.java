/*
 * Copies the .mp3 files at the root of assets and in the number and insertVoice asset folders into
 * the module's file directory, keeping the same relative paths. copy checks external storage
 * first, then runs copyFiles once for the root and once for each folder. A file already present
 * under its name is skipped, so repeated calls only fill in what is missing.
 */
package app.com.yarun.kangxi.business.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把 assets 里的练习提示音（根目录的 .mp3 以及 number/、insertVoice/ 目录）复制到模块文件目录，
 * 播放时可从文件读取。已存在的文件不再复制。
 */
public class AssetRelease2Phone {

    /**
     * Asset folders copied after the root; each maps to a subfolder of the same name under the
     * target root.
     */
    private static final String[] SOUND_DIRS = {"number", "insertVoice"};

    private final Context mContext;

    public AssetRelease2Phone(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * @return 外部存储不可用时 false，复制完成时 true
     */
    public boolean copy() throws IOException {
        // Returns false without copying when storage isn't mounted or the app's external files
        // directory is unavailable.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || mContext.getExternalFilesDir(null) == null) {
            return false;
        }
        String root = DirUtil.getExternalFileDir(mContext);
        AssetManager assets = mContext.getAssets();
        // An empty dir lists the asset root; the folder names listed there don't end in .mp3, so
        // they are skipped.
        copyFiles(assets, "", root);
        for (String dir : SOUND_DIRS) {
            copyFiles(assets, dir, root);
        }
        return true;
    }

    /**
     * An IOException on any file stops the copy and propagates to copy's caller, leaving later
     * files uncopied.
     */
    private static void copyFiles(AssetManager assets, String dir, String root) throws IOException {
        String[] names = assets.list(dir);
        if (names == null) {
            return;
        }
        File targetDir = new File(root, dir);
        for (String name : names) {
            if (!name.endsWith(".mp3")) {
                continue;
            }
            File target = new File(targetDir, name);
            if (target.exists()) {
                continue;
            }
            // Created only when a file is actually written, so a folder with nothing new gets no
            // directory.
            targetDir.mkdirs();
            // The root has no prefix: dir "number" and name "1.mp3" give "number/1.mp3", while dir
            // "" gives "1.mp3".
            String assetPath = dir.isEmpty() ? name : dir + "/" + name;
            try (InputStream in = assets.open(assetPath); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
        }
    }
}
