package app.callback2;

import androidx.annotation.NonNull;

import request.ResponseParams;

/**
 * Receives a completed request's response as a non-null ResponseParams.
 */
public interface ResultCallback {
    void onResult(@NonNull ResponseParams responseParams);
}
