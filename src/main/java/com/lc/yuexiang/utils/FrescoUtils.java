/*
 * Loads a remote image into a SimpleDraweeView through Fresco and, when the final image arrives,
 * resizes the view to a given width with a height that follows the image's aspect ratio. It also
 * reports the screen width in pixels.
 */
package com.lc.yuexiang.utils;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

public class FrescoUtils {
    /**
     * @param simpleDraweeView
     * @param imgeUrl
     * @param imageWidth       解决单张图片高度问题
     */
    public static void setControllerListener(final SimpleDraweeView simpleDraweeView, String imgeUrl, final int imageWidth) {
        // The view must already have layout params, because the listener mutates this same object
        // and applies it again once the image is set.
        ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
        //设置监听器
        BaseControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                // Without image info there are no dimensions to scale by, so the view keeps its
                // current size.
                if (imageInfo == null) {
                    return;
                }
                //获得原始图片的宽高
                int height = imageInfo.getHeight();
                int width = imageInfo.getWidth();
                layoutParams.width = imageWidth;
                //按给定宽度计算自适应高度
                layoutParams.height = (int) ((float) (imageWidth * height) / (float) width);
                simpleDraweeView.setLayoutParams(layoutParams);
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

                // Partial progressive images are only logged; the resize waits for the final
                // image.
                Log.d("TAG", "Intermediate image received");
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();
            }
        };
        // Setting this controller on the view starts the request, and the listener above is then
        // called as loading proceeds.
        DraweeController controller = Fresco.newDraweeControllerBuilder().setControllerListener(controllerListener).setUri(Uri.parse(imgeUrl)).build();
        simpleDraweeView.setController(controller);
    }

    /**
     * 得到屏幕宽度
     *
     * @param context
     * @return 屏幕宽度像素
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics fills dm from the default display, so widthPixels is the display's current
        // width, which changes with orientation.
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

}
