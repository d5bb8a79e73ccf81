/*
 * A keyframe animation with no keyframes whose value comes entirely from its value callback, which
 * receives one fixed fallback value as both its start and end value. Progress is stored as given,
 * start progress is reported as 1, and listeners are notified only while a callback is set.
 */
package app.animation;

import java.util.Collections;

import app.value.Keyframe;
import app.value.ValueCallback;

public class StaticKeyframeAnimation<K, A> extends KeyframeAnimation<K, A> {
    private final A value;

    public StaticKeyframeAnimation(ValueCallback<A> valueCallback) {
        // The one-argument form leaves the fallback null, so the callback then gets null as both
        // its start and end value.
        this(valueCallback, null);
    }

    @Override
    float getStartProgress() {
        return 1.0f;
    }

    @Override
    public A getValue() {
        ValueCallback<A> valueCallback = this.valueCallback;
        A value = this.value;
        return valueCallback.resolveValue(0.0f, 0.0f, value, value, getProgress(), getProgress(), getProgress());
    }

    @Override
    A getValueInternal(Keyframe<K> keyframe, float keyframeProgress) {
        return getValue();
    }

    @Override
    public void notifyListeners() {
        if (this.valueCallback != null) {
            super.notifyListeners();
        }
    }

    @Override
    public void setProgress(float progress) {
        // Stores the progress without clamping and without notifying listeners.
        this.progress = progress;
    }

    public StaticKeyframeAnimation(ValueCallback<A> valueCallback, A value) {
        super(Collections.emptyList());
        setValueCallback(valueCallback);
        this.value = value;
    }
}
