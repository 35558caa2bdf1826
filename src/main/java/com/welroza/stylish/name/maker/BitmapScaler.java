/*
 * Builds image loader display options that set only whether the loaded bitmap stays in the memory
 * cache.
 */
package com.welroza.stylish.name.maker;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Image loader options for showing one picture.
 */
public class BitmapScaler {
    public static DisplayImageOptions getDisplayImageOptions(boolean cache) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(cache)
                .build();
    }
}
