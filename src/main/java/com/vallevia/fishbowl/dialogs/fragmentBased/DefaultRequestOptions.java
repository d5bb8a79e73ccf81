/*
 * Supplies a one-argument Kotlin function that takes Glide RequestOptions, changes nothing and
 * returns Unit. ImagePreviewDialog passes the shared instance to ImageLoader.
 */
package com.vallevia.fishbowl.dialogs.fragmentBased;

import com.bumptech.glide.request.RequestOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DefaultRequestOptions extends Lambda<Unit> implements Function1<RequestOptions, Unit> {
    public static final DefaultRequestOptions instance = new DefaultRequestOptions();

    DefaultRequestOptions() {
        // 1 is the arity that Kotlin's Lambda base records.
        super(1);
    }

    @Override
    public Unit invoke(RequestOptions obj) {
        applyOptions(obj);
        return Unit.INSTANCE;
    }

    // Leaves the request options unchanged.
    public final void applyOptions(RequestOptions requestOptions) {
    }
}
