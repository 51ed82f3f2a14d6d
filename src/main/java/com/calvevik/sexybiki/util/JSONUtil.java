package com.calvevik.sexybiki.util;

import com.calvevik.sexybiki.Constants;
import com.calvevik.sexybiki.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

public class JSONUtil {
    // Reads one page of the album list; a page that can't be fetched or parsed gives no albums
    public static ArrayList<Album> parseAlbumsListFromJson(int page) {
        final ArrayList<Album> albums = new ArrayList<Album>();
        try {
            final JSONArray items = new JSONArray(MainActivity.fetchContent(Constants.API_URL + page));
            for (int i = 0; i < items.length(); i++) {
                albums.add(new Album(items.getJSONObject(i).getString("title")));
            }
        } catch (final JSONException e) {
            e.printStackTrace();
            albums.clear();
        }
        return albums;
    }
}
