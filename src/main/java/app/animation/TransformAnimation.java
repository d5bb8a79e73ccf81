/*
 * Holds the optional animations behind one layer transform: anchor point, position, scale,
 * rotation, skew, skew angle and three opacities. They are built from an AnimatableTransform,
 * handed to a layer and a listener, advanced together by setProgress, and folded into a single
 * Matrix by getMatrix or getMatrixForRatio. applyValueCallback can attach a callback to any of
 * them, creating a fallback animation when the transform had none. Because of this, the fields can
 * change after construction, and the two registration methods only see the animations present when
 * they are called.
 */
package app.animation;

import android.graphics.Matrix;
import android.graphics.PointF;

import java.util.Collections;

import app.core.LottieProperty;
import app.layer.BaseLayer;
import app.model.AnimatableTransform;
import app.value.Keyframe;
import app.value.ScaleXY;
import app.value.ValueCallback;

public class TransformAnimation {
    private KeyframeAnimation<PointF, PointF> anchorPoint;
    private KeyframeAnimation<?, Float> endOpacity;
    private KeyframeAnimation<?, PointF> position;
    private KeyframeAnimation<Float, Float> rotation;
    private KeyframeAnimation<?, Float> startOpacity;

    private KeyframeAnimation<ScaleXY, ScaleXY> scale;
    private KeyframeAnimation<Integer, Integer> opacity;
    /**
     * One Matrix is reset and returned by both getMatrix and getMatrixForRatio, so a caller
     * holding the result sees it change on the next call.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Scratch matrices for the skew: A rotates to the skew axis, B shears and C rotates back. They
     * are refilled on each getMatrix call that has a skew.
     */
    private final Matrix skewMatrixA;
    private final Matrix skewMatrixB;
    private final Matrix skewMatrixC;
    private final float[] skewValues;
    /**
     * Skew amount in degrees, passed to tan in getMatrix. skewAngle sets the axis the shear is
     * applied along.
     */
    private ScalarKeyframeAnimation skew;
    private ScalarKeyframeAnimation skewAngle;

    /**
     * Each property whose part of the transform is null stays null. getMatrix and the other
     * methods skip null animations.
     */
    public TransformAnimation(AnimatableTransform transform) {
        this.anchorPoint = transform.c() == null ? null : transform.c().a();
        this.position = transform.f() == null ? null : transform.f().a();
        this.scale = transform.h() == null ? null : transform.h().a();
        this.rotation = transform.g() == null ? null : transform.g().a();
        // Skew parts are cast to ScalarKeyframeAnimation because getMatrix reads them through
        // getFloatValue.
        this.skew = transform.i() == null ? null : (ScalarKeyframeAnimation) transform.i().a();
        // The skew scratch matrices and array are always allocated, since a skew may also be added
        // later by a value callback.
        if (this.skew != null) {
            this.skewMatrixA = new Matrix();
            this.skewMatrixB = new Matrix();
            this.skewMatrixC = new Matrix();
            this.skewValues = new float[9];
        } else {
            this.skewMatrixA = new Matrix();
            this.skewMatrixB = new Matrix();
            this.skewMatrixC = new Matrix();
            this.skewValues = new float[9];
        }
        this.skewAngle = transform.j() == null ? null : (ScalarKeyframeAnimation) transform.j().a();
        if (transform.e() != null) {
            this.opacity = transform.e().a();
        }
        if (transform.k() != null) {
            this.startOpacity = transform.k().a();
        } else {
            this.startOpacity = null;
        }
        if (transform.d() != null) {
            this.endOpacity = transform.d().a();
        } else {
            this.endOpacity = null;
        }
    }

    /**
     * Zeroes the shared 9-element scratch array so each skew matrix starts clean before its
     * nonzero entries are written. skewValues is allocated in the constructor.
     */
    private void resetSkewValues() {
        for (int i = 0; i < 9; i++) {
            this.skewValues[i] = 0.0f;
        }
    }

    /**
     * Passes every field as it is at call time, nulls included. An animation created later by
     * applyValueCallback is not passed by an earlier call.
     */
    public void addAnimationsToLayer(BaseLayer layer) {
        layer.i(this.opacity);
        layer.i(this.startOpacity);
        layer.i(this.endOpacity);
        layer.i(this.anchorPoint);
        layer.i(this.position);
        layer.i(this.scale);
        layer.i(this.rotation);
        layer.i(this.skew);
        layer.i(this.skewAngle);
    }

    /**
     * Attaches the listener only to animations that exist now. An animation created afterwards by
     * applyValueCallback gets no listener from an earlier call.
     */
    public void addListener(KeyframeAnimation.AnimationListener listener) {
        KeyframeAnimation<Integer, Integer> opacity = this.opacity;
        if (opacity != null) {
            opacity.addUpdateListener(listener);
        }
        KeyframeAnimation<?, Float> startOpacity = this.startOpacity;
        if (startOpacity != null) {
            startOpacity.addUpdateListener(listener);
        }
        KeyframeAnimation<?, Float> endOpacity = this.endOpacity;
        if (endOpacity != null) {
            endOpacity.addUpdateListener(listener);
        }
        KeyframeAnimation<PointF, PointF> anchorPoint = this.anchorPoint;
        if (anchorPoint != null) {
            anchorPoint.addUpdateListener(listener);
        }
        KeyframeAnimation<?, PointF> position = this.position;
        if (position != null) {
            position.addUpdateListener(listener);
        }
        KeyframeAnimation<ScaleXY, ScaleXY> scale = this.scale;
        if (scale != null) {
            scale.addUpdateListener(listener);
        }
        KeyframeAnimation<Float, Float> rotation = this.rotation;
        if (rotation != null) {
            rotation.addUpdateListener(listener);
        }
        KeyframeAnimation skew = this.skew;
        if (skew != null) {
            skew.addUpdateListener(listener);
        }
        KeyframeAnimation skewAngle = this.skewAngle;
        if (skewAngle != null) {
            skewAngle.addUpdateListener(listener);
        }
    }

    /**
     * The property is matched by reference against LottieProperty constants, and the method
     * returns true when the callback was attached. Missing anchor, position, scale, rotation and
     * opacity animations are replaced by a StaticKeyframeAnimation. Its fallback is a new PointF,
     * a new ScaleXY, 0 degrees, 100 for opacity, or 100f for start and end opacity.
     */
    public <T> boolean applyValueCallback(T property, ValueCallback<T> callback) {
        if (property == LottieProperty.f) {
            KeyframeAnimation<PointF, PointF> anchorPoint = this.anchorPoint;
            if (anchorPoint == null) {
                this.anchorPoint = new StaticKeyframeAnimation((ValueCallback<PointF>) callback, new PointF());
                return true;
            }
            anchorPoint.setValueCallback((ValueCallback<PointF>) callback);
            return true;
        } else if (property == LottieProperty.g) {
            KeyframeAnimation<?, PointF> position = this.position;
            if (position == null) {
                this.position = new StaticKeyframeAnimation((ValueCallback<PointF>) callback, new PointF());
                return true;
            }
            position.setValueCallback((ValueCallback<PointF>) callback);
            return true;
        } else {
            // The split x and y callbacks apply only when position is a SplitPositionAnimation.
            // Otherwise these checks fall through the remaining branches and the method returns
            // false.
            if (property == LottieProperty.h) {
                KeyframeAnimation<?, PointF> position = this.position;
                if (position instanceof SplitPositionAnimation) {
                    ((SplitPositionAnimation) position).setXValueCallback((ValueCallback<Float>) callback);
                    return true;
                }
            }
            if (property == LottieProperty.i) {
                KeyframeAnimation<?, PointF> position = this.position;
                if (position instanceof SplitPositionAnimation) {
                    ((SplitPositionAnimation) position).setYValueCallback((ValueCallback<Float>) callback);
                    return true;
                }
            }
            if (property == LottieProperty.o) {
                KeyframeAnimation<ScaleXY, ScaleXY> scale = this.scale;
                if (scale == null) {
                    this.scale = new StaticKeyframeAnimation((ValueCallback<ScaleXY>) callback, new ScaleXY());
                    return true;
                }
                scale.setValueCallback((ValueCallback<ScaleXY>) callback);
                return true;
            } else if (property == LottieProperty.p) {
                KeyframeAnimation<Float, Float> rotation = this.rotation;
                if (rotation == null) {
                    // A static rotation is not a ScalarKeyframeAnimation, which is why getMatrix
                    // tests for StaticKeyframeAnimation before reading rotation.
                    this.rotation = new StaticKeyframeAnimation((ValueCallback<Float>) callback, Float.valueOf(0.0f));
                    return true;
                }
                rotation.setValueCallback((ValueCallback<Float>) callback);
                return true;
            } else if (property == LottieProperty.c) {
                KeyframeAnimation<Integer, Integer> opacity = this.opacity;
                if (opacity == null) {
                    this.opacity = new StaticKeyframeAnimation((ValueCallback<Integer>) callback, 100);
                    return true;
                }
                opacity.setValueCallback((ValueCallback<Integer>) callback);
                return true;
            } else if (property == LottieProperty.C) {
                KeyframeAnimation<?, Float> startOpacity = this.startOpacity;
                if (startOpacity == null) {
                    this.startOpacity = new StaticKeyframeAnimation((ValueCallback<Float>) callback, Float.valueOf(100.0f));
                    return true;
                }
                startOpacity.setValueCallback((ValueCallback<Float>) callback);
                return true;
            } else if (property == LottieProperty.D) {
                KeyframeAnimation<?, Float> endOpacity = this.endOpacity;
                if (endOpacity == null) {
                    this.endOpacity = new StaticKeyframeAnimation((ValueCallback<Float>) callback, Float.valueOf(100.0f));
                    return true;
                }
                endOpacity.setValueCallback((ValueCallback<Float>) callback);
                return true;
            } else if (property == LottieProperty.q) {
                // Skew and skew angle get a one-keyframe ScalarKeyframeAnimation at 0 rather than
                // a static animation, so getMatrix can still read them through getFloatValue.
                if (this.skew == null) {
                    this.skew = new ScalarKeyframeAnimation(Collections.singletonList(new Keyframe(Float.valueOf(0.0f))));
                }
                this.skew.setValueCallback((ValueCallback<Float>) callback);
                return true;
            } else if (property != LottieProperty.r) {
                return false;
            } else {
                if (this.skewAngle == null) {
                    this.skewAngle = new ScalarKeyframeAnimation(Collections.singletonList(new Keyframe(Float.valueOf(0.0f))));
                }
                this.skewAngle.setValueCallback((ValueCallback<Float>) callback);
                return true;
            }
        }
    }

    public KeyframeAnimation<?, Float> getEndOpacityAnimation() {
        return this.endOpacity;
    }

    /**
     * Each step is a pre-operation, so the result is position·rotation·skew·scale·(minus anchor).
     * A point is first shifted by minus the anchor, then scaled, skewed and rotated, and finally
     * moved to the position. A zero offset, a zero angle and a scale of exactly 1 on both axes are
     * skipped.
     */
    public Matrix getMatrix() {
        this.matrix.reset();
        KeyframeAnimation<?, PointF> position = this.position;
        if (position != null) {
            PointF value = position.getValue();
            if (value != null) {
                float x = value.x;
                if (!(x == 0.0f && value.y == 0.0f)) {
                    this.matrix.preTranslate(x, value.y);
                }
            }
        }
        KeyframeAnimation<Float, Float> rotation = this.rotation;
        if (rotation != null) {
            // A rotation created by applyValueCallback is read through getValue. A keyframed one
            // is read through getFloatValue on the cast.
            float degrees = rotation instanceof StaticKeyframeAnimation ? rotation.getValue().floatValue() : ((ScalarKeyframeAnimation) rotation).getFloatValue();
            if (degrees != 0.0f) {
                this.matrix.preRotate(degrees);
            }
        }
        ScalarKeyframeAnimation skew = this.skew;
        if (skew != null) {
            // The axis angle is 90 minus the skew angle. With no skew angle, cos is 0 and sin is
            // 1, the same as a skew angle of 0. For example, a skew angle of 30 gives 60 degrees,
            // so cos is 0.5 and sin is about 0.866.
            float cos = this.skewAngle == null ? 0.0f : (float) Math.cos(Math.toRadians(90.0f - this.skewAngle.getFloatValue()));
            ScalarKeyframeAnimation skewAngle = this.skewAngle;
            float sin = skewAngle == null ? 1.0f : (float) Math.sin(Math.toRadians(90.0f - skewAngle.getFloatValue()));
            // For example, a skew of 45 degrees gives tan 1, so each y gains one times x.
            float tan = (float) Math.tan(Math.toRadians(skew.getFloatValue()));
            // Skew is built as: rotate to the skew axis, shear, rotate back.
            resetSkewValues();
            // setValues reads the nine values row by row, so indices 1 and 3 are the off-diagonal
            // terms. The zeros left by resetSkewValues keep translation and perspective empty.
            // setValues copies the array, so one scratch array can be refilled for the next
            // matrix.
            float[] rotationValues = this.skewValues;
            rotationValues[0] = cos;
            rotationValues[1] = sin;
            rotationValues[3] = -sin;
            rotationValues[4] = cos;
            rotationValues[8] = 1.0f;
            this.skewMatrixA.setValues(rotationValues);
            resetSkewValues();
            float[] shearValues = this.skewValues;
            shearValues[0] = 1.0f;
            shearValues[3] = tan;
            shearValues[4] = 1.0f;
            shearValues[8] = 1.0f;
            this.skewMatrixB.setValues(shearValues);
            resetSkewValues();
            float[] inverseRotationValues = this.skewValues;
            inverseRotationValues[0] = cos;
            inverseRotationValues[1] = -sin;
            inverseRotationValues[3] = sin;
            inverseRotationValues[4] = cos;
            inverseRotationValues[8] = 1.0f;
            this.skewMatrixC.setValues(inverseRotationValues);
            // B.preConcat(A) yields B·A and then C·B·A. A point is rotated by A, sheared by B and
            // rotated back by C, the transpose of A, before the result joins the main matrix.
            this.skewMatrixB.preConcat(this.skewMatrixA);
            this.skewMatrixC.preConcat(this.skewMatrixB);
            this.matrix.preConcat(this.skewMatrixC);
        }
        KeyframeAnimation<ScaleXY, ScaleXY> scale = this.scale;
        if (scale != null) {
            ScaleXY scaleValue = scale.getValue();
            if (!(scaleValue.b() == 1.0f && scaleValue.c() == 1.0f)) {
                this.matrix.preScale(scaleValue.b(), scaleValue.c());
            }
        }
        KeyframeAnimation<PointF, PointF> anchorPoint = this.anchorPoint;
        if (anchorPoint != null) {
            PointF anchorValue = anchorPoint.getValue();
            if (anchorValue != null) {
                float anchorX = anchorValue.x;
                if (!(anchorX == 0.0f && anchorValue.y == 0.0f)) {
                    this.matrix.preTranslate(-anchorX, -anchorValue.y);
                }
            }
        }
        return this.matrix;
    }

    /**
     * Applies a fraction of the transform. Position is multiplied by ratio, each scale factor is
     * raised to the power ratio, and the rotation angle is multiplied by ratio around the anchor
     * point. Skew plays no part. For example, ratio 0.5 with position (10, 20), scale 4 and
     * rotation 90 gives translate (5, 10), scale 2 and rotate 45. Ratio 0 gives the identity.
     */
    public Matrix getMatrixForRatio(float ratio) {
        KeyframeAnimation<?, PointF> position = this.position;
        PointF anchorValue = null;
        PointF positionValue = position == null ? null : position.getValue();
        KeyframeAnimation<ScaleXY, ScaleXY> scale = this.scale;
        ScaleXY scaleValue = scale == null ? null : scale.getValue();
        this.matrix.reset();
        if (positionValue != null) {
            this.matrix.preTranslate(positionValue.x * ratio, positionValue.y * ratio);
        }
        if (scaleValue != null) {
            this.matrix.preScale((float) Math.pow(scaleValue.b(), ratio), (float) Math.pow(scaleValue.c(), ratio));
        }
        KeyframeAnimation<Float, Float> rotation = this.rotation;
        if (rotation != null) {
            float floatValue = rotation.getValue().floatValue();
            KeyframeAnimation<PointF, PointF> anchorPoint = this.anchorPoint;
            if (anchorPoint != null) {
                anchorValue = anchorPoint.getValue();
            }
            // The rotation pivots on the anchor point, or on the origin when there is no anchor
            // animation or it has no value.
            this.matrix.preRotate(floatValue * ratio, anchorValue == null ? 0.0f : anchorValue.x, anchorValue != null ? anchorValue.y : 0.0f);
        }
        return this.matrix;
    }

    public KeyframeAnimation<?, Integer> getOpacityAnimation() {
        return this.opacity;
    }

    public KeyframeAnimation<?, Float> getStartOpacityAnimation() {
        return this.startOpacity;
    }

    /**
     * Gives every present animation the same progress, skew and skew angle included, so the next
     * getMatrix call reads current values. StaticKeyframeAnimation only stores the value.
     */
    public void setProgress(float progress) {
        KeyframeAnimation<Integer, Integer> opacity = this.opacity;
        if (opacity != null) {
            opacity.setProgress(progress);
        }
        KeyframeAnimation<?, Float> startOpacity = this.startOpacity;
        if (startOpacity != null) {
            startOpacity.setProgress(progress);
        }
        KeyframeAnimation<?, Float> endOpacity = this.endOpacity;
        if (endOpacity != null) {
            endOpacity.setProgress(progress);
        }
        KeyframeAnimation<PointF, PointF> anchorPoint = this.anchorPoint;
        if (anchorPoint != null) {
            anchorPoint.setProgress(progress);
        }
        KeyframeAnimation<?, PointF> position = this.position;
        if (position != null) {
            position.setProgress(progress);
        }
        KeyframeAnimation<ScaleXY, ScaleXY> scale = this.scale;
        if (scale != null) {
            scale.setProgress(progress);
        }
        KeyframeAnimation<Float, Float> rotation = this.rotation;
        if (rotation != null) {
            rotation.setProgress(progress);
        }
        KeyframeAnimation skew = this.skew;
        if (skew != null) {
            skew.setProgress(progress);
        }
        KeyframeAnimation skewAngle = this.skewAngle;
        if (skewAngle != null) {
            skewAngle.setProgress(progress);
        }
    }
}
