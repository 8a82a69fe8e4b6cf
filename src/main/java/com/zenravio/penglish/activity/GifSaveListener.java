/*
 * Saves the GIF being viewed to the activity's image directory as img-<id>.gif. It copies from a
 * file under KDYY on external storage that is named after the image URL's hash code. It stops with
 * a toast while the image is still loading, when a copy was already saved, or when external
 * storage is not mounted, and it creates the directory first when needed. Each outcome is reported
 * with a toast.
 */
package com.zenravio.penglish.activity;

import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;

final class GifSaveListener
    implements android.view.View.OnClickListener {

    final GifViewerActivity activity;

    GifSaveListener(GifViewerActivity gifvieweractivity) {
        activity = gifvieweractivity;
    }

    @Override
    public final void onClick(View view) {
        if(activity.loaded) {
            // An image that is already cached is not written again; the toast shows its existing
            // path.
            if(GifViewerActivity.isCachedImage(activity.imageDirectory, activity.imageId))
                Toast.makeText(activity, (new StringBuilder("图片已经保存过了，在 ")).append(activity.imageDirectory).append("img-").append(activity.imageId).append(".gif").toString(), Toast.LENGTH_SHORT).show();
            else
            if(Environment.getExternalStorageState().equals("mounted")){
			
				// imageFile is set to the directory here, not to the image itself.
				activity.imageFile = new File(activity.imageDirectory);
				if (activity.imageFile.exists()) {
					Log.e("333333333333333", "存在");
					try {
						// The source name is the decimal hashCode of imageUrl, so one URL always
						// maps to the same file name.
						String filepath = String.valueOf(activity.imageUrl.hashCode());
						File f = new File(Environment
								.getExternalStorageDirectory().getAbsolutePath()
								+ "/KDYY/" + filepath);
						FileInputStream is = new FileInputStream(f);
						if (GifViewerActivity.saveImage(activity.imageDirectory,
								activity.imageId, is))
							Toast.makeText(activity, "图片已保存到：" + activity.imageDirectory
									+ "img-" + activity.imageId + ".gif",
									Toast.LENGTH_SHORT).show();
						else
							Toast.makeText(activity, "图片保存失败，请重试！",
									Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						// A missing source file or a failed read is only logged, and the user sees
						// no toast.
						e.printStackTrace();
					}
				} else if (GifViewerActivity.makeDirs(activity.imageDirectory)) {
					// This is reached only after makeDirs succeeded.
					try {
						String filepath = String.valueOf(activity.imageUrl.hashCode());
						File f = new File(Environment
								.getExternalStorageDirectory().getAbsolutePath()
								+ "/KDYY/" + filepath);
						if(GifViewerActivity.saveImage(activity.imageDirectory, activity.imageId, new FileInputStream(f)))
						    Toast.makeText(activity, (new StringBuilder("图片已保存到：")).append(activity.imageDirectory).append("img-").append(activity.imageId).append(".gif").toString(), Toast.LENGTH_SHORT).show();
						else
						    Toast.makeText(activity, "图片保存失败，请重试！", Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// This branch is reached when the directory is absent and makeDirs reports
					// failure.
					Toast.makeText(activity, "创建图片保存目录失败，请重试！", Toast.LENGTH_SHORT).show();
				}

			} else
				Toast.makeText(activity, "无法找到SD卡，请检查设备后重试！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "图片正在加载中，请稍候保存。", Toast.LENGTH_SHORT).show();
		}

	}
}
