/*
 * An ImageView that shows one bitmap, optionally rotated, through a matrix built in two parts.
 * baseMatrix fits the rotated bitmap into the view at no more than 2x, and suppMatrix holds the
 * user's zoom and pan on top. Each change rebuilds displayMatrix as base then supp and applies it,
 * and most changes then recentre the image. A bitmap set before the view has a width waits as a
 * runnable that onLayout applies. Zoom animations are runnables posted to handler on the thread
 * that created the view.
 */
package com.zenravio.penglish.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewTouchBase extends ImageView {

	protected Matrix baseMatrix;
	protected Matrix suppMatrix;
	protected Matrix displayMatrix;
	protected float[] matrixValues;
	/**
	 * These are the zoom limits that zoomIn and zoomOut check, in suppMatrix scale units. They
	 * stay 0 until a bitmap state is applied.
	 */
	protected float minScale;
	protected float maxScale;
	protected RotatableBitmap displayState;
	/**
	 * Set by onLayout and -1 before the first layout. computeMaxScale divides by them.
	 */
	private int viewWidth;
	private int viewHeight;
	/**
	 * Holds only the latest deferred setImageState call; a newer one replaces it.
	 */
	private Runnable pendingLayoutAction;
	Handler handler;
	private Marker bitmapListener;

	public ImageViewTouchBase(Context context, AttributeSet attr) {
		super(context, attr);
		this.baseMatrix = new Matrix();
		this.suppMatrix = new Matrix();
		this.displayMatrix = new Matrix();
		this.matrixValues = new float[9];
		this.displayState = new RotatableBitmap(null);
		this.viewWidth = -1;
		this.viewHeight = -1;
		this.pendingLayoutAction = null;
		this.handler = new Handler();
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		this.viewWidth = (right - left);
		this.viewHeight = (bottom - top);
		// Cleared before it runs, so it runs only once.
		Runnable r = this.pendingLayoutAction;
		if (r != null) {
			this.pendingLayoutAction = null;
			r.run();
		}
		// A layout change refits the base matrix and keeps the user's zoom and pan in suppMatrix.
		if (this.displayState.bitmap != null) {
			computeFitMatrix(this.displayState, this.baseMatrix);
			setImageMatrix(computeDisplayMatrix());
		}
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		setBitmapWithRotation(bitmap, this.displayState.rotation);
	}

	private void setBitmapWithRotation(Bitmap bitmap, int rotation) {
		super.setImageBitmap(bitmap);
		Drawable d = getDrawable();
		if (d != null) {
			d.setDither(true);
		}
		Bitmap old = this.displayState.bitmap;
		this.displayState.bitmap = bitmap;
		// Stored modulo 360. Java keeps the sign, so -90 stays -90.
		this.displayState.rotation = (rotation % 360);
		if ((old != null) && (old != bitmap) && (this.bitmapListener != null)) {
			Marker listener = this.bitmapListener;
		}
	}

	private void computeFitMatrix(RotatableBitmap state, Matrix m) {
		float viewWidth = getWidth();
		float viewHeight = getHeight();
		float displayWidth = state.getDisplayWidth();
		float displayHeight = state.getDisplayHeight();
		m.reset();
		// Example: 800x600 in a 400x300 view gives scale 0.5 and no offset. 100x50 gives 4 and 6,
		// both capped to 2, then offsets of 100 and 100 to centre it.
		float widthScale = Math.min(viewWidth / displayWidth, 2.0F);
		float heightScale = Math.min(viewHeight / displayHeight, 2.0F);
		float scale = Math.min(widthScale, heightScale);
		Matrix rot = new Matrix();
		// A rotated bitmap is turned about its own centre, then moved to half the display width
		// and height before scaling.
		if (state.rotation != 0) {
			rot.preTranslate(-state.bitmap.getWidth() / 2, -state.bitmap.getHeight() / 2);
			rot.postRotate(state.rotation);
			rot.postTranslate(state.getDisplayWidth() / 2, state.getDisplayHeight() / 2);
		}
		m.postConcat(rot);
		m.postScale(scale, scale);
		m.postTranslate((viewWidth - displayWidth * scale) / 2.0F, (viewHeight - displayHeight * scale) / 2.0F);
	}

	private void translateImage(float x, float y) {
		this.suppMatrix.postTranslate(x, y);
		setImageMatrix(computeDisplayMatrix());
	}

	private Matrix computeDisplayMatrix() {
		this.displayMatrix.set(this.baseMatrix);
		this.displayMatrix.postConcat(this.suppMatrix);
		return this.displayMatrix;
	}

	private float computeMaxScale() {
		if (this.displayState.bitmap != null) {
			// Uses the laid-out size. Example: 800x600 in 400x300 gives ratio 2, so max 4 and min
			// 1. 100x50 gives ratios under 1, raised to 1, so max 2 and min 0.5.
			float widthScale = (float) this.displayState.getDisplayWidth() / this.viewWidth;
			float heightScale = (float) this.displayState.getDisplayHeight() / this.viewHeight;
			float baseScale = Math.max(widthScale, heightScale);
			baseScale = Math.max(baseScale, 1.0F);
			return baseScale * 2.0F;
		}
		return 1.0F;
	}

	private float computeMinScale() {
		if (this.displayState.bitmap == null) {
			return 1.0F;
		}
		return computeMaxScale() / 4.0F;
	}

	private void centerImage() {
		if (this.displayState.bitmap != null) {
			RectF correction = computeCentering();
			if ((correction.left != 0.0F) || (correction.top != 0.0F)) {
				translateImage(correction.left, correction.top);
			}
		}
	}

	private RectF computeCentering() {
		RectF rect = getBitmapRect();
		if (this.displayState.bitmap == null) {
			return new RectF(0.0F, 0.0F, 0.0F, 0.0F);
		}
		float height = rect.height();
		float width = rect.width();
		float deltaX = 0.0F;
		float deltaY = 0.0F;
		int viewHeight = getHeight();
		// Each axis is handled on its own. An image smaller than the view is centred, and a larger
		// one only has a gap at either edge closed. Example: height 200 at top 40 in a 300 view
		// gives deltaY 10.
		if (height < viewHeight) {
			deltaY = (viewHeight - height) / 2.0F - rect.top;
		} else if (rect.top > 0.0F) {
			deltaY = -rect.top;
		} else if (rect.bottom < viewHeight) {
			deltaY = getHeight() - rect.bottom;
		}
		int viewWidth = getWidth();
		if (width < viewWidth) {
			deltaX = (viewWidth - width) / 2.0F - rect.left;
		} else if (rect.left > 0.0F) {
			deltaX = -rect.left;
		} else if (rect.right < viewWidth) {
			deltaX = viewWidth - rect.right;
		}
		// The deltas travel in left and top; right and bottom stay 0.
		return new RectF(deltaX, deltaY, 0.0F, 0.0F);
	}

	private RectF getBitmapRect() {
		if (this.displayState.bitmap == null) {
			return null;
		}
		Matrix m = computeDisplayMatrix();
		RectF rect = new RectF(0.0F, 0.0F, this.displayState.bitmap.getWidth(), this.displayState.bitmap.getHeight());
		m.mapRect(rect);
		return rect;
	}

	public final void setImageState(RotatableBitmap state, boolean resetSuppMatrix) {
		// With no width yet, the request waits for onLayout.
		if (getWidth() <= 0) {
			this.pendingLayoutAction = new ViewBitmapRunnable(this, state, resetSuppMatrix);
		} else {
			if (state.bitmap != null) {
				setBitmapWithRotation(state.bitmap, state.rotation);
				computeFitMatrix(state, this.baseMatrix);
			} else {
				this.baseMatrix.reset();
				setBitmapWithRotation(null, 0);
			}
			// Passing false keeps the current zoom and pan across a bitmap change.
			if (resetSuppMatrix) {
				this.suppMatrix.reset();
			}
			setImageMatrix(computeDisplayMatrix());
			this.maxScale = computeMaxScale();
			this.minScale = computeMinScale();
		}
	}

	public final void setBitmap(Bitmap bitmap) {
		setImageState(new RotatableBitmap(bitmap), true);
	}

	public final void rotateBy(int degrees) {
		// Example: 270 plus 180 gives 90. The zoom in suppMatrix is kept and the image is
		// recentred.
		this.displayState.rotation += degrees;
		this.displayState.rotation %= 360;
		if (this.displayState.bitmap != null) {
			computeFitMatrix(this.displayState, this.baseMatrix);
			setImageMatrix(computeDisplayMatrix());
			centerImage();
			this.maxScale = computeMaxScale();
			this.minScale = computeMinScale();
		}
	}

	public final void zoomTo(float scale, float centerX, float centerY) {
		// scale is the target zoom, not a factor. Going from 2 to 3 posts a factor of 1.5 about
		// the given point.
		float deltaScale = scale / getCurrentScale();
		this.suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
		setImageMatrix(computeDisplayMatrix());
		centerImage();
	}

	/**
	 * Back to the start: rotation 0, suppMatrix cleared (scale 1, the fitted size), centred.
	 */
	public final void resetZoom() {
		if (this.displayState.bitmap == null) {
			return;
		}
		this.displayState.rotation = 0;
		computeFitMatrix(this.displayState, this.baseMatrix);
		this.suppMatrix.reset();
		setImageMatrix(computeDisplayMatrix());
		centerImage();
		this.maxScale = computeMaxScale();
		this.minScale = computeMinScale();
	}

	/**
	 * Scales the image, as rotated now, to fill the view on its tighter axis. The base fit is
	 * capped at 2, so a small image grows further here. Example: 100x50 in a 400x300 view has base
	 * 2 and fit 4, so the scale becomes 2.
	 */
	public final void fitZoom() {
		if (this.displayState.bitmap == null) {
			return;
		}
		float widthScale = getWidth() / (float) this.displayState.getDisplayWidth();
		float heightScale = getHeight() / (float) this.displayState.getDisplayHeight();
		float fitScale = Math.min(widthScale, heightScale);
		float baseScale = Math.min(Math.min(widthScale, 2.0F), Math.min(heightScale, 2.0F));
		zoomTo(fitScale / baseScale, getWidth() / 2.0F, getHeight() / 2.0F);
	}

	public final void zoomIn() {
		if (this.displayState.bitmap == null) {
			return;
		}
		if (getCurrentScale() >= this.maxScale) {
			return;
		}
		// One step multiplies the zoom by 1.5 over 200 ms; zoomOut's 0.6666667 reverses it.
		zoomAnimated(1.5F, getWidth() / 2.0F, getHeight() / 2.0F);
	}

	public final void zoomOut() {
		if (this.displayState.bitmap == null) {
			return;
		}
		if (getCurrentScale() <= this.minScale) {
			return;
		}
		zoomAnimated(0.6666667F, getWidth() / 2.0F, getHeight() / 2.0F);
	}

	public final void zoomAnimated(float ratio, float cx, float cy) {
		// The target is the current scale times ratio, stepped per millisecond over 200 ms.
		// Example: from 1 with ratio 1.5 the target is 1.5, so 0.0025 per ms.
		float deltaRatio = (getCurrentScale() * ratio - getCurrentScale()) / 200.0F;
		float startScale = getCurrentScale();
		long startTime = System.currentTimeMillis();
		this.handler.post(new ZoomAnimationRunnable(this, startTime, startScale, deltaRatio, cx, cy));
	}

	public final void scrollBy(float x, float y) {
		long startTime = System.currentTimeMillis();
		this.handler.post(new SmoothScroller(this, startTime, x, y));
	}

	public final void panClamped(float deltaX, float deltaY) {
		// Needs a bitmap, since getBitmapRect returns null without one.
		RectF rect = getBitmapRect();
		RectF delta = new RectF(deltaX, deltaY, 0.0F, 0.0F);
		float width = getWidth();
		float height = getHeight();
		// An axis on which the image already fits gets no movement. Then a move that would bring
		// an edge inside the view snaps that edge to the view edge, truncated to whole pixels.
		// Example: 800 wide at left -100 in a 400 view, dragged +150, moves only 100, so left
		// lands at 0.
		if ((rect.top >= 0.0F) && (rect.bottom <= height)) {
			delta.top = 0.0F;
		}
		if ((rect.left >= 0.0F) && (rect.right <= width)) {
			delta.left = 0.0F;
		}
		if ((rect.top + delta.top >= 0.0F) && (rect.bottom > height)) {
			delta.top = ((int) (0.0F - rect.top));
		}
		if ((rect.bottom + delta.top <= height - 0.0F) && (rect.top < 0.0F)) {
			delta.top = ((int) (height - 0.0F - rect.bottom));
		}
		if (rect.left + delta.left >= 0.0F) {
			delta.left = ((int) (0.0F - rect.left));
		}
		if (rect.right + delta.left <= width - 0.0F) {
			delta.left = ((int) (width - 0.0F - rect.right));
		}
		translateImage(delta.left, delta.top);
		centerImage();
	}

	public final float getCurrentScale() {
		this.suppMatrix.getValues(this.matrixValues);
		// Index 0 is the x scale of suppMatrix, which only ever gets scales and translations, so 1
		// means the fitted size.
		return this.matrixValues[0];
	}

	public final float getMinScale() {
		return this.minScale;
	}

	public final float getMaxScale() {
		return this.maxScale;
	}
}
