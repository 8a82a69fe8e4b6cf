/*
 * Draws a bitmap on a white canvas with a 10-pixel margin and lays the text out beneath it in
 * black 20-pixel type, wrapped to the bitmap's width. It returns the new ARGB_8888 bitmap, or null
 * when no bitmap is given.
 */
package com.zenravio.penglish.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;

public final class BitmapTextRenderer {

	public static Bitmap createTextBitmap(Bitmap bitmap, String text) {
		Log.d("createBitmap", "create a new bitmap");
		if (bitmap == null) {
			return null;
		}

		int w = bitmap.getWidth();
		int h = bitmap.getHeight();

		int text_len = text.length();

		// Estimates the number of wrapped lines from the text length. For example, width 400 and
		// 80 characters give 17600 / 7600 = 2 lines; since 80 falls in 40..99, the height becomes
		// h + 40 + 80.
		int text_line_num = text_len * 220 / (w * 19);
		int finalh = h + text_line_num * 40;
		if (text_len < 40) {
			finalh = h + 60 + text_line_num * 40;
		} else if (text_len < 100 && text_len > 39) {
			finalh = h + 40 + text_line_num * 40;
		} else if (text_len < 150 && text_len > 100) {
			finalh = h + 20 + text_line_num * 40;
		}

		Bitmap newb = Bitmap.createBitmap(w + 20, finalh, Bitmap.Config.ARGB_8888);

		Canvas cv = new Canvas(newb);
		cv.drawColor(Color.WHITE);
		cv.drawBitmap(bitmap, 10, 10, null);

		TextPaint textPaint = new TextPaint();
		Typeface font = Typeface.create("宋体", Typeface.NORMAL);
		Log.i("TAG", "字体");

		textPaint.setColor(Color.BLACK);
		textPaint.setAntiAlias(true);
		textPaint.setTypeface(font);
		textPaint.setTextSize(20);

		StaticLayout layout = new StaticLayout(text, textPaint, w,
				Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
		// The text starts 10 pixels in and 20 pixels below the image's height, just under the
		// image drawn at y 10.
		cv.translate(10, h + 20);
		layout.draw(cv);

		cv.save(Canvas.ALL_SAVE_FLAG);

		cv.restore();

		return newb;
	}
}
