/*
 * Shows one preset as a before/after image pair, lets the user hold the effect view to compare the
 * two, and downloads the preset's file for sharing into an external editor app. onCreate binds the
 * views, reads the preset from Intent extras and passes them to populate, which stores them in
 * fields, loads both images in sequence and requests a list of further presets. The download
 * button checks storage permissions, the premium flag and whether the editor package is installed,
 * then starts DownloadFileTask. That task writes the file into a Downloads subfolder; on success
 * it raises the count, reports it to the server and opens a share chooser limited to that package.
 * onResume recomputes the premium banner so that a premium change made on another screen shows on
 * return.
 */
package com.vallavo.lightroom.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.BillingActivity;
import app.billing.LatestItemCallback;
import app.billing.LibraryDataCallback;
import app.billing.UpdateCountCallback;
import app.data.PresetPreferences;
import app.data.LoadingDialog;
import app.presets.ui.LibraryAdapter;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.freepresets.lrpresetsforphotos.R;
import com.vallavo.lightroom.model.Library_preset;

import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.bumptech.glide.load.engine.GlideException;

import api.ApiClient;

public class DownloadImageActivity extends BillingActivity {
    public ImageView afterImageView;
    public ImageView beforeImageView;
    public String afterImageUrl;
    public String beforeImageUrl;
    public LinearLayout downloadButton;
    public TextView countView;
    /**
     * Parsed from the "count" extra. It is incremented after each successful download and sent to
     * the server as text.
     */
    public int downloadCount;

    public LinearLayout howToUseButton;
    public ImageView effectView;
    public ImageView premiumBadge;

    public String url;
    public String title;
    public String height;
    public String notification;
    /**
     * Written by DownloadFileTask on its background thread and read in onPostExecute to build the
     * share Uri, so it always holds the most recent download's file.
     */
    public File downloadedFile;
    public TextView rightText;
    public RecyclerView moreRecyclerView;
    public LinearLayout contentLayout;
    public LibraryAdapter adapter;
    public TextView leftText;
    public TextView titleView;

    public ImageView backButton;
    public LinearLayout presetsLayout;
    public Animation slideOutAnimation;
    public TextView collectionTitleView;
    public Animation slideInAnimation;
    public List<Library_preset> presets = new ArrayList();
    public LinearLayout premiumLayout;
    /**
     * Flag string from the "Premium" extra. "1" marks a premium preset, which needs premium status
     * before download whenever the premium feature is enabled.
     */
    public String premium;
    /**
     * Recreated in onResume so that premium checks read current state.
     */
    public PresetPreferences premiumChecker ;
    public ImageView imageView;

    /** The activity an ImageLoadListener reports to. */
    public static class ImageLoader {
        public DownloadImageActivity activity;
    }

    /**
     * Goes through the dispatcher so that registered back callbacks run; the back arrow's click
     * also ends up here.
     */
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_download_image);
        premiumChecker = new PresetPreferences(this);


        this.afterImageView = (ImageView) findViewById(R.id.iv_image_after);
        this.beforeImageView = (ImageView) findViewById(R.id.iv_image_before);
        this.effectView = (ImageView) findViewById(R.id.iv_effect);
        this.premiumLayout = (LinearLayout) findViewById(R.id.ll_premium);
        // The premium banner is visible only when the premium feature is enabled and the user
        // lacks premium. If the checks throw, the layout keeps its default visibility.
        try {
            if (premiumChecker.isPremiumEnabled()) {
                if (premiumChecker.isPremium()) {
                    premiumLayout.setVisibility(View.GONE);
                } else {
                    premiumLayout.setVisibility(View.VISIBLE);
                }
            } else {
                premiumLayout.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        this.collectionTitleView = (TextView) findViewById(R.id.txt_title_collection);
        this.moreRecyclerView = (RecyclerView) findViewById(R.id.rv_more);
        this.contentLayout = (LinearLayout) findViewById(R.id.ll1);
        this.leftText = (TextView) findViewById(R.id.txt_left);
        this.rightText = (TextView) findViewById(R.id.txt_right);
        this.backButton = (ImageView) findViewById(R.id.iv_back);
        this.titleView = (TextView) findViewById(R.id.txt_title);
        this.countView = (TextView) findViewById(R.id.txt_count);
        this.downloadButton = (LinearLayout) findViewById(R.id.ll_download);
        this.howToUseButton = (LinearLayout) findViewById(R.id.ll_how_use);
        premiumBadge = (ImageView) findViewById(R.id.iv_premium);
        this.presetsLayout = (LinearLayout) findViewById(R.id.rv);
        // When each slide animation ends, its text label is hidden 2000 ms later.
        this.slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.righttoleft);
        this.slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.lefttoright);
        this.slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        DownloadImageActivity.this.rightText.setVisibility(View.GONE);
                    }
                }, 2000);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        this.slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        DownloadImageActivity.this.leftText.setVisibility(View.GONE);
                    }
                }, 2000);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        // Extras are read only when afterImageUrl is present. A missing or non-numeric "count"
        // makes parseInt throw NumberFormatException, which skips populate, so neither image is
        // loaded.
        try {
            if (getIntent().hasExtra("afterImageUrl")) {
                afterImageUrl = getIntent().getStringExtra("afterImageUrl");
                beforeImageUrl = getIntent().getStringExtra("beforeImageUrl");
                title = getIntent().getStringExtra("title");
                url = getIntent().getStringExtra("url");
                height = getIntent().getStringExtra("height");
                downloadCount = Integer.parseInt(getIntent().getStringExtra("count"));
                notification = getIntent().getStringExtra("notification");
                this.premium = getIntent().getStringExtra("Premium");
                populate(afterImageUrl, beforeImageUrl, title, url, height, downloadCount, notification, premium);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DownloadImageActivity.this.onBackPressed();
            }
        });
        ((ShimmerFrameLayout) findViewById(R.id.shimmer_view_container)).startShimmer();
        this.downloadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Activity currentActivity = DownloadImageActivity.this;
                // Both storage permissions must be granted for the download path; otherwise the
                // click only requests them with request code 100.
                boolean hasPermission = currentActivity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && currentActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                if (hasPermission) {

                    // With premium enabled, a premium preset opens PremiumActivity for non-premium
                    // users. Every other case reaches the same install check and download as the
                    // branch below.
                    if (premiumChecker.isPremiumEnabled()) {
                        if (premium.equals("1") && !premiumChecker.isPremium()) {
                            startActivity(new Intent(DownloadImageActivity.this,PremiumActivity.class));
                        } else {
                            PackageManager packageManager = getPackageManager();
                            boolean isLrInstalled;
                            try {
                                // getPackageInfo throws NameNotFoundException when the package is
                                // absent, and that is how installation is detected.
                                packageManager.getPackageInfo("com.adobe.lrmobile", PackageManager.GET_ACTIVITIES);
                                isLrInstalled = true;
                            } catch (PackageManager.NameNotFoundException e) {
                                isLrInstalled = false;
                            }

                            if (isLrInstalled) {
                                // The file name joins the title with the current time in
                                // milliseconds, for example "Warm_123456789.dng", so repeated
                                // downloads of one preset get distinct names.
                                new DownloadFileTask(DownloadImageActivity.this).execute(DownloadImageActivity.this.url, DownloadImageActivity.this.title + "_" + System.currentTimeMillis() + ".dng");
                            } else {
                                Toast.makeText(DownloadImageActivity.this, "Lightroom not installed", Toast.LENGTH_SHORT).show();
                            }
                        }


                    } else {
                        PackageManager packageManager = getPackageManager();
                        boolean isLrInstalled;
                        try {
                            packageManager.getPackageInfo("com.adobe.lrmobile", PackageManager.GET_ACTIVITIES);
                            isLrInstalled = true;
                        } catch (PackageManager.NameNotFoundException e) {
                            isLrInstalled = false;
                        }

                        if (isLrInstalled) {
                            new DownloadFileTask(DownloadImageActivity.this).execute(DownloadImageActivity.this.url, DownloadImageActivity.this.title + "_" + System.currentTimeMillis() + ".dng");
                        } else {
                            Toast.makeText(DownloadImageActivity.this, "Lightroom not installed", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Returning here keeps the granted case away from the permission request
                    // below.
                    return;
                }
                Activity activity = DownloadImageActivity.this;
                if (!(activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                    activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                }
            }
        });
        this.howToUseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The start of HowToUseActivity is handed to runWithAdRotation as a Callable, and
                // its return value is not used.
                runWithAdRotation(DownloadImageActivity.this, new Callable() {
                    @Override
                    public Object call() {
                        DownloadImageActivity.this.startActivity(new Intent(DownloadImageActivity.this, HowToUseActivity.class));
                        return null;
                    }
                });
            }
        });
        this.premiumLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DownloadImageActivity.this.startActivity(new Intent(DownloadImageActivity.this, PremiumActivity.class));
            }
        });
        this.effectView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                // Pressing hides the after image to show the before image underneath, and releasing
                // fades it back in after 100 ms.
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action == MotionEvent.ACTION_UP) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                DownloadImageActivity.this.afterImageView.animate().alpha(1.0f);
                            }
                        }, 100);
                    }
                } else {
                    DownloadImageActivity.this.afterImageView.animate().alpha(0.0f);
                }
                // Returning true consumes the DOWN event, so this view also receives the matching
                // UP event that restores the after image.
                return true;
            }
        });
    }

    /**
     * Repeats onCreate's premium banner logic using a fresh PresetPreferences, then shows a native
     * ad in the adView container.
     */
    public void onResume() {
        super.onResume();
        premiumChecker = new PresetPreferences(this);
        try {
            if (premiumChecker.isPremiumEnabled()) {
                if (premiumChecker.isPremium()) {
                    premiumLayout.setVisibility(View.GONE);
                } else {
                    premiumLayout.setVisibility(View.VISIBLE);
                }
            } else {
                premiumLayout.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        showNativeAd(findViewById(R.id.adView));
    }

    /**
     * Stores the preset in fields and shows a progress dialog that stays until the after image
     * loads or either load fails. It also sets the title and count views. Unless notificationFlag
     * is "true", it clears the "more" list and requests either the latest presets (when the intent
     * has "isFrom") or the library presets; a "true" flag hides the how-to-use button instead.
     */
    @SuppressLint({"ResourceType"})
    public void populate(String afterUrl, String beforeUrl, String titleText, String downloadUrl, String heightText, int count, String notificationFlag, String premiumFlag) {
        this.afterImageUrl = afterUrl;
        this.beforeImageUrl = beforeUrl;
        this.title = titleText;
        this.url = downloadUrl;
        this.height = heightText;
        this.downloadCount = count;
        this.notification = notificationFlag;
        this.premium = premiumFlag;
        LoadingDialog.showProgress(this, false);
        // A null premiumFlag throws inside this try and leaves the badge's visibility unchanged.
        try {
            if (premium.equals("1")) {
                premiumBadge.setVisibility(View.VISIBLE);

            } else {
                premiumBadge.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Clearing the views' earlier requests (Glide would restart an equal one with its old
        // listener) and a gray placeholder stop the previous preset's images from showing while
        // the new ones load.
        Glide.with(this).clear(this.afterImageView);
        Glide.with(this).clear(this.beforeImageView);
        this.afterImageView.setImageResource(R.color.gray);
        this.beforeImageView.setImageResource(R.color.gray);
        // The after image is only loaded once the before image is ready
        Glide.with(this).load(beforeUrl).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                LoadingDialog.dismissProgress();
                Toast.makeText(DownloadImageActivity.this, "" + exception.getMessage(), Toast.LENGTH_SHORT).show();
                // Returning false lets Glide still pass the failure on to the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Removes any color filter so the loaded image shows unaltered.
                DownloadImageActivity.this.beforeImageView.setColorFilter(null);
                Glide.with(DownloadImageActivity.this).load(afterUrl).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                        LoadingDialog.dismissProgress();
                        Toast.makeText(DownloadImageActivity.this, "" + exception.getMessage(), Toast.LENGTH_SHORT).show();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        DownloadImageActivity.this.afterImageView.setColorFilter(null);
                        LoadingDialog.dismissProgress();
                        return false;
                    }
                }).into(DownloadImageActivity.this.afterImageView);
                // Returning false lets Glide place the before drawable into its view as usual.
                return false;
            }
        }).into(this.beforeImageView);

        // The fall-down layout animation is set on the presets container for its children.
        this.presetsLayout.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down));
        this.titleView.setText(titleText);
        this.collectionTitleView.setText(this.title);
        this.countView.setText(String.valueOf(count));
        if (!notificationFlag.equals("true")) {
            this.moreRecyclerView.setAdapter(null);
            if (getIntent().hasExtra("isFrom")) {
                ApiClient.getApi().getLatestPresets().enqueue(new LatestItemCallback(DownloadImageActivity.this));
            } else {
                ApiClient.getApi().getLibraryPresets().enqueue(new LibraryDataCallback(this));
            }
            // This return skips hiding the how-to-use button, which happens only for notification
            // launches.
            return;
        }
        this.howToUseButton.setVisibility(View.GONE);
    }

    /**
     * Downloads params[0] to a file named params[1]. doInBackground returns null on success or
     * cancellation, or else an error text; onPostExecute turns that into a toast, or into the
     * count update and share. The wake lock taken in onPreExecute is released in onPostExecute.
     */
    public class DownloadFileTask extends AsyncTask<String, Integer, String> {
        public Context context;
        public PowerManager.WakeLock wakeLock;

        public DownloadFileTask(Context context) {
            this.context = context;
        }

        public String doInBackground(String... params) {
            OutputStream outputStream = null;
            InputStream inputStream = null;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(params[0]).openConnection();
                connection.connect();
                // A non-200 status becomes the error text, for example "Server returned HTTP 404
                // Not Found", and no file is created.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage();
                }
                // This is -1 when the server sends no length, and in that case no progress is
                // published.
                int contentLength = connection.getContentLength();
                inputStream = connection.getInputStream();
                File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), DownloadImageActivity.this.getResources().getString(R.string.app_name));
                // The result of mkdir is ignored: an existing folder is fine, and a folder that
                // cannot be created shows up as an exception when the output stream opens.
                folder.mkdir();
                downloadedFile = new File(folder, params[1]);
                outputStream = new FileOutputStream(downloadedFile);
                byte[] buffer = new byte[4096];
                long total = 0;
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    // Cancellation is checked after each read, returning null before that chunk is
                    // written.
                    if (isCancelled()) {
                        inputStream.close();
                        return null;
                    }
                    total += read;
                    // Percent of bytes so far; for example, 2048 of 8192 bytes gives 25.
                    // Multiplying as long avoids int overflow on large files.
                    if (contentLength > 0) {
                        publishProgress((int) ((100 * total) / contentLength));
                    }
                    outputStream.write(buffer, 0, read);
                }
                return null;
            } catch (Exception e) {
                return e.toString();
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ignored) {
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        /**
         * Runs on the UI thread with doInBackground's result; null means the file was written.
         */
        public void onPostExecute(String result) {
            this.wakeLock.release();
            LoadingDialog.dismissProgress();
            if (result != null) {
                Toast.makeText(this.context, "Download error: " + result, Toast.LENGTH_LONG).show();
                return;
            }
            // The local count is raised first, and the new value is what the server update
            // receives.
            downloadCount++;
            String countText = String.valueOf(downloadCount);
            ApiClient.getApi().updateDownloadCount(title, countText).enqueue(new UpdateCountCallback(DownloadImageActivity.this));
            DownloadImageActivity downloadImageActivity = DownloadImageActivity.this;
            File file = DownloadImageActivity.this.downloadedFile;
            // FileProvider wraps the file in a content Uri that the receiving app can read; the
            // authority string must match the provider this app declares.
            Uri uri = FileProvider.getUriForFile(downloadImageActivity, "com.freepresets.lrpresetsforphotos.fileprovider", file);
            // The send intent is restricted to the editor package with MIME type image/dng, so the
            // chooser offers only that app.
            downloadImageActivity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setPackage("com.adobe.lrmobile").setType("image/dng").putExtra(Intent.EXTRA_STREAM, uri), "Share via"));
        }

        public void onPreExecute() {
            super.onPreExecute();
            // A partial wake lock keeps the CPU running during the download.
            PowerManager.WakeLock lock = ((PowerManager) this.context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            this.wakeLock = lock;
            lock.acquire();
            // The progress dialog stays up until onPostExecute dismisses it.
            LoadingDialog.showProgress(DownloadImageActivity.this, false);
        }

        public void onProgressUpdate(Integer[] values) {
            super.onProgressUpdate(values);
        }
    }
}
