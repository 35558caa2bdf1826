/*
 * Supplies grid cells that each show a remote image. The data comes from the list handed to the
 * constructor, but every count, item and id lookup first asks the connectivity service and reports
 * an empty grid while offline. getView builds or reuses a cell, sizes its image to a stored
 * height, and hands the item's URL to Glide. Glide shows a loading drawable until the picture
 * arrives and an error drawable if the load fails.
 */
package com.welroza.stylish.name.maker;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * image grid adapter.
 *
 */
public class GridViewJSONModelAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mLayoutInflate;
    private ArrayList<ImageObject> imageObjects;
    private ViewGroup.LayoutParams mImageViewLayoutParams;
    private int mItemHeight;
    /**
     * initialize values.
     * @param context The Context
     * @param imageObjects The ImageObject custom model list
     */
    public GridViewJSONModelAdapter(Context context, ArrayList<ImageObject> imageObjects) {
        this.context = context;
        this.imageObjects = imageObjects;
        mLayoutInflate = LayoutInflater.from(context);
        // Copied once from BackgroundsFetch.screenHeight at construction; later changes to that
        // static value do not reach this adapter.
        mItemHeight = BackgroundsFetch.screenHeight;
    }

    /**
     * count of list data.
     * @return listsize
     */
    @Override
    public int getCount() {
         // Offline, or with no list, the grid reports zero cells. A change in connectivity only
         // takes effect when the grid next calls getCount.
         return isOnline()&&imageObjects != null ? imageObjects.size() : 0;
    }

    /**
     * get specific item.
     *
     * @param i pos
     * @return data
     */
    @Override
    public Object getItem(int i) {
        // Only the upper bound is guarded, so i must be non-negative or ArrayList.get throws.
        // Returns null when offline, so callers must handle a null item.
        return isOnline()&&imageObjects != null && imageObjects.size() > i ? imageObjects.get(i) : null;
    }

    /**
     * get itemid.
     *
     * @param i index
     * @return value
     */
    @Override
    public long getItemId(int i) {
        // Falls back to 0 when offline or out of range, so several positions can share id 0.
        return isOnline()&&imageObjects != null && imageObjects.size() > i ? imageObjects.get(i).getId() : 0L;
    }

    /**
     * get view.
     * @param position The position
     * @param convertView view
     * @param parent parent group
     * @return convertView
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflate.inflate(R.layout.grid_item_layout, parent, false);
            // Each newly inflated cell gets its own params object, full width and mItemHeight
            // tall; the field only keeps the latest one.
            mImageViewLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    mItemHeight);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.grid_item_image);
            viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            viewHolder.imageView.setLayoutParams(mImageViewLayoutParams);

            if (viewHolder.imageView.getLayoutParams().height != mItemHeight) {
                viewHolder.imageView.setLayoutParams(mImageViewLayoutParams);
            }

            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // When offline nothing is loaded or cleared, so a recycled cell keeps whatever image it
        // last showed.
        if (isOnline()) {
            ImageObject imgObj = (ImageObject) getItem(position);
            if (imgObj != null) {
                Glide.with(context)
                        .load(imgObj.getImageUrl())
                        .centerCrop()
                        .crossFade()
                        .placeholder(R.drawable.loading)
                        .error(R.drawable.error)
                        .into(viewHolder.imageView)
                ;
            }
        }
        return convertView;
    }

    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
    private class ViewHolder {
        public ImageView imageView;

    }
}
