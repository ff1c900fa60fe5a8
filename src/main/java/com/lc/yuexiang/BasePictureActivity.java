/*
 * Lets an activity take a photo or pick one from the gallery and get back a local file path.
 * showCamera or showAlbum launches a system activity through Picker, and the result comes back via
 * onActivityResult into Picker.onResult. When setCrop was called, a crop activity is launched as a
 * second round trip before photoResult is called. Picker keeps the crop flag and the output file
 * between launch and result, so one pick should finish before the next starts.
 */
package com.lc.yuexiang;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照或从相册选图(setCrop 后下一次选图先裁剪), 结果以文件路径交给 photoResult, 空路径表示没有选图
 */
public abstract class BasePictureActivity extends BaseActivity {

    /**
     * Hooks Picker to this activity: its context, its startActivityForResult and its photoResult.
     */
    private Picker picker = new Picker() {
        @Override
        Context context() {
            return BasePictureActivity.this;
        }

        @Override
        void start(Intent intent, int requestCode) {
            startActivityForResult(intent, requestCode);
        }

        @Override
        void result(String path) {
            photoResult(path);
        }
    };

    public abstract void photoResult(String path);

    public void setCrop() {
        // Affects only the next pick; onResult clears the flag once it starts cropping or reports
        // a result.
        picker.crop = true;
    }

    public void showCamera() {
        picker.showCamera();
    }

    public void showAlbum() {
        picker.showAlbum();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        picker.onResult(requestCode, resultCode, data);
    }

    /**
     * 拍照、相册、裁剪; BasePictureFragment 也用它
     */
    static abstract class Picker {
        /**
         * Distinct codes let onResult ignore results meant for the host's other requests.
         */
        private static final int CODE_CAMERA = 0x3A01, CODE_ALBUM = 0x3A02, CODE_CROP = 0x3A03;
        private static final String AUTHORITY = "com.lc.yuexiang.fileprovider";
        boolean crop;
        private File file;

        abstract Context context();

        abstract void start(Intent intent, int requestCode);

        abstract void result(String path);

        void showCamera() {
            file = newFile();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri(file));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            start(intent, CODE_CAMERA);
        }

        void showAlbum() {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            start(intent, CODE_ALBUM);
        }

        void onResult(int requestCode, int resultCode, Intent data) {
            // Results for other request codes are left to the host.
            if (requestCode != CODE_CAMERA && requestCode != CODE_ALBUM && requestCode != CODE_CROP) {
                return;
            }
            File picked = null;
            if (resultCode == Activity.RESULT_OK) {
                // 拍照和裁剪写进 file, 相册返回 Uri
                picked = requestCode != CODE_ALBUM ? file
                        : data == null || data.getData() == null ? null : copy(data.getData());
            }
            // A crop result is never cropped again. If no app handles the crop intent, the
            // uncropped file is reported instead.
            if (picked != null && crop && requestCode != CODE_CROP) {
                file = newFile();
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(uri(picked), "image/*");
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("return-data", false);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri(file));
                // 输出文件也要授权给裁剪程序
                intent.setClipData(ClipData.newRawUri("", uri(file)));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                if (!context().getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
                    crop = false;
                    start(intent, CODE_CROP);
                    return;
                }
            }
            // Also reached for cancelled or failed results, where picked is null and photoResult
            // gets "". So cancelling the crop gives an empty path, not the uncropped photo.
            crop = false;
            file = null;
            result(picked == null ? "" : picked.getAbsolutePath());
        }

        private File newFile() {
            // nanoTime in the name gives each call its own file in the cache directory.
            return new File(context().getCacheDir(), "photo_" + System.nanoTime() + ".jpg");
        }

        private Uri uri(File f) {
            // Files passed here must lie under a root configured for AUTHORITY, or FileProvider
            // throws IllegalArgumentException.
            return FileProvider.getUriForFile(context(), AUTHORITY, f);
        }

        /**
         * 相册返回的 content Uri 复制成缓存文件
         */
        private File copy(Uri uri) {
            File out = newFile();
            // Any failure, including a null stream from openInputStream, ends in the catch and
            // returns null, which onResult reports as an empty path.
            try (InputStream in = context().getContentResolver().openInputStream(uri);
                 OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
                return out;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
