/*
 * Runs the app's main screen: a ViewPager whose pages 0 to 4 map to five bottom navigation items,
 * plus two dialogs. On a back press, an exit dialog is built inside runWithAdRotation. It fills
 * its ad slot according to the premium gate, the network state and the ad config, and wires yes to
 * exit and no to dismiss. In onCreate, when a network is available, the inherited serviceDialog is
 * set up from stored preference keys as an update prompt, a notice or an app promotion. Swipes and
 * nav taps keep each other in step through onPageSelected and onNavigationItemSelected, which
 * share one index-to-item order.
 */
package com.vallavo.lightroom.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.freepresets.lrpresetsforphotos.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.vallavo.lightroom.myads.nativeadtemplate.TemplateView;

import java.util.Objects;

import app.billing.BillingActivity;
import app.billing.DismissClickListener;
import billing.ExitClickListener;

import ui.MainPagerAdapter;

import ads.listeners.AdActivity;
import ads.AdLoadListener;
import ads.UngatedAdLoadListener;
import ads.AppDownloadClickListener;
import ads.listeners.DialogDismissClickListener;
import ads.listeners.NoticeDismissClickListener;
import ads.listeners.AppAdDismissClickListener;
import ads.listeners.NoUpdateNoticeDismissClickListener;
import ads.listeners.NoUpdateAppAdDismissClickListener;
import ads.listeners.ServiceDialogDismissClickListener;
import ads.NativeAdCallback;
import ads.UngatedNativeAdCallback;
import ads.listeners.UpdateAppClickListener;

public class MainActivity extends BillingActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    public ViewPager viewPager;
    public BottomNavigationView bottomNav;

    @Override
    public void onBackPressed() {

        // Everything below runs as the Callable handed to runWithAdRotation, and a new Dialog is
        // created on each back press, so nothing carries over between presses.
        runWithAdRotation(this, () -> {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.exitdialog);
            // The dialog spans the full width and its height fits the content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            // The AdMob paths make this container VISIBLE before loading, and the no-ad paths set
            // it GONE. The Facebook paths pass it on with its visibility unchanged.
            View adContainer = dialog.findViewById(R.id.adView);

            // The ad gate has three cases. Enabled and unlocked loads an ad with the first
            // callback set. Enabled but locked never requests an ad and removes the slot. Disabled
            // still loads an ad, but with the ungated callback set.
            if (this.adGate.isPremiumEnabled() && !this.adGate.isPremium()) {
                // Offline, no request is made and the slot is hidden, so the dialog shows only its
                // buttons.
                if (isNetworkAvailable(this)) {
                    if (this.adConfig.isAdmobNative3Enabled()) {
                        adContainer.setVisibility(View.VISIBLE);
                        // The load is asynchronous, so the callback and listener get the dialog
                        // and container and receive their result after dialog.show() at the end
                        // has already run.
                        new AdLoader.Builder(this, this.adConfig.getAdmobNative3Id())
                                .forNativeAd(new NativeAdCallback(this, adContainer, dialog))
                                .withAdListener(new AdLoadListener(this, dialog, adContainer))
                                .build()
                                .loadAd(new AdRequest.Builder().build());
                    } else {
                        // With AdMob native 3 off, the template type in the dialog layout picks
                        // the Facebook format. The small template gets a native banner, and any
                        // other type gets a full native ad.
                        TemplateView template = dialog.findViewById(R.id.my_template);
                        if (template.getTemplateTypeName().equals(TemplateView.SMALL_TEMPLATE)) {
                            loadFbNativeBannerInDialog(dialog, adContainer);
                        } else {
                            loadFbNativeInDialog(dialog, adContainer);
                        }
                    }
                } else {
                    adContainer.setVisibility(View.GONE);
                }

            } else if (this.adGate.isPremiumEnabled()) {
                adContainer.setVisibility(View.GONE);
            } else if (isNetworkAvailable(this)) {
                // Same selection as the unlocked branch. Only the callback and listener classes
                // differ, using the Ungated variants.
                if (this.adConfig.isAdmobNative3Enabled()) {
                    adContainer.setVisibility(View.VISIBLE);
                    new AdLoader.Builder(this, this.adConfig.getAdmobNative3Id())
                            .forNativeAd(new UngatedNativeAdCallback(this, adContainer, dialog))
                            .withAdListener(new UngatedAdLoadListener(this, dialog, adContainer))
                            .build()
                            .loadAd(new AdRequest.Builder().build());
                } else {
                    TemplateView template = dialog.findViewById(R.id.my_template);
                    if (template.getTemplateTypeName().equals(TemplateView.SMALL_TEMPLATE)) {
                        loadFbNativeBannerInDialog(dialog, adContainer);
                    } else {
                        loadFbNativeInDialog(dialog, adContainer);
                    }
                }
            } else {
                adContainer.setVisibility(View.GONE);
            }

            // The buttons are wired on every path, even while an ad is still loading, so the user
            // can exit or dismiss without waiting for it.
            dialog.findViewById(R.id.yes).setOnClickListener(new ExitClickListener(this));
            dialog.findViewById(R.id.no).setOnClickListener(new DismissClickListener(this, dialog));
            // show() runs synchronously at the end of the callable, before any ad result comes
            // back.
            dialog.show();
            return null; // satisfies Callable<Void>
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSharedPreferences("Preset", MODE_PRIVATE).edit();

        // The service dialog is considered only when a network is available. Offline, onCreate
        // goes straight to the navigation setup.
        if (AdActivity.isNetworkAvailable(this)) {
            // Setup is skipped when the inherited serviceDialog is already showing, so its content
            // is not replaced while visible.
            if (!serviceDialog.isShowing()) {
                // setCancelable(false) blocks back press and outside touches, so closing is left
                // to the buttons wired below.
                serviceDialog.setCancelable(false);
                serviceDialog.setContentView(R.layout.dialog_service);
                Objects.requireNonNull(serviceDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);

                // One layout holds three sections: update, message and ads. Each branch below
                // makes exactly one of them visible and hides the other two.
                LinearLayout lay_updateApp = serviceDialog.findViewById(R.id.lay_updateApp);
                LinearLayout lay_message = serviceDialog.findViewById(R.id.lay_message);
                LinearLayout lay_ads = serviceDialog.findViewById(R.id.lay_ads);

                ImageView iv_ad_icon_title = serviceDialog.findViewById(R.id.iv_ad_icon_title);
                TextView tv_title = serviceDialog.findViewById(R.id.tv_dialog_title);

                TextView tv_updateTitle = serviceDialog.findViewById(R.id.tv_updatetitle);
                TextView tv_versionName = serviceDialog.findViewById(R.id.tv_versionName);
                TextView tv_updateMessage = serviceDialog.findViewById(R.id.tv_updatemessage);
                TextView tv_updateButton = serviceDialog.findViewById(R.id.tv_updatebutton);
                TextView tv_canclebutton = serviceDialog.findViewById(R.id.tv_canclebutton);
                TextView tv_notificationMessage = serviceDialog.findViewById(R.id.tv_message);
                TextView tv_notCancelButton = serviceDialog.findViewById(R.id.tv_not_cancel_button);

                TextView tv_ad_message = serviceDialog.findViewById(R.id.tv_ad_message);

                ImageView iv_ad_banner = serviceDialog.findViewById(R.id.iv_ad_banner);
                ImageView iv_app_icon = serviceDialog.findViewById(R.id.iv_app_icon);
                TextView tv_app_name = serviceDialog.findViewById(R.id.tv_app_name);
                TextView tv_app_shortdesc = serviceDialog.findViewById(R.id.tv_app_shortdesc);
                TextView tv_app_download = serviceDialog.findViewById(R.id.tv_app_download);
                TextView tv_app_cancel = serviceDialog.findViewById(R.id.tv_app_cancel);

                // Priority is update, then notification, then ads. Every read guards against a
                // null adConfig.prefs, and a null prefs yields false for flags and empty text,
                // even where the key's default is true.
                if (adConfig.prefs != null ? adConfig.prefs.getBoolean("isUpdate", false) : false) {
                    // The update section appears only when the stored update_version_name differs
                    // from "1.3"; a missing key gives "1.0", which also differs. When the two
                    // match, the notification and ads branches inside this block are tried
                    // instead, with listener classes of their own.
                    if (!"1.3".equals(adConfig.prefs != null ? adConfig.prefs.getString("update_version_name", "1.0") : "")) {
                        iv_ad_icon_title.setVisibility(View.GONE);
                        lay_message.setVisibility(View.GONE);
                        lay_ads.setVisibility(View.GONE);
                        lay_updateApp.setVisibility(View.VISIBLE);
                        tv_title.setText(adConfig.prefs != null ? adConfig.prefs.getString("update_dialog_title", "Update Available") : "");
                        tv_updateTitle.setText(adConfig.prefs != null ? adConfig.prefs.getString("update_title", "Update App to use latest features") : "");
                        tv_versionName.setText(adConfig.prefs != null ? adConfig.prefs.getString("update_version_name", "1.0") : "");
                        tv_updateMessage.setText(adConfig.prefs != null ? adConfig.prefs.getString("update_message", "Bug Fixed") : "");
                        // A missing update_show_cancel key shows the cancel button, because its
                        // default is true.
                        if (adConfig.prefs != null ? adConfig.prefs.getBoolean("update_show_cancel", true) : false) {
                            tv_canclebutton.setVisibility(View.VISIBLE);
                        } else {
                            tv_canclebutton.setVisibility(View.GONE);
                        }
                        // The cancel listener is set even when the button is GONE; it simply
                        // cannot be tapped then.
                        tv_updateButton.setOnClickListener(new UpdateAppClickListener(this));
                        tv_canclebutton.setOnClickListener(new DialogDismissClickListener(this));
                        serviceDialog.show();
                    } else if (adConfig.prefs != null ? adConfig.prefs.getBoolean("isNotification", false) : false) {
                        lay_ads.setVisibility(View.GONE);
                        lay_updateApp.setVisibility(View.GONE);
                        lay_message.setVisibility(View.VISIBLE);
                        tv_title.setText(adConfig.prefs != null ? adConfig.prefs.getString("not_dialog_title", "Attention!") : "");
                        iv_ad_icon_title.setVisibility(View.GONE);
                        tv_notificationMessage.setText(adConfig.prefs != null ? adConfig.prefs.getString("not_message", "Maintanence Alert!") : "");
                        if (adConfig.prefs != null ? adConfig.prefs.getBoolean("not_show_cancel", true) : false) {
                            tv_notCancelButton.setVisibility(View.VISIBLE);
                        } else {
                            tv_notCancelButton.setVisibility(View.GONE);
                        }
                        tv_notCancelButton.setOnClickListener(new NoticeDismissClickListener(this));
                        serviceDialog.show();
                    } else if (adConfig.prefs != null ? adConfig.prefs.getBoolean("isAds", false) : false) {
                        // Unlike the other two sections, the promotion section shows the title
                        // icon and reads its text and images through adConfig getters rather than
                        // raw preference keys.
                        iv_ad_icon_title.setVisibility(View.VISIBLE);
                        lay_updateApp.setVisibility(View.GONE);
                        lay_message.setVisibility(View.GONE);
                        lay_ads.setVisibility(View.VISIBLE);
                        tv_title.setText(adConfig.getServiceTitle());
                        tv_app_download.setText(adConfig.getServiceButtonText());
                        if (adConfig.isServiceCancelable()) {
                            tv_app_cancel.setVisibility(View.VISIBLE);
                        } else {
                            tv_app_cancel.setVisibility(View.GONE);
                        }
                        tv_ad_message.setText(adConfig.getServiceMessage());
                        // Glide rejects a destroyed activity, and the guard also skips a finishing
                        // one. Only the images depend on it; the text is filled either way.
                        if (!isFinishing() && !isDestroyed()) {
                            Glide.with(this).load(adConfig.getServiceBannerUrl()).into(iv_ad_banner);
                            Glide.with(this).load(adConfig.getServiceIconUrl()).into(iv_app_icon);
                        }
                        tv_app_name.setText(adConfig.getServiceAppName());
                        tv_app_shortdesc.setText(adConfig.getServiceShortDesc());
                        // Here download uses AppDownloadClickListener and cancel uses
                        // AppAdDismissClickListener; the outer promotion branch uses different
                        // classes for both.
                        tv_app_download.setOnClickListener(new AppDownloadClickListener(this));
                        tv_app_cancel.setOnClickListener(new AppAdDismissClickListener(this));

                        // For a Play Store link, the package id is cut from the id= parameter, and
                        // the dialog shows only if that app is not installed. Example:
                        // "...?id=com.example.app&hl=en" splits to "com.example.app". The link
                        // must contain "id=", since index 1 of the split is read. Other links show
                        // the dialog unconditionally.
                        if (adConfig.getServiceLink().contains("play.google.com")) {
                            String packageName = adConfig.getServiceLink().split("id=")[1].split("&")[0];
                            if (!isPackageInstalled(packageName)) {
                                serviceDialog.show();
                            }
                        } else {
                            serviceDialog.show();
                        }
                    }
                } else if (adConfig.prefs != null ? adConfig.prefs.getBoolean("isNotification", false) : false) {
                    lay_ads.setVisibility(View.GONE);
                    lay_updateApp.setVisibility(View.GONE);
                    lay_message.setVisibility(View.VISIBLE);
                    tv_title.setText(adConfig.prefs != null ? adConfig.prefs.getString("not_dialog_title", "Attention!") : "");
                    iv_ad_icon_title.setVisibility(View.GONE);
                    tv_notificationMessage.setText(adConfig.prefs != null ? adConfig.prefs.getString("not_message", "Maintanence Alert!") : "");
                    if (adConfig.prefs != null ? adConfig.prefs.getBoolean("not_show_cancel", true) : false) {
                        tv_notCancelButton.setVisibility(View.VISIBLE);
                    } else {
                        tv_notCancelButton.setVisibility(View.GONE);
                    }
                    tv_notCancelButton.setOnClickListener(new NoUpdateNoticeDismissClickListener(this));
                    serviceDialog.show();
                } else if (adConfig.prefs != null ? adConfig.prefs.getBoolean("isAds", false) : false) {
                    iv_ad_icon_title.setVisibility(View.VISIBLE);
                    lay_updateApp.setVisibility(View.GONE);
                    lay_message.setVisibility(View.GONE);
                    lay_ads.setVisibility(View.VISIBLE);
                    tv_title.setText(adConfig.getServiceTitle());
                    tv_app_download.setText(adConfig.getServiceButtonText());
                    if (adConfig.isServiceCancelable()) {
                        tv_app_cancel.setVisibility(View.VISIBLE);
                    } else {
                        tv_app_cancel.setVisibility(View.GONE);
                    }
                    tv_ad_message.setText(adConfig.getServiceMessage());
                    if (!isFinishing() && !isDestroyed()) {
                        Glide.with(this).load(adConfig.getServiceBannerUrl()).into(iv_ad_banner);
                        Glide.with(this).load(adConfig.getServiceIconUrl()).into(iv_app_icon);
                    }
                    tv_app_name.setText(adConfig.getServiceAppName());
                    tv_app_shortdesc.setText(adConfig.getServiceShortDesc());
                    tv_app_download.setOnClickListener(new ServiceDialogDismissClickListener(this));
                    tv_app_cancel.setOnClickListener(new NoUpdateAppAdDismissClickListener(this));

                    // Same package check as above: an installed target app suppresses the dialog.
                    if (adConfig.getServiceLink().contains("play.google.com")) {
                        String packageName = adConfig.getServiceLink().split("id=")[1].split("&")[0];
                        if (!isPackageInstalled(packageName)) {
                            serviceDialog.show();
                        }
                    } else {
                        serviceDialog.show();
                    }
                }
            }
        }

        /******************************
         Bottom Navigation
         ******************************/
        bottomNav = findViewById(R.id.bottom_nav);
        // The listener is attached before setSelectedItemId below, so that call also runs
        // onNavigationItemSelected and sets page 2 once more.
        bottomNav.setOnNavigationItemSelectedListener(this);
        viewPager = findViewById(R.id.view_pager);
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // A limit of 5 keeps up to five pages on each side of the current one alive. With pages 0
        // to 4, none is torn down while switching.
        viewPager.setOffscreenPageLimit(5);
        // Page 2 matches navigation_library in the shared order, so the app opens on the library
        // page with that item selected.
        viewPager.setCurrentItem(2);
        bottomNav.setSelectedItemId(R.id.navigation_library);
        // The listener is added after setCurrentItem(2), so the start page does not fire
        // onPageSelected.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // This mirrors the pages array in onNavigationItemSelected. setChecked only marks
                // the item and does not call back into onNavigationItemSelected, so the two
                // listeners cannot loop. An index outside 0 to 4 changes nothing.
                switch (i) {
                    case 0:
                        bottomNav.getMenu().findItem(R.id.navigation_like).setChecked(true);
                        break;
                    case 1:
                        bottomNav.getMenu().findItem(R.id.navigation_recent).setChecked(true);
                        break;
                    case 2:
                        bottomNav.getMenu().findItem(R.id.navigation_library).setChecked(true);
                        break;
                    case 3:
                        bottomNav.getMenu().findItem(R.id.navigation_collection).setChecked(true);
                        break;
                    case 4:
                        bottomNav.getMenu().findItem(R.id.navigation_info).setChecked(true);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * A nav tap shows the page of that item, in the page order of MainPagerAdapter.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // An item's position in this array is its page index, and the order must match
        // onPageSelected. Example: navigation_collection sits at 3, so tapping it calls
        // setCurrentItem(3).
        int[] pages = {R.id.navigation_like, R.id.navigation_recent, R.id.navigation_library, R.id.navigation_collection, R.id.navigation_info};
        for (int i = 0; i < pages.length; i++) {
            if (pages[i] == item.getItemId()) {
                viewPager.setCurrentItem(i);
            }
        }
        // Returns true for any item, so the tapped item is shown selected. An id not in the array
        // leaves the page unchanged.
        return true;
    }
}
