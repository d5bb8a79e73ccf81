/*
 * Lets the user pick an image and returns its path to the caller as the activity result. onCreate
 * reads the selection mode from the intent, falls back to ALL_IMAGES, and shows an
 * ImageSelectFragment in frameLayout with that mode in its arguments. A selected image, the
 * fragment's cancel and the back button all go through finishWithPath. A non-empty path finishes
 * with RESULT_OK and the path extra; null or empty sets RESULT_CANCELED, shows a
 * storage-permission snackbar and leaves finishing to a TickTimer.
 */
package com.vallevia.fishbowl.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.fragments.bowlCreation.ImageSelectFragment;
import com.vallevia.fishbowl.ui.activities.base.ActivityPresenter;
import com.vallevia.fishbowl.ui.activities.base.BaseActivity;
import com.vallevia.fishbowl.utils.PermissionSnackbar;

import app.support.FragmentTransactionBuilder;
import app.support.TickTimer;
import me.nereo.multi_image_selector.MultiImageSelectorFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

public final class ImageSelectActivity extends BaseActivity<ActivityPresenter>
    implements MultiImageSelectorFragment.Callback {

  @BindView(R.id.frameLayout) public FrameLayout frameLayout;

  /**
   * Set to ALL_IMAGES in the constructor and overwritten in onCreate; the enum has only that one
   * value.
   */
  private SelectionMode selectionMode;
  /**
   * Last path given to finishWithPath, possibly null; onBackPressed sends it again, so backing out
   * before any choice cancels.
   */
  private String selectedPath;
  private HashMap viewCache;

  public ImageSelectActivity() {
    super(false, 1, null);
    selectionMode = ImageSelectActivity.SelectionMode.ALL_IMAGES;
  }

  @Override
  public void clearViewCache() {
    HashMap hashMap = this.viewCache;
    if (hashMap != null) {
      hashMap.clear();
    }
  }

  @Override
  public void onBackPressed() {
    finishWithPath(selectedPath);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_fragment);
    ButterKnife.bind(this);
    setupToolbar(R.string.photos, 0.0F, 50.0F);

    ImageSelectActivity.SelectionMode mode = null;
    Intent intent = getIntent();
    if (intent != null) {
      Serializable serializable =  intent.getSerializableExtra("com.vallevia.fishbowl.activities.image_selection_mode");
      // An extra of another type, or no extra, yields null, which the next check turns into
      // ALL_IMAGES.
      mode = (serializable instanceof SelectionMode) ? (SelectionMode)serializable : null;
    }

    if (mode == null) {
      mode = ImageSelectActivity.SelectionMode.ALL_IMAGES;
    }

    selectionMode = mode;
    showImageSelector();
  }

  @SuppressLint({"MissingSuperCall"})
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    Intrinsics.checkParameterIsNotNull(outState, "outState");
  }

  @Override
  protected ActivityPresenter createPresenter() {
    return new ActivityPresenter();
  }

  private final void showImageSelector() {
    Bundle args = new Bundle();
    // The fragment gets the mode under the same key the intent used.
    args.putSerializable("com.vallevia.fishbowl.activities.image_selection_mode", this.selectionMode);

    ImageSelectFragment fragment = ImageSelectFragment.Companion.newInstance(args);
    fragment.setListener(new ImageSelectFragment.Listener() {
      @Override
      public void onCancel() {
        // Cancel passes a null path, which finishWithPath treats as cancelled.
        ImageSelectActivity.this.finishWithPath(null);
      }
    });

    FrameLayout container = this.frameLayout;
    if (container == null) {
      Intrinsics.throwUninitializedPropertyAccessException("frameLayout");
    }

    FragmentTransactionBuilder builder = new FragmentTransactionBuilder(container.getId());
    builder.setFragmentManager(getSupportFragmentManager());
    builder.setFragment(fragment);
    builder.setAddToBackStack(false);
    builder.replace();
  }

  private final void finishWithPath(final String imagePath) {
    this.selectedPath = imagePath;
    Intent result = new Intent();
    // Example: null or "" is cancelled, while "img.jpg" takes the else branch and finishes at
    // once.
    boolean canceled = (imagePath == null || imagePath.length() == 0);
    if (canceled) {
      // No image: ask for the storage permission and close after a delay
      setResult(RESULT_CANCELED);
      PermissionSnackbar permissionSnackbar = new PermissionSnackbar();
      FrameLayout container = this.frameLayout;
      if (container == null) {
        Intrinsics.throwUninitializedPropertyAccessException("frameLayout");
      }

      // The snackbar is anchored to frameLayout and uses the allow_storage_permission and settings
      // strings.
      permissionSnackbar.show(container, R.string.allow_storage_permission, R.string.settings);

      class FinishAfterDelay extends Lambda<Unit> implements Function0<Unit> {
          FinishAfterDelay() {
            super(0);
          }

          final void finishActivity() {
            ImageSelectActivity.this.finish();
          }

          @Override
          public Unit invoke() {
            this.finishActivity();
            return Unit.INSTANCE;
          }
        }

      // The activity closes only when TickTimer invokes FinishAfterDelay; until then it stays open
      // with RESULT_CANCELED already set.
      TickTimer timer = new TickTimer(new FinishAfterDelay(), 5000L, 1000L);
      timer.start();
    } else {
      result.putExtra("com.vallevia.fishbowl.activities.request_image_path", imagePath);
      // The path is sent under the request_image_path key.
      setResult(RESULT_OK, result);
      finish();
    }
  }

  /**
   * The first selection finishes the activity, so only one path is ever returned.
   */
  @Override
  public void onSingleImageSelected(String imagePath) {
    finishWithPath(imagePath);
  }

  /**
   * Unselecting an image and camera shots return nothing through this activity.
   */
  @Override
  public void onImageUnselected(String s) { }
  @Override
  public void onCameraShot(File file) { }

  @Override
  public void onImageSelected(String imagePath) {
    finishWithPath(imagePath);
  }

  public static enum SelectionMode {
    ALL_IMAGES;
  }
}
