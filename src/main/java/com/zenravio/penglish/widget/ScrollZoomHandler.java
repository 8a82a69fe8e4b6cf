/*
 * Animates an image back into range for ScrollZoomImageView as a chain of messages, each step
 * posting the next to the view's zoomHandler. Message 1 clamps currentScale into [minScale,
 * maxScale] and zooms over messages 1 to 4, or goes straight to 5 if no zoom is needed. Message 5
 * measures how far the image edges sit inside the view and, if needed, slides it back over five
 * frames of message 6. Message 8 then resets the counters; isZooming and isTranslating stay true
 * while their phase runs.
 */
package com.zenravio.penglish.widget;

import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;

/**
 * 缩放动画处理
 */
final class ScrollZoomHandler extends Handler {
	/**
	 *	判断缩放图片用
	 */
	final ScrollZoomImageView view;
	private Matrix matrix = new Matrix();
	private int frameDelay = 30;
	private float scale = 1.0F;
	private float targetScale;
	private float transX = 0.0F;
	private float transY = 0.0F;
	private int frameCount = 0; // 用于实现回弹效果的计数

	ScrollZoomHandler(ScrollZoomImageView view) {
		super();
		this.view = view;
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
		matrix.set(view.getImageMatrix());
		switch (message.what) {
		case 1:
			targetScale = view.currentScale; // the current scale;
			if (view.currentScale < view.minScale)
				targetScale = view.minScale;
			if (view.currentScale > view.maxScale) {
				targetScale = view.maxScale;
			}
			/*
			 * 获取目标图片的缩放比例, 若缩放值为 1，则不缩放，直接回移
			 */
			scale = targetScale / view.currentScale;
			// Truncating scale*100 treats ratios from 1.00 up to just under 1.01 as no zoom: 1.005
			// gives 100 and skips, while 0.995 gives 99 and still zooms.
			if ((int) (scale * 100F) == 100) {
				frameDelay = 50;
				view.zoomHandler.sendEmptyMessage(5);
				break;
			}
			/*
			 * 缩放状态标识置 true
			 */
			view.isZooming = true;
			/*
			 * scale大于1，则放大  否则缩小
			 */
			scale = (float)Math.sqrt(Math.sqrt(scale)); // 分几帧缩放，每帧取四次方根
			frameDelay = 30;
			view.zoomImage(matrix, scale);
			view.zoomHandler.sendEmptyMessageDelayed(2, frameDelay);
			break;

		case 2:
			view.zoomImage(matrix, scale);
			view.zoomHandler.sendEmptyMessageDelayed(3, frameDelay);
			break;

		case 3:
			view.zoomImage(matrix, scale);
			view.zoomHandler.sendEmptyMessageDelayed(4, frameDelay);
			break;

		case 4:
			// The last frame recomputes the ratio from currentScale as it stands now instead of
			// reusing the fourth root, so this step is the one aimed at targetScale.
			scale = targetScale / view.currentScale;
			view.zoomImage(matrix, scale);
			view.zoomHandler.sendEmptyMessageDelayed(5, frameDelay);
			view.isZooming = false;
			break;

		case 5:
			/*
			 * 计算图片在X方向超出控件边界的距离，以便回移
			 */
			if (view.imageRight < view.viewWidth)
				transX = (float) (view.viewWidth - view.imageRight); // 右边与控件宽度之差
			if (view.imageLeft > 0.0D)
				transX = (float) (0.0D - view.imageLeft); // 拖动时距离X
			/*
			 * 若缩放图片的bottom-Y坐标未到控件的底部，则往Y方向回移
			 */
			if (view.imageBottom < view.viewHeight && view.imageTop < 0.0D) {
				transY = (float) (view.viewHeight - view.imageBottom); // 底内边框之差
			}
			if (view.imageTop > 0.0D && view.imageBottom > view.viewHeight) {
				transY = (float) (0.0D - view.imageTop); // 拖动时距离Y
			}
			if ((int) transX == 0 && (int) transY == 0)
				break;

			view.isTranslating = true;
			view.zoomHandler.sendEmptyMessageDelayed(6, frameDelay);
			break;

		case 6:
			frameCount++;
			// Each frame moves a fifth of the offset, so five frames cover all of it; transX 100
			// moves 20 per frame. Only the first frame waits frameDelay, and the later ones are
			// sent at once.
			view.translateImage(matrix, transX / 5F, transY / 5F);
			view.zoomHandler.sendEmptyMessage((frameCount >= 5) ? 8 : 6);
			break;

		case 8:
			frameCount = 0;
			transX = 0.0F;
			transY = 0.0F;
			view.isTranslating = false;
			break;
		}
	}

}
