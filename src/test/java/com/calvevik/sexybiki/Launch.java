package com.calvevik.sexybiki;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Starts the app as the phone would and prints what its screen shows:
 * the album list's rows when the albums load, else each dialog's message.
 * Run with the stub server up: mvn -q test -Dtest=Launch
 */
@RunWith(AppTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        final Intent started = shadowOf(MainActivityTest.start()).getNextStartedActivity();
        if (started != null && AlbumListActivity.class.getName().equals(started.getComponent().getClassName())) {
            final ListView list = MainActivityTest.albumList(started);
            for (int i = 0; i < list.getCount(); i++) {
                System.out.println(MainActivityTest.row(list, i));
            }
        }
        for (String message : MainActivityTest.dialogMessages()) {
            System.out.println(message);
        }
    }
}
