/*
 * Gives fragments the same camera, gallery and crop flow by plugging Picker into the fragment's
 * own startActivityForResult and onActivityResult, so results arrive here and not at the host
 * activity.
 */
package com.lc.yuexiang;

import android.content.Context;
import android.content.Intent;

/**
 * 同 BasePictureActivity: 拍照或从相册选图, 结果交给 photoResult
 */
public abstract class BasePictureFragment extends BaseFragment {

    private BasePictureActivity.Picker picker = new BasePictureActivity.Picker() {
        @Override
        Context context() {
            // getContext is null while the fragment is detached, so picks should start only while
            // it is attached.
            return getContext();
        }

        @Override
        void start(Intent intent, int requestCode) {
            // Support fragments accept request codes only in the lower 16 bits; Picker's codes
            // fit.
            startActivityForResult(intent, requestCode);
        }

        @Override
        void result(String path) {
            photoResult(path);
        }
    };

    public abstract void photoResult(String path);

    public void setCrop() {
        picker.crop = true;
    }

    public void showCamera() {
        picker.showCamera();
    }

    public void showAlbum() {
        picker.showAlbum();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        picker.onResult(requestCode, resultCode, data);
    }
}
