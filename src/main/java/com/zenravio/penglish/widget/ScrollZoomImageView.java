/*
 * ScaleType.MATRIX makes every change go through the image matrix. zoomImage and translateImage
 * post-multiply the matrix they are given, show it and refresh the cached picture edges; zoomImage
 * also keeps currentScale as the product of all factors applied. onSizeChanged records the view
 * size that serves as the zoom centre. The fields are package-private so the ScrollZoomHandler
 * created with this view can read them.
 */
package com.zenravio.penglish.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可缩放拖动的图片控件: an ImageView drawn through its image matrix. It tracks the current scale
 * and the picture's edges on screen, which ScrollZoomHandler reads to animate the zoom back into
 * [minScale, maxScale] and the move back inside the view.
 */
public class ScrollZoomImageView extends ImageView implements ScrollZoomListener {

	final ScrollZoomHandler zoomHandler = new ScrollZoomHandler(this);
	/**
	 * The product of every factor passed to zoomImage, starting at 1: 1.5 then 0.8 gives 1.2. It
	 * is never read back from the matrix.
	 */
	float currentScale = 1.0F;
	float minScale = 1.0F;
	float maxScale = 3.0F;
	boolean isZooming = false;
	boolean isTranslating = false;
	int viewWidth;
	int viewHeight;
	float imageLeft;
	float imageTop;
	float imageRight;
	float imageBottom;

	public ScrollZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
		// Fills the edges from whatever matrix and drawable are already set, so they exist before
		// the first zoom or move.
		updateBounds(getImageMatrix());
	}

	/**
	 * Scales matrix by scale about the view centre, shows it and multiplies currentScale by scale.
	 */
	final void zoomImage(Matrix matrix, float scale) {
		// The view centre stays fixed: in a 480-wide view the centre x is 240, and with scale 2 a
		// picture edge at x = 40 moves to 2 × 40 − 240 = −160.
		matrix.postScale(scale, scale, viewWidth / 2.0F, viewHeight / 2.0F);
		setImageMatrix(matrix);
		currentScale *= scale;
		updateBounds(matrix);
	}

	/**
	 * Moves matrix by (dx, dy) and shows it.
	 */
	final void translateImage(Matrix matrix, float dx, float dy) {
		// Only the position changes, so currentScale is left as it is.
		matrix.postTranslate(dx, dy);
		setImageMatrix(matrix);
		updateBounds(matrix);
	}

	/**
	 * Maps the drawable's intrinsic rectangle through the matrix to find its edges on screen; with
	 * no drawable the previous edges stay. Example: a 200×100 picture scaled by 2 about (240, 400)
	 * from the identity matrix gives left −240, top −400, right 160, bottom −200.
	 */
	private void updateBounds(Matrix matrix) {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		matrix.mapRect(rect);
		imageLeft = rect.left;
		imageTop = rect.top;
		imageRight = rect.right;
		imageBottom = rect.bottom;
	}
}
