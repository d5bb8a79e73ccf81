/*
 * Glide target that turns one bitmap load for loadPayloadBitmap into RxJava events. A ready bitmap
 * is emitted and the stream completed, and a failed load becomes an error. Nothing is signalled
 * once the emitter is disposed.
 */
package app.support;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import io.reactivex.ObservableEmitter;

class PathBitmapTarget extends SimpleTarget<Bitmap> {
    final ObservableEmitter emitter;

    PathBitmapTarget(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
        // Results that arrive after disposal are dropped.
        if (!emitter.isDisposed()) {
            // A null resource is reported as an error rather than as an empty completion.
            if (resource != null) {
                emitter.onNext(resource);
                emitter.onComplete();
            } else {
                emitter.onError(new Exception("Failed to convert bitmap"));
            }
        }
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        if (!emitter.isDisposed()) {
            emitter.onError(new Exception("Failed to load bitmap"));
        }
    }
}
