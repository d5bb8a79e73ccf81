/*
 * Lets a RecyclerView row be swiped left to expose buttons painted behind it and routes taps on
 * them to their listeners. While a swipe is drawn, onChildDraw builds a row's buttons once per
 * position through populateButtons, caches them and paints them, recording each button's bounds. A
 * completed swipe keeps that position and its buttons and clears the cache, after which the touch
 * listener feeds events inside that row to a gesture detector whose single tap is matched against
 * those bounds.
 */
package app.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.Navigator;

import com.vallevia.fishbowl.R;

import java.util.ArrayList;
import java.util.List;

public abstract class SwipeCallback extends ItemTouchHelper.SimpleCallback {

	/**
	 * Computed once when the class loads: 30% of the screen width, e.g. 324 px on a 1080 px
	 * screen.
	 */
	private final static int SWIPE_THRESHOLD = (int) (ScreenUtils.getScreenWidth() * 0.30);
	private final RecyclerView recyclerView;
	private List<SwipeButton> buttons;

	private final GestureDetector gestureDetector;
	private final SparseArray<List<SwipeButton>> buttonCache;

	private int swipedPosition = -1;

	private boolean touchLocked;
	private List<Class> excludedViewClasses;
	private List<Integer> excludedViewTypes;
	private double lastDx;
	/**
	 * Starts as 0.5 and after each completed swipe becomes 0.5 times the button count times
	 * SWIPE_THRESHOLD; getSwipeThreshold hands this value to ItemTouchHelper.
	 */
	private float maxSwipeOffset = 0.5f;

	private final GestureDetector.SimpleOnGestureListener singleTapListener =
			new GestureDetector.SimpleOnGestureListener() {

				@Override
				public boolean onSingleTapConfirmed(MotionEvent e) {

					// Buttons hold the bounds from their last draw; the tap is consumed whether or
					// not one was hit.
					for (SwipeButton button : buttons) {
						if (button.handleTap(e.getX(), e.getY())) {
							return true;
						}
					}

					return true;
				}
			};

	public SwipeCallback(Context context, RecyclerView recyclerView) {
		// No drag directions and only left swipes; the touch listener and the ItemTouchHelper are
		// both attached during construction.
		super(0, ItemTouchHelper.LEFT);

		this.recyclerView = recyclerView;
		this.buttons = new ArrayList<>();

		gestureDetector = new GestureDetector(context, singleTapListener);
		recyclerView.setOnTouchListener(touchListener);

		buttonCache = new SparseArray<>();
		attachItemTouchHelper();
	}

	@Override
	public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
		return maxSwipeOffset;
	}

	@Override
	public float getSwipeEscapeVelocity(float defaultValue) {
		return defaultValue * 5;
	}

	@Override
	public float getSwipeVelocityThreshold(float defaultValue) {
		return defaultValue * 0.1f;
	}

	public abstract void populateButtons(RecyclerView.ViewHolder viewHolder, List<SwipeButton> buttons);

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

		int swipePosition = viewHolder.getAdapterPosition();

		// Asks the adapter to redraw the previously swiped row, closing its button strip, when a
		// different row is swiped.
		if (swipedPosition != swipePosition) recyclerView.getAdapter().notifyItemChanged(swipedPosition);

		swipedPosition = swipePosition;

		// Keeps the cached buttons for this row, or empties the current list when none were built;
		// clearing the cache makes later draws rebuild buttons through populateButtons.
		if (buttonCache.get(swipePosition) != null) {
			buttons = buttonCache.get(swipedPosition);
		} else {
			buttons.clear();
		}

		buttonCache.clear();
		maxSwipeOffset = 0.5f * buttons.size() * SWIPE_THRESHOLD;
	}

	private void drawButtons(Canvas c, View itemView, List<SwipeButton> buttons, int position, float dX) {
		float right = itemView.getRight();

		// dX is negative for a left swipe; negating and dividing gives each button's width. With
		// dX -300 and two buttons, the first spans right-150 to right and the second right-300 to
		// right-150, laid out right to left.
		dX = (dX * -1) / buttons.size();

		lastDx = dX;

		for (SwipeButton button : buttons) {
			float left = right - dX;

			button.draw(c, new RectF(left, itemView.getTop(), right, itemView.getBottom()), position);

			right = left;
		}
	}

	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
	                 RecyclerView.ViewHolder target) {
		return false;
	}

	@Override
	public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

		if (excludedViewTypes != null && excludedViewTypes.size() > 0) {
			if (excludedViewTypes.contains(viewHolder.getItemViewType())) {
				return 0;
			}
		}

		if (excludedViewClasses != null && excludedViewClasses.size() > 0) {
			if (excludedViewClasses.contains(viewHolder.getClass())) {
				return 0;
			}
		}

		return super.getSwipeDirs(recyclerView, viewHolder);
	}

	public void attachItemTouchHelper() {
		new ItemTouchHelper(this).attachToRecyclerView(recyclerView);
	}

	public void setExcludedViewClasses(List<Class> excludedViewClasses) {
		this.excludedViewClasses = excludedViewClasses;
	}

	public void setExcludedViewTypes(List<Integer> excludedViewTypes) {
		this.excludedViewTypes = excludedViewTypes;
	}

	public interface OnButtonClickListener {
		void onClick(int position);
	}

	public interface SwipeMarker {
	}

	public static class SwipeButton {
		private String title;
		private int buttonId;
		private int color;
		private int position;
		private RectF bounds;
		private OnButtonClickListener listener;
		private int fontResId = R.font.avenir_regular;

		public SwipeButton(String title, int buttonId, int color, OnButtonClickListener listener) {
			this.title = title;
			this.buttonId = buttonId;
			this.color = color;
			this.listener = listener;
		}

		public SwipeButton(String title, int buttonId, int color, int fontResId, OnButtonClickListener listener) {
			this.title = title;
			this.buttonId = buttonId;
			this.color = color;
			this.listener = listener;
			this.fontResId = fontResId;
		}

		public boolean handleTap(float x, float y) {
			// Before its first draw a button has no bounds and ignores taps; position is the
			// adapter position from that draw.
			if (bounds != null && bounds.contains(x, y)) {
				listener.onClick(position);
				return true;
			}
			return false;
		}

		public void draw(Canvas c, RectF bounds, int position) {
			Paint p = new Paint();
			p.setColor(color);

			c.drawRect(bounds, p);

			p.setColor(Color.WHITE);
			p.setTextSize(40);
			Rect textBounds = new Rect();

			float h = bounds.height();
			float w = bounds.width();

			p.setTextAlign(Paint.Align.LEFT);
			p.setTextSize(48);
			p.setTypeface(ResourcesCompat.getFont(Navigator.getInstance()
					                  .getContext(), fontResId));

			p.getTextBounds(title, 0, title.length(), textBounds);
			// Centres the text in the button, the textBounds offsets cancelling the glyph box's
			// own origin; the size 48 set above replaces the earlier 40.
			float x = w / 2f - textBounds.width() / 2f - textBounds.left;
			float y = h / 2f + textBounds.height() / 2f - textBounds.bottom;

			c.drawText(title, bounds.left + x, bounds.top + y, p);

			c.drawLine(bounds.right, bounds.top, bounds.right, bounds.bottom, p);

			this.bounds = bounds;
			this.position = position;

		}
	}

	private final View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			if (touchLocked) return true;

			if (swipedPosition < 0) return false;

			Point point = new Point((int) event.getRawX(), (int) event.getRawY());

			RecyclerView.ViewHolder swipeVH = recyclerView.findViewHolderForAdapterPosition(swipedPosition);
			if (swipeVH == null) return false;

			View swipedItem = swipeVH.itemView;

			Rect rect = new Rect();

			swipedItem.getGlobalVisibleRect(rect);

			if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) {

				// Only the vertical band of the swiped row is checked, comparing raw screen
				// coordinates with its global visible rect; returning false still lets the
				// RecyclerView handle the event.
				if (rect.top < point.y && rect.bottom > point.y) {
					gestureDetector.onTouchEvent(event);
				}

			}
			return false;
		}
	};

	@Override
	public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

		int pos = viewHolder.getAdapterPosition();

		View itemView = viewHolder.itemView;

		// A negative position, when the holder is not bound to an adapter item, is stored so the
		// touch listener ignores taps until another swipe.
		if (pos < 0) {
			swipedPosition = pos;
			return;
		}

		if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {

			List<SwipeButton> buffer = new ArrayList<>();

			if (buttonCache.get(pos) == null) {
				populateButtons(viewHolder, buffer);
				buttonCache.put(pos, buffer);
			} else {
				buffer = buttonCache.get(pos);
			}

			// Scales the swipe by button count: on a 1080 px row with a 324 px threshold and two
			// buttons, dX -540 becomes 2 * -540 * 324 / 1080 = -324. The scaled value also goes to
			// super, so the row moves with the buttons.
			dX = (buffer.size() * dX * SWIPE_THRESHOLD) / itemView.getWidth();
			drawButtons(c, itemView, buffer, pos, dX);
		}

		super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

	}
}
