/*
 * Abstract receiver for a request response that carries a fixed start and end bound, set once at
 * construction.
 */
package app.callback2;

import androidx.annotation.NonNull;

import request.ResponseParams;

public abstract class IntRangeCallback {
    public final int start;
    public final int end;

    public IntRangeCallback(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public abstract void onResult(@NonNull ResponseParams responseParams);
}
