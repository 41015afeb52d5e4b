// Album stand-in (small working replacement of the image picker's 1.x API; the served 2.x lacks it): picks
// images on the device through the system picker (AlbumActivity) and returns them as file paths.
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class Album {
    static final String KEY_PATHS = "album_paths";

    private Album() {
    }

    public static Builder album(Activity activity) {
        return new Builder(activity);
    }

    /** The paths of the picked images, none when the intent holds none. */
    public static List<String> parseResult(Intent data) {
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(KEY_PATHS);
        return paths == null ? new ArrayList<>() : paths;
    }

    /**
     * The picker's settings. The system picker draws its own screen, so the colours, the column count and the
     * camera tile are taken but not shown.
     */
    public static class Builder {
        private final Activity activity;
        private int requestCode;
        private int selectCount = 1;
        private String title;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder toolBarColor(int color) {
            return this;
        }

        public Builder statusBarColor(int color) {
            return this;
        }

        public Builder navigationBarColor(int color) {
            return this;
        }

        /** At most this many images are returned. */
        public Builder selectCount(int count) {
            this.selectCount = count;
            return this;
        }

        public Builder camera(boolean hasCamera) {
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder columnCount(int count) {
            return this;
        }

        public void start() {
            activity.startActivityForResult(new Intent(activity, AlbumActivity.class)
                    .putExtra(AlbumActivity.EXTRA_SELECT_COUNT, selectCount)
                    .putExtra(AlbumActivity.EXTRA_TITLE, title), requestCode);
        }
    }
}
