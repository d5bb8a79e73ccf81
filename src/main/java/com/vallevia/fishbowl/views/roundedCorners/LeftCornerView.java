/*
 * Paints a solid color everywhere outside a circle of radius 20 dp whose center sits 20 dp in from
 * the top and left edges. This leaves a transparent rounded cutout in the top-left corner. The
 * color comes from the view's first styled attribute, or else the theme's primary color.
 */
package com.vallevia.fishbowl.views.roundedCorners;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.vallevia.fishbowl.R;


import app.theme.AttrUtils;

@Deprecated
public class LeftCornerView extends View {
	private final Path path = new Path();
	private Paint circlePaint;
	private Paint pathPaint;
	private int color;
	private final Context context;

	public LeftCornerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LeftCornerView, 0, 0);
		color = typedArray.getColor(0, AttrUtils.getThemeColor(this, R.attr.colorPrimary));
		typedArray.recycle();
		initPaints();
	}

	private void initPaints() {
		circlePaint = new Paint();
		// Both paints are fully transparent, so the circle and path drawn with them leave no
		// visible marks.
		circlePaint.setColor(Color.TRANSPARENT);
		circlePaint.setStrokeWidth(0f);
		pathPaint = new Paint();
		pathPaint.setColor(Color.TRANSPARENT);
		pathPaint.setStrokeWidth(0f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		path.reset();

		float radius = 20 * context.getResources().getDisplayMetrics().density;
		path.addCircle(radius, radius, radius, Path.Direction.CW);
		// The inverse fill makes the path cover the area outside the circle, and clipping to it
		// keeps drawColor out of the circle. At density 2.0 the radius is 40 px and the center is
		// (40, 40).
		path.setFillType(Path.FillType.INVERSE_EVEN_ODD);

		canvas.drawCircle(radius, radius, radius, circlePaint);
		canvas.drawPath(path, pathPaint);

		canvas.clipPath(path);

		canvas.drawColor(color);
	}

	public void setColor(int color) {
		this.color = color;
		requestLayout();
	}
}
