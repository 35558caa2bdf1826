package com.welroza.stylish.name.maker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One image of the backgrounds server's list: {"id": 1, "url": "http://…/p_1.png"}.
 */
public class ImageObject {
    private final long id;
    private final String imageUrl;

    public ImageObject(JSONObject json) throws JSONException {
        id = json.getLong("id");
        imageUrl = json.getString("url");
    }

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
