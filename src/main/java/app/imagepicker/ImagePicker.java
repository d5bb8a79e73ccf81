package app.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import app.prefs.Prefs;
import app.util.ImageFilesKt;

import java.io.File;
import java.util.Collections;

/**
 * Takes a photo with the device camera into a file of the app's cache, and hands that file back
 * from the screen's activity result. The file and the caller's type survive the screen being
 * recreated while the camera is open.
 */
public final class ImagePicker {

    public enum Source { CAMERA }

    private static final int REQUEST_TAKE_PHOTO = 4971;
    private static final String KEY_PHOTO_PATH = "image_picker_photo_path";
    private static final String KEY_TYPE = "image_picker_type";

    private ImagePicker() {
    }

    public static void openCamera(Fragment fragment, int type) {
        Intent intent = createCameraIntent(fragment.requireContext(), type);
        fragment.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    public static void openCamera(Activity activity, int type) {
        Intent intent = createCameraIntent(activity, type);
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    private static Intent createCameraIntent(Context context, int type) {
        File photo = ImageFilesKt.createTempImageFile(context);
        Uri uri = ImageFilesKt.fileProviderUri(context, photo);
        Prefs.putString(KEY_PHOTO_PATH, photo.getAbsolutePath());
        Prefs.putInt(KEY_TYPE, type);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * Passes the photo to the callback when this result is the camera's and the photo was taken;
     * any other result is left to the caller.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                            ImagePickerCallback callback) {
        if (requestCode != REQUEST_TAKE_PHOTO || resultCode != Activity.RESULT_OK) return;
        String path = Prefs.getString(KEY_PHOTO_PATH, null);
        if (path == null) return;
        File photo = new File(path);
        if (photo.length() > 0) {
            callback.onImagesPicked(Collections.singletonList(photo), Source.CAMERA, Prefs.getInt(KEY_TYPE, 0));
        }
    }
}
