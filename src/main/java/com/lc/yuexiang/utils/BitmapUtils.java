/*
 * Extracts one frame from a local or remote video with MediaMetadataRetriever and can shrink it
 * into a thumbnail. Each method creates its own retriever and releases it in a finally block. When
 * the retriever cannot read the source or yields no frame, the method returns null instead of
 * passing the error on.
 */
package com.lc.yuexiang.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;

import java.util.HashMap;
import java.util.Hashtable;

public class BitmapUtils {

    /**
     * Returns the frame cropped and scaled to exactly width x height by extractThumbnail, or null
     * if the source fails or gives no frame.
     */
    public static Bitmap createVideoThumbnail(String filePath, int width, int height) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The header-map overload exists from API 14, so it is used there with an empty map;
            // older versions fall back to the path-only overload.
            if (Build.VERSION.SDK_INT >= 14)
                retriever.setDataSource(filePath, new HashMap<String, String>());
            else
                retriever.setDataSource(filePath);
            // With no time given, the retriever chooses a representative frame itself.
            bitmap = retriever.getFrameAtTime();
            // The null check keeps extractThumbnail from getting null, and OPTIONS_RECYCLE_INPUT
            // recycles the full-size frame, so only the returned thumbnail stays usable.
            if (bitmap != null)
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        } catch (RuntimeException ex) {
        } finally {
            try {
                // Any exception from release is swallowed so the bitmap already produced is still
                // returned.
                retriever.release();
            } catch (Exception ex) {
            }
        }
        return bitmap;
    }


    /**
     * 网络获取视频缩略图
     */
    public static Bitmap getNetVideoBitmap(String videoUrl) {
        Bitmap bitmap = null;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        //根据url获取缩略图
        try {
            // The map overload lets a network URL be read; the frame comes back at full size and
            // is not scaled.
            retriever.setDataSource(videoUrl, new HashMap<String, String>());
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try { retriever.release(); } catch (Exception e) { }
        }
        return bitmap;
    }

    public static Bitmap createVideoThumbnail(String url, int thumType) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Only these three schemes take the header-map overload; anything else is treated as a
            // local path.
            if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("widevine://")) {
                retriever.setDataSource(url, new Hashtable<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            // Takes the sync frame nearest time 0, the start of the video.
            bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bitmap == null) {
            return null;
        }
        // MINI_KIND keeps the aspect ratio and caps the longer side at 512: a 1920x1080 frame
        // gives scale 512/1920 ≈ 0.2667, so 512x288. A frame already within 512 is returned
        // unchanged.
        if (thumType == MediaStore.Images.Thumbnails.MINI_KIND) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int max = Math.max(width, height);
            if (max > 512) {
                float scale = 512f / max;
                int w = Math.round(scale * width);
                int h = Math.round(scale * height);
                bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
            }
        } else if (thumType == MediaStore.Images.Thumbnails.MICRO_KIND) {
            // MICRO_KIND crops and scales to a 96x96 square and recycles the source frame; any
            // other kind returns the raw frame.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, 96, 96,
            ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }
}
