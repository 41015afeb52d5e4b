// Album stand-in (small working replacement of the image picker): an invisible activity that opens the system
// image picker, copies the picked images into the app's cache and returns their paths for Album.parseResult.
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Opens the system content picker for images, allowing several picks only when more than one is
 * requested, then copies up to the requested number of picked images into an "album" cache folder
 * and returns their absolute paths under Album's result key. A cancelled pick or one with no
 * intent comes back as RESULT_CANCELED. A pick that yields no copyable image comes back as
 * RESULT_OK with an empty list.
 */
public class AlbumActivity extends Activity {
    static final String EXTRA_SELECT_COUNT = "select_count";
    static final String EXTRA_TITLE = "title";
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_SELECT_COUNT, 1) > 1);
            startActivityForResult(Intent.createChooser(pick, getIntent().getStringExtra(EXTRA_TITLE)), REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int max = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 1);
        ArrayList<String> paths = new ArrayList<>();
        File dir = new File(getCacheDir(), "album");
        dir.mkdirs();
        for (Uri uri : uris) {
            if (paths.size() >= max) {
                break;
            }
            File file = new File(dir, UUID.randomUUID() + ".jpg");
            if (copy(uri, file)) {
                paths.add(file.getAbsolutePath());
            }
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(Album.KEY_PATHS, paths));
        finish();
    }

    private boolean copy(Uri uri, File target) {
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException | SecurityException e) {
            target.delete();
            return false;
        }
    }
}
