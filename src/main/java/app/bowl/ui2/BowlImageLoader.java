/*
 * Holds one bowl image source, either an in-memory bitmap or a URL, and the two setters keep them
 * exclusive by clearing the other one. loadBitmap hands back the bitmap wrapped in an Observable
 * or loads the URL through ImageUtils with the navigator's context. loadInto fills an ImageView,
 * preferring the URL path through the shared loader and otherwise setting the bitmap directly.
 */
package app.bowl.ui2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.vallevia.fishbowl.model.network.bowls.bowlCreation.BowlType;

import app.support.ImageUtils;
import app.navigation.Navigator;
import app.util.ImageLoaderKt;
import app.util.OutlineOptions;

import kotlin.Unit;

import io.reactivex.Observable;

import app.bowl.create.Visibility;

public class BowlImageLoader {

    public Visibility callback;
    public BowlType bowlType;
    public String imageKey;
    private String imageUrl;
    private Bitmap bitmap;
    public boolean cacheEnabled = true;
    public boolean animate = false;


    // Helpers

    private boolean hasUrl() {
        return !TextUtils.isEmpty(imageUrl);
    }

    private boolean hasBitmap() {
        return bitmap != null;
    }

    /**
     * Both no-op hooks are passed as the configuration lambdas for the loader, so it keeps its
     * default outline and request options; returning null satisfies the Kotlin Unit return type.
     */
    private static Unit noopOptionsAction(RequestOptions options) {
        return null;
    }
    private static Unit noopBuilderAction(OutlineOptions options) {
        return null;
    }

    // API

    public Observable<Bitmap> loadBitmap() {
        if (hasBitmap()) {
            return Observable.just(bitmap);
        } else {
            return ImageUtils.loadImage(imageUrl, Navigator.getInstance().getContext());
        }
    }

    public boolean hasImage() {
        return hasBitmap() || hasUrl();
    }

    /**
     * With neither a URL nor a bitmap set, nothing is drawn and the listener is never called.
     */
    public void loadInto(ImageView imageView, RequestListener<Drawable> listener) {
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoaderKt.loadImage(imageView, imageUrl, listener,
                    (options) -> noopBuilderAction(options),
                    (options) -> noopOptionsAction(options));
        } else if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            // Reports success by hand because no request ran: resource, model, target and data
            // source are all null, and only the final true (first resource) flag carries a value,
            // so listeners must tolerate nulls.
            listener.onResourceReady(null, null, null, null, true);
        }
    }

    public void setBitmap(Bitmap bitmap) {
        this.imageUrl = null;
        this.bitmap = bitmap;
    }

    public void setUrl(String url) {
        this.bitmap = null;
        this.imageUrl = url;
    }
}
