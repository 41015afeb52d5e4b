/*
 * Shows one image in a zoomable photo view inside a pager-style detail screen. newInstance stores
 * the map's imagePath and imageDescribe strings as arguments, and onCreate reads back only the
 * path. Once the host activity exists, the image is loaded at the host's longest size and taps are
 * forwarded to the host. onDestroy drops the drawable, and onImageLoaded hides the progress bar.
 */
package com.telvevio.usercareapp.view.workspace.health;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.hyphenate.easeui.widget.photoview.EasePhotoView;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.activity.ImageDetailActivity;
import com.telvevio.usercareapp.utils.PictureUtil;

import java.util.Map;

// --> *****************图片详情fragment******************************************

/**
 * 大图的fragment
 */
public class ImageDetailFragment extends Fragment {
    private String mImageUrl;
    private EasePhotoView mImageView;
    private ProgressBar mProgressBar;
    private static final String IMAGE_DATA_EXTRA = "extra_image_data";
    private static final String IMAGE_DATA_DESCRIPTION = "extra_image_description";

    /**
     * Each map value is cast to String, so a non-String value throws ClassCastException, while a
     * missing key stores null.
     */
    public static ImageDetailFragment newInstance(final Map<String, Object> imageUrl) {
        final ImageDetailFragment f = new ImageDetailFragment();//动态创建自己
        final Bundle args = new Bundle();//用于存储要传递的参数
        args.putString(IMAGE_DATA_EXTRA, (String) imageUrl.get("imagePath"));//添加Intent中包含的额外信息
        args.putString(IMAGE_DATA_DESCRIPTION, (String) imageUrl.get("imageDescribe"));//添加Intent中包含的额外信息
        f.setArguments(args);//使用这些数据来填充Fragment自带的Bundle类型的arguments变量
        return f;
    }//用要显示的图片的URL来构造一个fragment的实例

    //创建图片显示Fragment
    public ImageDetailFragment() {
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mImageUrl stays null and is passed as-is to the loader.
        if (getArguments() != null) {//得到这个Fragment自带的arguments变量
            mImageUrl = getArguments().getString(IMAGE_DATA_EXTRA);//得到其中存储的要显示的图片URL
        }
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);//组装使用的布局文件
        mImageView = (EasePhotoView) v.findViewById(R.id.imageView);//找到组件中表示照片的ImageView
        mProgressBar = (ProgressBar) v.findViewById(R.id.progressbar);//找到组件中进度条对应的ProgressBar
        return v;//完成这个Fragment的初始化
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The image is loaded only when the host is ImageDetailActivity; its longest value bounds
        // both width and height.
        if (ImageDetailActivity.class.isInstance(getActivity())) {
            //选择图片大小(相对于屏幕最长边)
            final int longest = ((ImageDetailActivity) getActivity()).getLongest();
            //更改图像视图的图像
            PictureUtil.loadPrivateImage(getContext(), mImageUrl, mImageView, longest, longest, 0, true);//显示图片
        }

        // A photo tap is turned into the host's onClick with the tapped view, so the host handles
        // taps and clicks the same way.
        mImageView.setOnPhotoTapListener((view, x, y) -> ((View.OnClickListener) getActivity()).onClick(view));
        //单击查看
        if (View.OnClickListener.class.isInstance(getActivity())) {
            mImageView.setOnClickListener((View.OnClickListener) getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mImageView != null) {
            // Clearing the drawable stops the view from holding the loaded image once the fragment
            // is gone.
            mImageView.setImageDrawable(null);
        }
    }

    /**
     * Needs onCreateView to have run first, since mProgressBar is set there; the bar is hidden
     * whether or not loading succeeded.
     */
    public void onImageLoaded(final boolean success) {
        mProgressBar.setVisibility(View.GONE);
    }
}
// --> *****************图片详情fragment******************************************
