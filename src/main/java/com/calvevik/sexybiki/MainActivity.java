/*
 * Shows a splash screen while a background task fetches a JSON configuration, stores the API
 * address, base link and album list in Constants, and then either offers an app update or flips
 * the layout and opens the album list. Control runs from onCreate through StartupTask, whose
 * result chooses between the update dialog and a one-second SplashCountDown. The countdown starts
 * a first rotation whose FlipListener posts ShowResultRunnable for the second rotation and the
 * hand-off. Ad and analytics SDK calls are tied into the activity lifecycle, and static helpers
 * cover HTTP fetching, properties loading and string-based JSON value lookup.
 */
package com.calvevik.sexybiki;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.airdemon.Myin;
import com.calvevik.sexybiki.util.Album;
import com.calvevik.sexybiki.util.JSONUtil;
import com.calvevik.sexybiki.util.Rotate3dAnimation;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class MainActivity extends BaseActivity {
    private LinearLayout mainLayout;
    private ImageView splashImage;
    private Context context;

    /**
     * Built from the activity itself at construction, and the back, resume and pause events below
     * are forwarded to it.
     */
    private StartAppAd startAppAd = new StartAppAd(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Myin.All(this);

        // Load libs
        context = this;
        StartAppSDK.init(context, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);

        // set content view
        setContentView(R.layout.activity_main);
        mainLayout = findViewById(R.id.main_activity_layout);
        splashImage = findViewById(R.id.splash_image);

        // create and start the fetch task
        final StartupTask task = new StartupTask(context);
        // The argument is ignored by doInBackground. The task does its network work off the UI
        // thread and hands its result to onPostExecute on the UI thread.
        task.execute("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only asks the runtime for a collection; it does not force one.
        System.gc();
    }

    /**
     * Reads META-INF/jad.properties through the activity's class loader. A missing resource is
     * caught and an empty Properties is returned; any other IOException from load propagates to
     * the caller.
     */
    public static Properties loadProperties(Context context) throws IOException{
        final String PROPERTIES = "META-INF/jad.properties";

        //Create an empty properties and then load the file into the properties
        Properties properties = new Properties();

        try {
            //load the filestream
            ClassLoader cl = context.getClass().getClassLoader();

            InputStream is = cl.getResourceAsStream(PROPERTIES);
            if (is == null) {
                throw new FileNotFoundException(PROPERTIES);
            }

            //Load the input stream into the properties
            properties.load(is);

            //Close the stream
            is.close();

        } catch (FileNotFoundException e) {
            Log.d(null, "Ignoring missing property file " + "app.properties");
        }

        return properties;
    }

    /**
     * Performs a blocking GET and returns the body decoded with the platform default charset. It
     * returns an empty string when the status is not 200 or an IOException occurs, so callers test
     * the text rather than null. It must not run on the UI thread.
     */
    public static String fetchContent(final String url) {
        final HttpClient httpClient = new DefaultHttpClient();
        final HttpGet request = new HttpGet(url);
        request.setHeader("User-Agent", "(p)");
        try {
            final HttpResponse response = httpClient.execute(request);
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) return "";
            final InputStream inputStream = response.getEntity().getContent();
            final ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            int b = 0;
            final byte[] buf = new byte[512];
            // Copies the stream in 512-byte chunks until read returns -1 at end of stream.
            while (true) {
                b = inputStream.read(buf);
                if (b == -1) break;
                byteStream.write(buf, 0, b);
            }
            inputStream.close();
            return new String(byteStream.toByteArray());
        } catch (final IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, releasing the client's connections after success, a non-200
            // return or an exception.
            httpClient.getConnectionManager().shutdown();
        }
        return "";
    }

    // Reads the string value following "key": in a flat JSON text
    private static String extractValue(final String key, final String content) {
        final String searchKey = "\"" + key + "\"";
        final int indexOfKey = content.indexOf(searchKey);
        if (indexOfKey > 0) {
            final int indexOfKeyEnd = indexOfKey + searchKey.length();
            final StringBuffer result = new StringBuffer();
            for (int i = indexOfKeyEnd; i < content.length(); i++) {
                // The first colon after the key is taken as the separator, and start skips it and
                // the opening quote, so the value must be a quoted string right after the colon.
                // Example: in {"api":"abc","bas":"d"}, the key "api" is found at 1, so the key
                // ends at 6. The colon is at 6, start is 8, and the next "," sequence begins at
                // 11, which gives abc. The last key in the text ends at the "} sequence instead.
                if (content.charAt(i) == ':') {
                    final int start = i + 2;
                    int end = content.indexOf("\",\"", start);
                    if (end < 0) end = content.indexOf("\"}", start);
                    for (int j = start; j < end; j++) {
                        result.append(content.charAt(j));
                    }
                    return result.toString();
                }
            }
        }
        // Returned when the key is absent, when it sits at index 0, or when no colon follows it.
        return null;
    }

    // random
    public String soNgau() {
        Random r = new Random();
        int Low = 10000;
        int High = 300000;
        int result = r.nextInt(High-Low) + Low;
        String soString = result + "";
        return soString;
    }


    final class FlipListener implements Animation.AnimationListener {
        public final void onAnimationStart(Animation animation) {

        }

        public final void onAnimationEnd(Animation animation) {
            // Posted to the layout's message queue rather than run directly, so the next animation
            // starts after this callback has returned.
            mainLayout.post(new ShowResultRunnable());
        }

        public final void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Second half of the flip and the hand-off. The splash image is hidden where the first
     * rotation stopped, then the layout turns from 90 to 180 to complete the flip.
     */
    final class ShowResultRunnable implements Runnable {
        public final void run() {
            final float centerX = mainLayout.getWidth() / 2.0f;
            final float centerY = mainLayout.getHeight() / 2.0f;
            splashImage.setVisibility(View.GONE);
            final Rotate3dAnimation rotation =
                    new Rotate3dAnimation(90, 180, centerX, centerY, 310.0f, false);
            rotation.setDuration(700);
            rotation.setFillAfter(true);
            rotation.setInterpolator(new DecelerateInterpolator());

            mainLayout.startAnimation(rotation);

            // An empty list means StartupTask got no albums. The user then sees a dialog whose OK
            // closes the activity, and the return skips the finish below so the dialog stays up.
            if(Constants.ALBUM_LIST.size() > 0) {
                Intent imageGrid = new Intent(MainActivity.this.context, AlbumListActivity.class);
                startActivity(imageGrid);
            } else {
                //Server err
                AlertDialog.Builder builder3 = new AlertDialog.Builder(context);
                builder3.setTitle("Sexy BIKI");
                builder3.setMessage("Server temporary down for maintenance, please try again later!")
                        .setCancelable(false)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener(){
                                    public void onClick(DialogInterface dialog, int id){
                                        dialog.cancel();
                                        finish();
                                    }
                                }
                        );

                AlertDialog alert3 = builder3.create();
                alert3.show();
                return;
            }

            // The album list has been launched, so the splash activity removes itself from the
            // back stack.
            finish();
        }
    }

    /**
     * A {@link AsyncTask} that retrieves the server configuration and the first album page
     */
    final class StartupTask extends AsyncTask {

        private Context context;
        protected final Object doInBackground(Object[] params) {
            final String content = fetchContent("https://api.example/APIs/sexybiki");
            if(content.indexOf("api")>0){
                //Load URL
                Constants.API_URL = extractValue("api", content);
                //Load Link
                Constants.BASE_LINK = extractValue("bas", content);

                //Check update
                if(!(extractValue("ver", content).equalsIgnoreCase("1.0.0.1"))){
                    Constants.updateLink = extractValue("lin", content);
                    return "update";
                }
                else{
                    System.gc();

                    // Passes the current page and then advances the shared counter. After the
                    // increment, a value above 1 means earlier pages exist, so the results are
                    // appended; otherwise they replace the list.
                    ArrayList<Album> newAlbumsList = JSONUtil.parseAlbumsListFromJson(Constants.ALBUM_PAGE++);

                    if(Constants.ALBUM_PAGE > 1) {
                        Constants.ALBUM_LIST.addAll(newAlbumsList);
                    } else {
                        Constants.ALBUM_LIST = newAlbumsList;
                    }
                    newAlbumsList = null;

                    // The dialog is posted to the UI thread. The task still returns xong, so the
                    // splash flip runs later and ShowResultRunnable shows its own dialog for the
                    // same empty list.
                    if(Constants.ALBUM_LIST.size() <= 0) {
                        // Picture Server is being maintained; dialogs must be built on the UI thread
                        runOnUiThread(new Runnable() {
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setTitle("Sexy BIKI");
                                builder.setMessage("Picture Server is being maintained, please come back later, thank you for using Sexy BIKI !")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener(){
                                                    public void onClick(DialogInterface dialog, int id){
                                                        dialog.cancel();
                                                    }
                                                }
                                        );
                                AlertDialog alert1 = builder.create();
                                alert1.show();
                            }
                        });
                    }
                }
            }

            return "xong";
        }


        protected final void onPostExecute(Object codes) {
            // The update result shows the update dialog. Any other result starts a single
            // one-second countdown whose onFinish begins the flip.
            if(codes.toString() == "update"){
                //Update App
                AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                builder1.setTitle("Sexy BIKI");
                builder1.setMessage("Update available, do you want to update now?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener(){
                                    public void onClick(DialogInterface dialog, int id){
                                        //When button clicked
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.updateLink )));
                                        dialog.cancel();
                                        finish();
                                    }
                                }
                        )
                        .setNegativeButton("No",
                                new DialogInterface.OnClickListener(){
                                    public void onClick(DialogInterface dialog, int id){
                                        //When button clicked
                                        dialog.cancel();
                                        // Declining also closes the activity, so no album list is
                                        // shown on this path.
                                        finish();
                                    }
                                }

                        );

                AlertDialog alert1 = builder1.create();
                alert1.show();
            }
            else{
                new SplashCountDown(1000, 1000).start();
            }
        }

        public StartupTask(Context context) {
            this.context = context;
        }
    }

    @Override
    public void onBackPressed() {
        // The ad object sees the back press before the activity handles it.
        startAppAd.onBackPressed();
        super.onBackPressed();
    }

    /**
     * The analytics and ad SDKs are notified of resume before super runs. On pause, analytics is
     * notified first and the ad object after super.
     */
    public void onResume() {
        MobclickAgent.onResume(MainActivity.this);
        startAppAd.onResume();
        super.onResume();
    }

    public void onPause() {
        MobclickAgent.onPause(MainActivity.this);
        super.onPause();
        startAppAd.onPause();
    }

    /**
     * With equal duration and interval it waits about one second, does nothing per tick, and then
     * starts the first half of the flip.
     */
    public class SplashCountDown extends CountDownTimer {
        public SplashCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onTick(long millisUntilFinished) {
            //Nothing to do
        }

        public void onFinish() {
            final float centerX = mainLayout.getWidth() / 2.0f;
            final float centerY = mainLayout.getHeight() / 2.0f;

            //Create a new 3D rotation with the supplied parameter
            //The animation listener is used to trigger the next animation
            final Rotate3dAnimation rotation =
                    new Rotate3dAnimation(0, 90, centerX, centerY, 310.0f, true);
            rotation.setDuration(700);
            rotation.setFillAfter(true);
            rotation.setInterpolator(new AccelerateInterpolator());
            // The listener chains ShowResultRunnable when this rotation ends, and fill-after keeps
            // the layout at its end state until then.
            rotation.setAnimationListener(new FlipListener());

            mainLayout.startAnimation(rotation);
        }
    }
}
