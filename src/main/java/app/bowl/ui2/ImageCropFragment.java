/*
 * Shows an image in a crop view and returns the cropped result as a bitmap. Callers configure it
 * with chained setters for the path, source type and listener before the view is created, because
 * onViewCreated loads the image right away at a fixed 590:335 aspect ratio. The Done menu item
 * starts an asynchronous JPEG crop; on completion the cropped content URI is read back as a scaled
 * bitmap, rotated by its recorded rotation and passed to the listener. An IOException while
 * reading only prints the stack trace and the listener is not called.
 */
package app.bowl.ui2;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.canhub.cropper.CropImageView;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

import app.databinding.CropImageBinding;
import app.support.ImageUtils;
import app.ui.base.BaseFragment;
import app.util.ImageFileKt;
import app.base.ConfirmEmailViewModel;

/**
 * Lets the user crop an image and hands the resulting bitmap to a listener.
 */
public class ImageCropFragment extends BaseFragment<ConfirmEmailViewModel, CropImageBinding> {

    public interface OnBitmapReadyListener {
        void onBitmapReady(Bitmap bitmap);
    }

    private String imagePath;
    private int sourceType;
    /**
     * Fixed ID given to the Done item in onCreateOptionsMenu and matched in onOptionsItemSelected
     * to start the crop.
     */
    private final int doneMenuId = 552;

    private OnBitmapReadyListener bitmapListener;

    public ImageCropFragment() {
        super();
    }

    @Override
    public ConfirmEmailViewModel createViewModel() {
        return null;
    }

    @Override
    public CropImageBinding createBinding(@NotNull LayoutInflater inflater,
                                          ViewGroup container,
                                          Bundle savedInstanceState) {
        return CropImageBinding.inflate(inflater, container, false);
    }

    public ImageCropFragment setBitmapListener(OnBitmapReadyListener bitmapListener) {
        this.bitmapListener = bitmapListener;
        return this;
    }

    public ImageCropFragment setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public ImageCropFragment setImagePath(String imagePath) {
        this.imagePath = imagePath;
        return this;
    }

    @Override
    public void onViewReady() { }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem menuItem = menu.add(Menu.NONE, doneMenuId, 2, "Done");
        // ALWAYS keeps Done in the action bar instead of the overflow menu.
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == doneMenuId) {
            cropImage();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        loadImage();
    }

    private void cropImage() {
        // The completion listener is set immediately before each request, so the callback is in
        // place when the asynchronous crop finishes; quality 90 applies to the JPEG output, and
        // the null output URI leaves the destination to the library.
        getBinding().cropImageView.setOnCropImageCompleteListener(this::onCropComplete);
        getBinding().cropImageView.croppedImageAsync(Bitmap.CompressFormat.JPEG, 90, 0, 0,
                CropImageView.RequestSizeOptions.RESIZE_INSIDE, null);
    }

    private void loadImage() {
        if (getBinding() != null) {
            // Locks the crop frame to 590:335, about 1.76 wide for every 1 high.
            getBinding().cropImageView.setAspectRatio(590, 335);

            // Source type 1 passes a ready URI, other types pass a file path
            if (sourceType == 1) {
                getBinding().cropImageView.setImageUriAsync(Uri.parse(imagePath));
            } else {
                getBinding().cropImageView.setImageUriAsync(Uri.parse("file://" + imagePath));
            }
        }
    }

    private void onCropComplete(CropImageView view, CropImageView.CropResult result) {
        // getContext() is null once the fragment is detached, so a crop that finishes after
        // leaving the screen is ignored.
        if (getContext() == null) {
            return;
        }
        ContentResolver contentResolver = getContext().getContentResolver();

        // Without a listener or a content resolver the crop result is discarded.
        if (bitmapListener != null && contentResolver != null) {
            try {
                Bitmap bitmap = ImageUtils.loadScaledBitmap(contentResolver, result.getUriContent());
                // Rotation is read from the cropped content itself, not from the original source.
                float rotation = ImageFileKt.getImageRotation(result.getUriContent(), contentResolver);

                if (bitmap != null) {
                    // The rotated bitmap replaces the reference, so the listener receives the
                    // upright version.
                    bitmap = ImageFileKt.rotateBitmap(bitmap, rotation);
                    bitmapListener.onBitmapReady(bitmap);
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }
}
