package com.welroza.stylish.name.maker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * An editor's strip: the first noOfStoredImages tiles are the built-in thumbnails, then one tile
 * per downloaded file URI, so position - noOfStoredImages indexes downloaded. Downloaded tiles
 * are loaded with the ImageLoader that the caller initialised.
 */
public class DownloadAdapter extends ListAdapter {
    public static int noOfStoredImages;
    ArrayList<String> downloaded;

    public DownloadAdapter(Context context, int[] thumbnails, ArrayList<String> downloaded) {
        super(context, thumbnails);
        this.downloaded = downloaded;
    }

    @Override
    public int getCount() {
        return noOfStoredImages + downloaded.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < noOfStoredImages) {
            return super.getView(position, convertView, parent);
        }
        ImageView tile = tile(convertView);
        ImageLoader.getInstance().displayImage(downloaded.get(position - noOfStoredImages), tile);
        return tile;
    }
}
