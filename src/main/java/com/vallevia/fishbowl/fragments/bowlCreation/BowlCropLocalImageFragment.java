/*
 * Lets the user crop a local image file and hands the result to a listener. Once the view is
 * bound, the path given to setImagePath is loaded into the crop view as a file URI. The Done
 * action in the options menu starts an asynchronous crop, with a progress dialog covering the
 * wait. The cropped bitmap then goes to the listener set by setCropListener. Both setters return
 * the fragment so they can be chained, and the path must be set before the view is created.
 */
package com.vallevia.fishbowl.fragments.bowlCreation;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.vallevia.fishbowl.R;
import dialogs.ProgressDialogs;
import com.canhub.cropper.CropImageView;

public class BowlCropLocalImageFragment extends Fragment {

	public interface CropResultListener {
		void onImageCropped(Bitmap bitmap);
	}

	@BindView(R.id.crop_image_view) CropImageView cropImageView;

	private String imagePath;
	private CropResultListener listener;
	private MaterialDialog pendingDialog;

	private void cropAndReturn() {
		// The dialog stays up until the async crop calls back, or until a later Done tap replaces
		// it.
		if (pendingDialog != null) {
			pendingDialog.dismiss();
		}
		final MaterialDialog progressDialog = ProgressDialogs.create(getContext());
		pendingDialog = progressDialog;
		progressDialog.show();
		// Each Done tap replaces the completion listener, so the callback closes the dialog from
		// the latest tap. When no listener is set, the bitmap is discarded.
		cropImageView.setOnCropImageCompleteListener((view, result) -> {
			progressDialog.dismiss();
			if (listener != null) {
				listener.onImageCropped(result.getBitmap(view.getContext()));
			}
		});

		// Crops to JPEG at quality 90 with a width and height of 0 and no resize option, so the
		// crop is returned without resizing.
		cropImageView.croppedImageAsync(Bitmap.CompressFormat.JPEG, 90, 0, 0, CropImageView.RequestSizeOptions.NONE, null);
	}

	private void loadSourceImage() {
		final String fullUri = "file://" + imagePath;
		final Uri uri = Uri.parse(fullUri);
		cropImageView.setImageUriAsync(uri);
	}

	public BowlCropLocalImageFragment setCropListener(CropResultListener listener) {
		this.listener = listener;
		return this;
	}

	public BowlCropLocalImageFragment setImagePath(String imagePath) {
		this.imagePath = imagePath;
		return this;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Item id 552 is the value onOptionsItemSelected checks, so changing one means changing
		// the other.
		menu.add(Menu.NONE, 552, 2, "Done").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_crop_image, container, false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 552) {
			cropAndReturn();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);

		// Opting into the options menu here is what makes the Done action appear.
		setHasOptionsMenu(true);

		loadSourceImage();
	}
}
