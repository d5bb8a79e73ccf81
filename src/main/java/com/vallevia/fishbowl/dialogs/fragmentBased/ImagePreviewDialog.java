/*
 * Shows one image full-screen in a dialog fragment, with a back button that dismisses it. The
 * caller sets the URL through setImageUrl before the view is created. onCreateView then inflates
 * the layout, binds the photo view and back button, and loads the image. onCreate picks a no-title
 * style, onCreateDialog drops the window title, and onStart stretches the window to fill the
 * screen.
 */
package com.vallevia.fishbowl.dialogs.fragmentBased;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.utils.ImageLoader;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.HashMap;

public final class ImagePreviewDialog extends DialogFragment {
    private String imageUrl;
    @BindView(R.id.previewPhotoView)
    public PhotoView previewImageView;
    private HashMap _$_findViewCache;

    private final void loadPreviewImage() {
        // A null URL leaves the photo view empty. The image is loaded only from onCreateView, so a
        // URL set afterwards has no effect until the view is recreated.
        if (this.imageUrl != null) {
            PhotoView photoView = this.previewImageView;
            ImageLoader.loadImage(photoView, this.imageUrl, null, DefaultRequestOptions.instance);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        Window window = dialog.getWindow();
        if (window != null) {
            // It has to be requested before the dialog's content is set.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    public void clearViewCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @OnClick(R.id.backButton)
    public final void onBackButtonClick() {
        dismiss();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The no-title style is paired with the app's dialog theme.
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_FishbowlDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment attaches the returned view itself. Binding
        // must come before loadPreviewImage, which reads previewImageView.
        View inflate = layoutInflater.inflate(R.layout.fragment_image_preview_dialog, viewGroup, false);
        ButterKnife.bind(this, inflate);
        loadPreviewImage();
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onStart() {
        Window window;
        super.onStart();
        // getDialog returns null when the fragment is not shown as a dialog, and then there is no
        // window to resize.
        if (getDialog() == null) {
            return;
        }
        Dialog dialog = getDialog();
        if (dialog != null && (window = dialog.getWindow()) != null) {
            // The window fills the screen. It is set in onStart, once the dialog exists.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
