/*
 * Turns bitmaps into JPEG multipart upload requests and loads bitmaps for display, using RxJava
 * observables. Each of the four request builders returns a cold Observable whose work runs on
 * subscription. It scales the bitmap so no side exceeds 1280 px, compresses it to JPEG at quality
 * 70 and wraps it as a form part. It then adds form fields, emits one UploadRequest and completes,
 * or errors if compression fails. Loading goes through Glide into the two bitmap targets, which
 * forward the result to the emitter. The shared ImageCache holds payloads so loadImage can serve a
 * stored key without a Glide URL load.
 */
package app.support;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.vallevia.fishbowl.model.RequestCommentBody;
import com.vallevia.fishbowl.model.SignType;
import com.vallevia.fishbowl.model.network.ImagePayload;
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors;
import com.vallevia.fishbowl.model.network.bowls.bowl.FeedItemType;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import app.dravetra.RetryableRequest;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import timber.log.Timber;

public class ImageUtils {

    /**
     * Loads the payload's image and stores it in the image cache under the given key.
     */
    public static void uploadPayloadImage(String requestKey, @NotNull ImagePayload payload, Context context) {
        // Creating the observable starts nothing; Glide loads the payload's image path only on
        // subscription, and PathBitmapTarget forwards the result to the emitter.
        Observable<Bitmap> loadBitmap = Observable.create(emitter -> loadPayloadBitmap(context, payload, emitter));
        RetryableRequest<Bitmap> imageRequest = new RetryableRequest<>();
        imageRequest.setObservable(loadBitmap);
        // On success the bitmap is attached to the payload and the payload is stored under
        // requestKey, which is the key loadImage looks up to take the cached path.
        imageRequest.setOnSuccess(bitmap -> cachePayloadBitmap(payload, requestKey, bitmap));
        // The backend errors passed to this callback are not used; only the throwable is reported.
        imageRequest.setOnError((throwable, errors) -> reportUploadError(throwable, errors));
    }

    /**
     * Compress bitmap for preview/upload.
     *
     * @param bitmap Bitmap image to be compressed
     *
     * @return New compressed bitmap
     */
    public static Bitmap compressBitmap(final Bitmap bitmap) {
        // A first pass at quality 70 sets the size to beat; if it is already small enough, the
        // loop is skipped and this output is decoded.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);

        int quality = 100;

        // Integer division makes the limit coarse: 103,423 bytes gives 100 and passes, while
        // 103,424 gives 101 and retries. Retries start over at quality 100 and step down by 10,
        // through 90, 80 and on to 30. After 30 the quality is 20, and the next check breaks with
        // the quality-30 output even if it is still over the limit.
        while (out.toByteArray().length / 1024 > 100) {
            if (quality < 30) break;

            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        }

        // Decoding the JPEG bytes yields a new bitmap with the same dimensions as the input but
        // with the compression loss applied.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()), null, null);
    }

    /**
     * Create image part from bitmap using scaled down version
     *
     * @param userImage Bitmap to convert
     * @return Bitmap image part for API or null if something goes wrong
     */
    public static MultipartBody.Part createImagePart(Bitmap userImage) {
        // Each side is capped at 1280 px first; callers that already scaled get the same bitmap
        // back, since scaleBitmap changes nothing at or under that size.
        userImage = scaleBitmap(userImage);

        // Save bitmap to byte array
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // A false result from compress is the only path to null, which the callers in this class
        // turn into an onError. On success the data is sent as form field picture with file name
        // image.jpg.
        if (userImage.compress(Bitmap.CompressFormat.JPEG, 70, stream)) {

            // Get byte array
            byte[] imageData = stream.toByteArray();

            // Create request body for reading data
            RequestBody imageBody = RequestBody.create(
                    MediaType.parse("image/jpeg"), imageData);

            // Return image part
            return MultipartBody.Part.createFormData(
                    "picture", "image.jpg", imageBody);
        }
        return null;
    }

    /**
     * Create image part from bitmap using scaled down version
     *
     * @param userImage Bitmap to convert
     * @return Bitmap image part for API or null if something goes wrong
     */
    public static MultipartBody.Part createNamedImagePart(Bitmap userImage, String name) {
        // Works like createImagePart except that the form field takes the given name;
        // buildJoinRequest passes photo.
        userImage = scaleBitmap(userImage);

        // Save bitmap to byte array
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        if (userImage.compress(Bitmap.CompressFormat.JPEG, 70, stream)) {

            // Get byte array
            byte[] imageData = stream.toByteArray();

            // Create request body for reading data
            RequestBody imageBody = RequestBody.create(
                    MediaType.parse("image/jpeg"), imageData);

            // Return image part
            return MultipartBody.Part.createFormData(
                    name, "image.jpg", imageBody);
        }
        return null;
    }

    public static Observable<MultipartBody.Part> toImagePartObservable(final Bitmap bitmap) {
        // The conversion runs on subscription, and each subscription converts the bitmap again.
        return Observable.create(emitter -> emitImagePart(bitmap, emitter));
    }

    public static Observable<UploadRequest> createCommentRequest(Bitmap image, RequestCommentBody body) {
        return buildCommentRequest(image, body);
    }

    public static Observable<UploadRequest> createJoinRequest(Bitmap image, String joinReason, String multipleChoiceAnswer) {
        return buildJoinRequest(image, joinReason, multipleChoiceAnswer);
    }

    /**
     * Create feed image upload request
     *
     * @param bitmap Bitmap to be uploaded
     * @return Upload request
     */
    public static Observable<UploadRequest> createFeedRequest(Bitmap bitmap, SignType signType, FeedItemType contentType, String feedId, String messageData) {
        // Sends contentId under the feedId key; createPostRequest differs only by sending it as
        // postId.
        return buildRequest(bitmap, signType, contentType, feedId, false, messageData);
    }

    /**
     * Create post image upload request
     *
     * @param bitmap Bitmap to be uploaded
     * @return Upload request
     */
    public static Observable<UploadRequest> createPostRequest(Bitmap bitmap, SignType signType, FeedItemType contentType, String postId, String messageData) {
        return buildRequest(bitmap, signType, contentType, postId, true, messageData);
    }

    /**
     * Loads a downsampled and compressed bitmap from the given uri
     *
     * @param resolver Android content resolver
     * @param imagePath Image uri
     *
     * @return Scaled down bitmap, or null if the image size can't be read
     * @throws FileNotFoundException if cant get image input stream
     * @throws IOException if closing stream fails
     */
    public static Bitmap loadScaledBitmap(ContentResolver resolver, Uri imagePath) throws FileNotFoundException, IOException {
        // The uri is read twice. This first pass decodes bounds only, so no pixels are allocated,
        // and the stream is closed once the decode has read it.
        InputStream inputStream = resolver.openInputStream(imagePath);

        // Get image size
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        bmOptions.inDither = true;
        bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//important

        BitmapFactory.decodeStream(inputStream, null, bmOptions);
        inputStream.close();

        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        // Ready for reading image
        int scaleFactor = 1;
        // Bounds come back as -1 when the data can't be decoded as an image, and the method
        // returns null without a second read.
        if (photoW == -1 || photoH == -1) {
            return null;
        }

        // Calculate scaling
        if (photoW >= photoH && photoW > 1280) {
            // The factor is the longer side over 1280, truncated. A 4000x3000 image gives 3.125,
            // so 3, while 2000x1500 gives 1.56, so 1 and no downsampling. Squares take this
            // branch.
            scaleFactor = (int) ((float) photoW / 1280f);
        } else if (photoW < photoH && photoH > 1280) {
            scaleFactor = (int) ((float) photoH / 1280f);
        }
        // An image exactly at or under the limit keeps factor 1.
        if (scaleFactor <= 0) {
            scaleFactor = 1;
        }

        // Set scaling
        bmOptions = new BitmapFactory.Options();
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inDither = true;
        bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//important

        // Read scaled image
        inputStream = resolver.openInputStream(imagePath);

        Bitmap selectedImage = BitmapFactory.decodeStream(inputStream, null, bmOptions);
        inputStream.close();
        // The downsampled bitmap can still exceed 1280 px on a side, as in the 2000x1500 case;
        // compressBitmap keeps the dimensions and only lowers the JPEG quality.
        return compressBitmap(selectedImage);
    }

    private static void loadPayloadBitmap(Context context, @NotNull ImagePayload payload, ObservableEmitter<Bitmap> emitter) throws Exception{
        // The result arrives through PathBitmapTarget, which emits the bitmap and completes, or
        // errors if the load fails.
        Glide.with(context)
                .asBitmap()
                .load(payload.getImagePath())
                .into(new PathBitmapTarget(emitter));
    }

    /**
     * Returns null as the Kotlin Unit value the callback type requires. The payload is stored with
     * its bitmap already set.
     */
    private static Unit cachePayloadBitmap(ImagePayload payload, String requestKey, Bitmap bitmap) {
        payload.setBitmap(bitmap);
        ImageCache.INSTANCE.putImage(requestKey, payload);
        return null;
    }

    private static Unit reportUploadError(Throwable throwable, FishbowlBackendErrors backendErrors) {
        // The error goes both to Crashlytics and to the Timber log.
        FirebaseCrashlytics.getInstance().recordException(throwable);
        Timber.e(throwable);
        return null;
    }

    private static void emitImagePart(Bitmap bitmap, ObservableEmitter<MultipartBody.Part> emitter) throws Exception{
        // Disposal is checked before the conversion and again before emitting, because the
        // subscriber may dispose while the bitmap is being converted; a disposed emitter receives
        // nothing.
        if(!emitter.isDisposed()) {
            MultipartBody.Part image = createImagePart(bitmap);
            if (image == null) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new Exception("Can't convert bitmap"));
                }
            } else {
                if (!emitter.isDisposed()) {
                    emitter.onNext(image);
                    emitter.onComplete();
                }
            }
        }
    }

    private static void emitCachedBitmap(@NotNull ImagePayload payload, ObservableEmitter<Bitmap> emitter) throws Exception{
        // A payload with no bitmap yields an observable that emits nothing and only completes.
        if (payload.getBitmap() != null) {
            emitter.onNext(payload.getBitmap());
        }
        // recycleImage is called for the payload's key after onNext, on every subscription,
        // whether or not a bitmap was emitted.
        ImageCache.INSTANCE.recycleImage(payload.getKey());
        emitter.onComplete();
    }

    private static void loadUrlBitmap(Context context, String url, ObservableEmitter<Bitmap> emitter) throws Exception{
        // The string is handed to Glide as a URL; UrlBitmapTarget forwards the result.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new UrlBitmapTarget(emitter));
    }

    public static Observable<Bitmap> loadImage(String imageUrlOrKey, Context context) {
        // The cache is checked when loadImage is called, not on subscription, so a later change to
        // the cache does not alter which path this observable takes.
        final ImagePayload payload = ImageCache.INSTANCE.getImage(imageUrlOrKey);
        if (payload != null) {
            return Observable.create(emitter -> emitCachedBitmap(payload, emitter));
        } else {
            // Any string not found in the cache is treated as a URL.
            return Observable.create(emitter -> loadUrlBitmap(context, imageUrlOrKey, emitter));
        }
    }

    public static Bitmap scaleBitmap(Bitmap bitmap) {
        // Load scaled image if larger
        if (bitmap.getWidth() > 1280 || bitmap.getHeight() > 1280) {
            float scalingFactor;

            // The longer side becomes 1280 and the other side is scaled by the same factor and
            // truncated. A 4000x3000 image gives a factor of 0.32 and becomes 1280x960, while
            // 1000x3000 takes the else branch and becomes 426x1280. Squares also take the else
            // branch.
            if (bitmap.getWidth() > bitmap.getHeight()) {
                scalingFactor = 1280f / ((float) bitmap.getWidth());
                bitmap = Bitmap.createScaledBitmap(bitmap,
                        1280,
                        (int)((float)bitmap.getHeight() * scalingFactor),
                        true);
            } else {
                scalingFactor = 1280f / ((float) bitmap.getHeight());
                bitmap = Bitmap.createScaledBitmap(bitmap,
                        (int)((float)bitmap.getWidth() * scalingFactor),
                        1280,
                        true);
            }
        }
        return bitmap;
    }

    /**
     * Holder filled by the request builders: the JPEG form part plus the named fields sent with
     * it.
     */
    public static class UploadRequest {
        public MultipartBody.Part imagePart;
        public Map<String, RequestBody> fields;
    }

    /**
     * Builds comment image upload request
     *
     *      - Sets required parameters to request
     *
     * @param sourceBitmap Source image
     * @return Observable to be used in API
     */
    private static Observable<UploadRequest> buildCommentRequest(final Bitmap sourceBitmap, final RequestCommentBody commentBody) {
        // The work happens per subscription; nothing is computed when createCommentRequest is
        // called.
        return Observable.create(new ObservableOnSubscribe<UploadRequest>() {
            @Override
            public void subscribe(ObservableEmitter<UploadRequest> emitter) throws Exception {
                // Check if disposed
                if (!emitter.isDisposed()) {

                    // Create upload request object
                    UploadRequest request = new UploadRequest();

                    // The scaled bitmap is kept so that the width and height fields describe the
                    // uploaded image, not the source.
                    Bitmap bitmap = scaleBitmap(sourceBitmap);

                    // Create image part
                    request.imagePart = createImagePart(bitmap);

                    // Check if part creation was successful
                    if (request.imagePart == null) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Exception("Can't convert bitmap"));
                        }
                    } else {

                        Map<String, RequestBody> body  = new HashMap<>();
                        // commentType is sent as the string form of its value, and the message
                        // type is always PHOTO, sent through its toInt code.
                        body.put("commentType", formDataBody(String.valueOf(commentBody.getCommentType())));
                        body.put("contentId", formDataBody(commentBody.getContentId()));
                        body.put("messageType", formDataBody(String.valueOf(FeedItemType.PHOTO.toInt())));
                        // signType is optional here. When present it is sent as its enum ordinal,
                        // so reordering the SignType constants changes the value sent.
                        if(commentBody.getSignType() != null)
                            body.put("signType", formDataBody(String.valueOf(commentBody.getSignType().ordinal())));
                        body.put("messageData[width]", formDataBody(String.valueOf(bitmap.getWidth())));
                        body.put("messageData[height]", formDataBody(String.valueOf(bitmap.getHeight())));
                        // Text is added only when the message data and its text are both non-null;
                        // an empty string is still sent.
                        if(commentBody.getMessageData() != null && commentBody.getMessageData().getText() != null) {
                            body.put("messageData[text]", formDataBody(commentBody.getMessageData().getText()));
                        }

                        request.fields = body;

                        // Emit parts
                        if (!emitter.isDisposed()) {
                            emitter.onNext(request);
                            emitter.onComplete();
                        }
                    }
                }
            }

            // Every field in this request uses the multipart/form-data media type.
            private RequestBody formDataBody(String string) {
                return RequestBody.create(MediaType.parse("multipart/form-data"), string);
            }
        });
    }

    private static Observable<UploadRequest> buildJoinRequest(final Bitmap sourceBitmap, final String joinReason, final String multipleChoiceAnswer) {
        return Observable.create(new ObservableOnSubscribe<UploadRequest>() {
            @Override
            public void subscribe(ObservableEmitter<UploadRequest> emitter) throws Exception {
                // Check if disposed
                if (!emitter.isDisposed()) {

                    // Create upload request object
                    UploadRequest request = new UploadRequest();

                    // The part is sent under the field name photo rather than picture. scaleBitmap
                    // runs again inside createNamedImagePart, but it changes nothing on the
                    // already scaled bitmap.
                    request.imagePart = createNamedImagePart(scaleBitmap(sourceBitmap), "photo");

                    // Check if part creation was successful
                    if (request.imagePart == null) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Exception("Can't convert bitmap"));
                        }
                    } else {

                        Map<String, RequestBody> body  = new HashMap<>();
                        // Both answers are optional; with neither, the request carries only the
                        // image and an empty field map.
                        if (joinReason != null) {
                            body.put("joinReason",  formDataBody(joinReason));
                        }
                        if (multipleChoiceAnswer != null) {
                            body.put("multipleChoiceAnswer", formDataBody(multipleChoiceAnswer));
                        }

                        request.fields = body;

                        // Emit parts
                        if (!emitter.isDisposed()) {
                            emitter.onNext(request);
                            emitter.onComplete();
                        }
                    }
                }
            }

            private RequestBody formDataBody(String string) {
                return RequestBody.create(MediaType.parse("multipart/form-data"), string);
            }
        });
    }

    /**
     * Builds feed/post image upload request data.
     *
     *
     * @param sourceBitmap Source image
     * @param isPost true if post, false if feed
     * @return Observable to be used in API
     */
    private static Observable<UploadRequest> buildRequest(final Bitmap sourceBitmap,
                                                   final SignType signType,
                                                   final FeedItemType messageType,
                                                   final String contentId,
                                                   final boolean isPost,
                                                   final String messageData) {
        return Observable.create(new ObservableOnSubscribe<UploadRequest>() {
            @Override
            public void subscribe(ObservableEmitter<UploadRequest> emitter) {
                // Check if disposed
                if (!emitter.isDisposed()) {

                    // Create upload request object
                    UploadRequest request = new UploadRequest();

                    Bitmap bitmap = scaleBitmap(sourceBitmap);

                    // Create image part
                    request.imagePart = createImagePart(bitmap);

                    // Check if part creation was successful
                    if (request.imagePart == null) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Exception("Can't convert bitmap"));
                        }
                    } else {

                        // Build body data in hashmap
                        Map<String, RequestBody> body;
                        body = new HashMap<>();
                        // isPost only picks the key for contentId: postId for posts, feedId for
                        // feeds.
                        if (isPost) {
                            body.put("postId", formDataBody(contentId));
                        } else {
                            body.put("feedId", formDataBody(contentId));
                        }
                        // Unlike in the comment builder, signType and messageType must be non-null
                        // here. Both are dereferenced without a check and sent as enum ordinals.
                        body.put("signType", formDataBody(String.valueOf(signType.ordinal())));
                        body.put("messageType", formDataBody(String.valueOf(messageType.ordinal())));
                        body.put("messageData[width]", formDataBody(String.valueOf(bitmap.getWidth())));
                        body.put("messageData[height]", formDataBody(String.valueOf(bitmap.getHeight())));
                        // TextUtils.isEmpty skips both null and empty text. The text is sent as
                        // text/plain, while the other fields use multipart/form-data.
                        if (!TextUtils.isEmpty(messageData)) {
                            body.put("messageData[text]", plainTextBody(messageData));
                        }

                        // Add data to request
                        request.fields = body;

                        // Emit parts
                        if (!emitter.isDisposed()) {
                            emitter.onNext(request);
                            emitter.onComplete();
                        }
                    }
                }
            }

            private RequestBody plainTextBody(String string) {
                return RequestBody.create(MediaType.parse("text/plain"), string);
            }

            private RequestBody formDataBody(String string) {
                return RequestBody.create(MediaType.parse("multipart/form-data"), string);
            }
        });
    }
}
