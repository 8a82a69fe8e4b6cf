/*
 * Adapter for an endless gallery of account images: it reports a huge count and maps each position
 * back onto the real list with a modulo, so the images repeat in a loop. Each view is tagged with
 * its image URL and shows the loader's bitmap at once if it returns one, or a placeholder until
 * GalleryImageCallback puts in the fetched bitmap.
 */
package com.zenravio.penglish.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.zenravio.penglish.R;
import com.zenravio.penglish.model.AccountInfo;
import com.zenravio.penglish.util.BitmapLoader;

import java.util.List;

final class ImageGalleryAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private BitmapLoader imageLoader = new BitmapLoader();
    private List items;
    private Context context;
    Gallery gallery;
    private int itemCount;

    public ImageGalleryAdapter(Context context, List items, Gallery g) {
        this.context = context;
        this.items = items;
        gallery = g;
        // itemCount is at least 1 so position % itemCount can never divide by zero; with an empty
        // list getCount is 0, so no view is requested.
        this.itemCount = (items.size() == 0) ? 1 : items.size();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        // Integer.MAX_VALUE makes the gallery effectively endless; with 3 items, position 7 shows
        // item 7 % 3 = 1.
        return items.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position % itemCount;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        View v;
        if (view == null)
            v = inflater.inflate(R.layout.image_gallery_list_item, null);
        else
            v = view;
        ImageView imageView = (ImageView) v.findViewById(R.id.image);

        // Items must be AccountInfo objects; itemCount was fixed at construction, so the modulo
        // assumes the list has not changed size since.
        String imageUrl = ((AccountInfo) items.get(position % itemCount)).getImageUrl();
        imageView.setTag(imageUrl);

        Bitmap bitmap = imageLoader.loadBitmap(context, imageUrl, new GalleryImageCallback(this));
        if (bitmap != null)
            imageView.setImageBitmap(bitmap);
        else
            imageView.setImageResource(R.drawable.ic_image_placeholder);
        return v;
    }
}
