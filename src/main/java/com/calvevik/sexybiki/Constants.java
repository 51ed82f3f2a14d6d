package com.calvevik.sexybiki;

import com.calvevik.sexybiki.util.Album;

import java.util.ArrayList;

public class Constants {
    // Set from the server configuration
    public static String API_URL;
    public static String BASE_LINK;
    public static String updateLink;

    // The next album page to read, and the albums read so far
    public static int ALBUM_PAGE = 0;
    public static ArrayList<Album> ALBUM_LIST = new ArrayList<Album>();
}
