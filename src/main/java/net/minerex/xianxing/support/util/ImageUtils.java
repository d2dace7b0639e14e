/*
 * Displays web images through the shared ImageLoader, which XianXingApp initializes. There are two
 * option sets, plain and circular, both cached in memory and on disk.
 */
package net.minerex.xianxing.support.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * 网络图片显示（universal-image-loader，内存和磁盘缓存）
 */
public class ImageUtils {

    /**
     * Built once and shared by every call, since the options hold no per-image state.
     */
    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /**
     * The same caching as OPTIONS, but the bitmap is drawn as a circle.
     */
    private static final DisplayImageOptions AVATAR_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .displayer(new CircleBitmapDisplayer())
            .build();

    private ImageUtils() {
    }

    public static void displayWebImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, OPTIONS);
    }

    /**
     * 圆形头像
     */
    public static void displayAvatarCircle(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, AVATAR_OPTIONS);
    }
}
