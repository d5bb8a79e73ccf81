/*
 * Paints a solid color everywhere outside a circle of radius 20 dp centered on the left edge, 20
 * dp down from the top. Only the circle's right half falls inside the view, so it cuts a
 * transparent rounded notch into the left edge. The color comes from the first styled attribute,
 * or else the theme's primary color.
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
public class RightCornerView extends View {
	private final Path path = new Path();
	private Paint circlePaint;
	private Paint pathPaint;
	private final Context context;
	private int color;

	public RightCornerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RightCornerView, 0, 0);
		color = typedArray.getColor(0, AttrUtils.getThemeColor(this, R.attr.colorPrimary));
		typedArray.recycle();
		initPaints();
	}

	private void initPaints() {
		circlePaint = new Paint();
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
		path.addCircle(0, radius, radius, Path.Direction.CW);
		// The inverse fill covers everything outside the circle; the clip then confines drawColor
		// to that area. At density 3.0 the radius is 60 px and the center is (0, 60).
		path.setFillType(Path.FillType.INVERSE_EVEN_ODD);

		canvas.drawCircle(0, radius, radius, circlePaint);
		canvas.drawPath(path, pathPaint);

		canvas.clipPath(path);

		canvas.drawColor(color);
	}
}
