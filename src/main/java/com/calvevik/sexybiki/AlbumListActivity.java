/*
 * Builds a ListView in code over the shared Constants.ALBUM_LIST and makes it the whole screen;
 * each simple_list_item_1 row shows an album through its toString, its title.
 */
package com.calvevik.sexybiki;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calvevik.sexybiki.util.Album;

/**
 * Shows the albums loaded so far, one row per album
 */
public class AlbumListActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<Album>(this, android.R.layout.simple_list_item_1, Constants.ALBUM_LIST));
        setContentView(listView);
    }
}
