package app.callback2;

import androidx.annotation.NonNull;

import request.Request2;

/**
 * Receives a completed request's response as a non-null Request2.
 */
public interface ResultCallback {
    void onResult(@NonNull Request2 responseParams);
}
