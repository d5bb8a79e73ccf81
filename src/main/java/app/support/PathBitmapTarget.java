package app.support;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import io.reactivex.ObservableEmitter;

/**
 * Glide target for payload image paths. It relays one bitmap, then completes.
 */
class PathBitmapTarget extends SimpleTarget<Bitmap> {
    final ObservableEmitter emitter;

    PathBitmapTarget(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
        // Results that arrive after disposal are dropped. A failed Glide load never reaches this
        // method, so the emitter gets no error from it.
        if (!emitter.isDisposed()) {
            if (resource != null) {
                emitter.onNext(resource);
                emitter.onComplete();
            } else {
                emitter.onError(new Exception("Failed to convert bitmap"));
            }
        }
    }
}
