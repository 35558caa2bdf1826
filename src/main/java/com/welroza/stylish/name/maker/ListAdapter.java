package com.welroza.stylish.name.maker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * One image tile per drawable id in images, for a LinearListView strip or a GridView.
 */
public class ListAdapter extends BaseAdapter {
    Context context;
    public int[] images;

    public ListAdapter(Context context, int[] images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        return images[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView tile = tile(convertView);
        tile.setImageResource(images[position]);
        return tile;
    }

    /**
     * Reuses a recycled tile or makes a square one; the tile carries its own layout params, which
     * LinearListView needs.
     */
    ImageView tile(View convertView) {
        if (convertView != null) {
            return (ImageView) convertView;
        }
        int size = (int) (72 * context.getResources().getDisplayMetrics().density);
        ImageView tile = new ImageView(context);
        tile.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        tile.setPadding(4, 4, 4, 4);
        tile.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return tile;
    }
}
