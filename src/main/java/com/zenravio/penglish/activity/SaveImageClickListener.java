/*
 * Saves the shown image as img-<imageId>.jpg in saveDirectory when clicked and reports the outcome
 * with a short toast. Checks run in order: the image has loaded, it is not already saved, external
 * storage is mounted, and the directory exists or can be created; each failed check gets its own
 * message. The write itself is done by the activity's saveImage.
 */
package com.zenravio.penglish.activity;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;

final class SaveImageClickListener implements View.OnClickListener {
    final ImageViewerActivity activity;

    SaveImageClickListener(ImageViewerActivity imageViewerActivity) {
        activity = imageViewerActivity;
    }

    @Override
    public final void onClick(View v) {
        // loaded is false while the image is still loading, so saving is refused then.
        if (activity.loaded) {
            // When hasSavedImage reports the file, only its path is shown and nothing is written
            // again.
            if (ImageViewerActivity.hasSavedImage(activity.saveDirectory, activity.imageId)) {
                Toast.makeText(activity, "图片已经保存过了，在 " + activity.saveDirectory + "img-" + activity.imageId + ".jpg", Toast.LENGTH_SHORT).show();
            } else {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // saveDir is stored on the activity as well as being tested here.
                    activity.saveDir = new File(activity.saveDirectory);
                    if (activity.saveDir.exists()) {
                        boolean success = activity.saveImage(activity.saveDirectory, activity.imageId, activity.imageUrl);
                        if (success) {
                            Toast.makeText(activity, "图片已保存到：" + activity.saveDirectory + "img-" + activity.imageId + ".jpg", Toast.LENGTH_SHORT).show();
                        } else {// 保存失败
                            Toast.makeText(activity, "图片保存失败，请重试！", Toast.LENGTH_SHORT).show();
                        }
                    } else { // 保存目录不存在，先创建
                        // The save is tried only after the directory is created, and both save
                        // paths show the same success and failure messages.
                        boolean success = ImageViewerActivity.createDirectory(activity.saveDirectory);
                        if (success) {// 保存图片
                            boolean imageSaved = activity.saveImage(activity.saveDirectory, activity.imageId, activity.imageUrl);
                            if (imageSaved) {
                                Toast.makeText(activity, "图片已保存到：" + activity.saveDirectory + "img-" + activity.imageId + ".jpg", Toast.LENGTH_SHORT).show();
                            } else {// 保存失败
                                Toast.makeText(activity, "图片保存失败，请重试！", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(activity, "创建图片保存目录失败，请重试！", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else { // 如果没有发现SD卡
                    Toast.makeText(activity, "无法找到SD卡，请检查设备后重试！", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(activity, "图片正在加载中，请稍候保存。", Toast.LENGTH_SHORT).show();
        }
    }
}
