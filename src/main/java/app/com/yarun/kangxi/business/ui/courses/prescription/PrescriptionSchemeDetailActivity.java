/*
 * Shows one prescription action's title, intro text and a local demo video. initData takes the
 * PrescriptionSchemeInfo left in StorageMgr memory storage under "intent_scheme_detail" and, if
 * the matching .mp4 exists in the external video dir, gives it to the IjkVideoView. Once prepared,
 * the player sizes the video box to the screen width, holds at the start and shows a cover frame,
 * and taps toggle play and pause. The isVideoPrepared and isVideoStarted flags plus
 * mCurrentPosition tie taps, completion and onPause/onResume together. onDestroy clears the
 * storage entry and releases the player.
 */
package app.com.yarun.kangxi.business.ui.courses.prescription;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.com.yarun.kangxi.R;
import app.com.yarun.kangxi.business.component.ijkplayer.widget.IjkVideoView;
import app.com.yarun.kangxi.business.model.prescription.PrescriptionSchemeInfo;
import app.com.yarun.kangxi.business.ui.basic.BasicActivity;
import app.com.yarun.kangxi.business.ui.basic.view.HeaderView;
import app.com.yarun.kangxi.business.utils.DirUtil;
import app.com.yarun.kangxi.business.utils.UrlUtil;
import app.com.yarun.kangxi.framework.component.storage.StorageMgr;
import app.com.yarun.kangxi.framework.utils.StringUtil;

import java.io.File;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 查看处方动作详情
 */
public class PrescriptionSchemeDetailActivity extends BasicActivity implements View.OnClickListener {


    private HeaderView header_view;

    //video
    private IjkVideoView video_set;

    private RelativeLayout video_rl;
    private RelativeLayout video_mask_rl;

    private String mCurrentVideoPath;
    private ImageView video_play_iv;

    /**
     * Playback position saved by pauseMedia, or -1 when nothing was playing and restartMedia must
     * not resume.
     */
    private int mCurrentPosition;
    private ImageView cover_image;

    /**
     * Set once the player reports it is prepared; playVideo and restartMedia do nothing before
     * that.
     */
    private boolean isVideoPrepared;

    /**
     * True while playback was started by a tap; pauseMedia leaves it set so onResume can continue.
     */
    private boolean isVideoStarted;

    private TextView tv_action_name;//动作名称
    private TextView tv_function;

    private TextView tv_effect;

    private PrescriptionSchemeInfo mData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scheme_detail;
    }


    @Override
    protected void initLogics() {

    }

    @Override
    protected void initView() {
        header_view = (HeaderView) findViewById(R.id.header_view);
        header_view.backImageView.setImageResource(R.mipmap.back);//设置返回箭头图片
        video_set = (IjkVideoView) findViewById(R.id.ijkview);
        video_rl = (RelativeLayout) findViewById(R.id.video_rl);

        video_mask_rl = (RelativeLayout) findViewById(R.id.video_mask_rl);
        video_play_iv = (ImageView) findViewById(R.id.video_play_iv);
        header_view.backLayout.setVisibility(View.VISIBLE);
        cover_image = (ImageView)findViewById(R.id.cover_image);
        tv_action_name = (TextView)findViewById(R.id.tv_action_name);
        tv_function =(TextView)findViewById(R.id.tv_function);
        tv_function.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_effect = (TextView)findViewById(R.id.tv_effect);
    }

    @Override
    protected void onDestroy() {
        // Clears the entry this screen read in initData.
        StorageMgr.getInstance().getMemStorage().save("intent_scheme_detail",null);
        if (video_set != null) {
            video_set.stopPlayback();
            video_set.release(true);
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
        mData = (PrescriptionSchemeInfo) StorageMgr.getInstance().getMemStorage().getObject("intent_scheme_detail");
        if(mData != null) {
            // The local path is the external video dir plus the demo path after UrlUtil's rewrite;
            // a missing file means no video is loaded.
            initVideo(DirUtil.getExternalVideoDir(this) + UrlUtil.getReplacedPath(mData.getDemoVideoPath()));
            header_view.title.setText(mData.getTitle());
            tv_action_name.setText(mData.getTitle());
            tv_function.setText(mData.getIntro());
        }
    }

    private void initVideo(String path) {
        // Gives up on an empty path, a missing file or a path without ".mp4" anywhere in it, so
        // the video stays unprepared and taps do nothing.
        if (StringUtil.isNullOrEmpty(path))
            return;

        File file = new File(path);
        if (!file.exists())
            return;

        if (path.indexOf(".mp4") == -1) {
            return;
        }

        mCurrentVideoPath = path;

        // Both flags reset before the new source is set, so taps are ignored until onPrepared.
        setIsVideoPrepared(false);
        setIsVideoStarted(false);

        video_set.stopPlayback();
        video_set.setVideoPath(mCurrentVideoPath);


        video_set.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                resizeVideoView(mp);
                setIsVideoPrepared(true);
                video_set.seekTo(0);
                video_set.pause();

                buildConverImage();
            }
        });

        // At the end the started flag clears so the next tap plays again, and the mask returns.
        video_set.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                setIsVideoStarted(false);
                showMask();
            }
        });
    }

    /**
     * Grabs the frame nearest 1000 microseconds into the file and shows it in cover_image, but
     * only while that view has no height yet; an exception from release is ignored.
     */
    private void buildConverImage() {
        if (mCurrentVideoPath.indexOf(".mp4") == -1) {
            return;
        }
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(mCurrentVideoPath);
        Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime(1000, MediaMetadataRetriever.OPTION_CLOSEST);
        try {
            mediaMetadataRetriever.release();
        } catch (Exception e) {
        }

        if (cover_image != null && cover_image.getHeight() <= 0) {
            if (bitmap != null && cover_image != null) {
                cover_image.setVisibility(View.VISIBLE);
                cover_image.setImageBitmap(bitmap);
            }

            return;
        }
    }

    private void hideMask() {
        video_play_iv.setVisibility(View.GONE);
        video_mask_rl.setVisibility(View.GONE);
    }

    private void showMask() {
        video_play_iv.setVisibility(View.VISIBLE);
        video_mask_rl.setVisibility(View.VISIBLE);
    }

    /**
     * Resumes only if the video is prepared, was started by a tap and pauseMedia saved a real
     * position. For example, leaving while playing at 5000 makes the return seek to 5000 and play,
     * while a video paused by tap stays paused.
     */
    public void restartMedia() {
        if (video_set == null)
            return;
        if (!isVideoPrepared())
            return;

        if (mCurrentPosition != -1 && isVideoPrepared() && isVideoStarted()) {
            video_set.seekTo(mCurrentPosition);
            video_set.start();
            hideMask();
        }
    }

    @Override
    protected void onResume() {
        restartMedia();
        super.onResume();
    }

    /**
     * The flag accessors lock on the activity, so reads and writes from player callbacks and the
     * UI see each other's values.
     */
    private synchronized boolean isVideoPrepared() {
        return isVideoPrepared;
    }

    private synchronized void setIsVideoPrepared(boolean _isPrepared) {
        this.isVideoPrepared = _isPrepared;
    }

    private synchronized boolean isVideoStarted() {
        return isVideoStarted;
    }

    private synchronized void setIsVideoStarted(boolean _isPrepared) {
        this.isVideoStarted = _isPrepared;
    }

    /**
     * Saves the position only when actually playing, otherwise -1, and always shows the mask;
     * isVideoStarted is left unchanged.
     */
    public void pauseMedia() {
        if (video_set == null)
            return;
        if (video_set.isPlaying()) {
            mCurrentPosition = video_set.getCurrentPosition();
            video_set.pause();
        } else {
            mCurrentPosition = -1;
        }

        showMask();
    }

    private void resizeCover() {
        cover_image.setVisibility(View.VISIBLE);
        video_mask_rl.setVisibility(View.GONE);
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        float aspectRatio = 1.55f;

        float width = dm.widthPixels;
        float height = width / aspectRatio;
        cover_image.setMaxHeight((int) height);


    }

    @Override
    protected void initListener() {
        header_view.backLayout.setOnClickListener(this);
        video_rl.setOnClickListener(this);
        video_mask_rl.setOnClickListener(this);
        video_play_iv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.backLayout) {
            finish();
        } else if (i == R.id.video_play_iv || i == R.id.video_mask_rl || i == R.id.video_rl) {
            playVideo();
        }
    }

    @Override
    protected void onPause() {
        pauseMedia();
        super.onPause();
    }

    /**
     * Works only after preparation: a first tap hides mask and cover and starts, the next shows
     * the mask and pauses.
     */
    private void playVideo() {
        if (isVideoPrepared()) {
            if (!isVideoStarted()) {
                hideMask();

                setIsVideoStarted(true);

                cover_image.setVisibility(View.GONE);
                video_set.start();

            } else {
                showMask();
                setIsVideoStarted(false);
                video_set.pause();
            }
        }
    }

    /**
     * Sets video_rl's height to the screen width divided by the video's aspect ratio; a 1280x720
     * video on a 1080-pixel-wide screen gives 1080 / 1.778, cut to 607. A zero width or height
     * leaves the layout alone.
     */
    public void resizeVideoView(IMediaPlayer mp) {
        int mVideoPlayWidth = mp.getVideoWidth();
        int mVideoPlayHeight = mp.getVideoHeight();

        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        if (mVideoPlayHeight > 0 && mVideoPlayWidth > 0) {
            float aspectRatio = (float) mVideoPlayWidth / (float) mVideoPlayHeight;

            float width = dm.widthPixels;
            float height = width / aspectRatio;
            if (video_rl != null) {
                video_rl.getLayoutParams().height = (int) height;
            }
        }
    }
}
