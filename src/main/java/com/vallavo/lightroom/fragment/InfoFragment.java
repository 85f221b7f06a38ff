/*
 * Info screen with rows for rating the app, reading the privacy policy, sharing the app, a
 * how-to-use guide and a premium page, plus an ad slot. The premium state from PresetPreferences
 * decides whether the premium banner or the premium row shows. With premium enabled, a premium
 * user sees the banner and others see the row; with it disabled, neither shows. onViewCreated
 * binds the views and listeners and applies this rule once. onResume applies it again each time
 * the screen returns and also hides the ad slot for premium users.
 */
package com.vallavo.lightroom.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.billing.BillingActivity;

import com.freepresets.lrpresetsforphotos.R;
import com.vallavo.lightroom.activity.HowToUseActivity;
import com.vallavo.lightroom.activity.MainActivity;
import com.vallavo.lightroom.activity.PremiumActivity;

import java.util.concurrent.Callable;

import app.data.PresetPreferences;

/**
 * A simple {@link Fragment} subclass.
 */
public class InfoFragment extends Fragment {

    /**
     * Bound in onViewCreated; onResume uses them, relying on the lifecycle running onViewCreated
     * first.
     */
    public LinearLayout privacyLayout, rateLayout, shareLayout, howToUseLayout, premiumLayout;
    public RelativeLayout premiumBanner, adContainer;
    /**
     * A new instance is made in onViewCreated and in every onResume, so each visibility check
     * starts from a new PresetPreferences.
     */
    public PresetPreferences adManager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_info, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        adManager = new PresetPreferences(getActivity());
        // Any exception here is printed and ignored, which leaves the views' visibility as it was.
        try {
            if (adManager.isPremiumEnabled()) {
                if (adManager.isPremium()) {
                    premiumBanner.setVisibility(View.VISIBLE);
                    premiumLayout.setVisibility(View.GONE);
                } else {
                    premiumBanner.setVisibility(View.GONE);
                    premiumLayout.setVisibility(View.VISIBLE);
                }

            } else {
                premiumBanner.setVisibility(View.GONE);
                premiumLayout.setVisibility(View.GONE);
            }
            // In this fragment the ad slot is only ever hidden, never shown again, so once a
            // premium check passes it stays hidden for this view.
            if (adManager.isPremium()) adContainer.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        adManager =  new PresetPreferences(getActivity());
        adContainer =  view.findViewById(R.id.adView);
        if(getActivity() instanceof BillingActivity){
            BillingActivity billingActivity = (BillingActivity) getActivity();
            billingActivity.showNativeAdInto(adContainer,view);
        }
        this.adManager = new PresetPreferences(getActivity());
        shareLayout = (LinearLayout) view.findViewById(R.id.ll_share);
        privacyLayout = (LinearLayout) view.findViewById(R.id.ll_privacy);
        rateLayout = (LinearLayout) view.findViewById(R.id.ll_rate);
        howToUseLayout = (LinearLayout) view.findViewById(R.id.ll_how_use);
        premiumLayout = (LinearLayout) view.findViewById(R.id.ll_premium);
        premiumBanner = (RelativeLayout) view.findViewById(R.id.tv_premium);
        try {
            // Same visibility rule as in onResume(), so the first display matches later updates.
            if (adManager.isPremiumEnabled()) {
                if (adManager.isPremium()) {
                    premiumBanner.setVisibility(View.VISIBLE);
                    premiumLayout.setVisibility(View.GONE);
                } else {
                    premiumBanner.setVisibility(View.GONE);
                    premiumLayout.setVisibility(View.VISIBLE);
                }
            } else {
                premiumBanner.setVisibility(View.GONE);
                premiumLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        rateLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A market: URI opens the store app's page for this package. NEW_DOCUMENT
                        // with MULTIPLE_TASK opens that page in its own new task each time, and
                        // NO_HISTORY keeps it out of the history once the user leaves it.
                        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            // no store app available, open the store page in a browser
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=com.freepresets.lrpresetsforphotos")));
                        }
                    }
                });
        privacyLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The page address comes from a string resource and is opened by whichever
                        // app handles ACTION_VIEW for it.
                        Uri webpage = Uri.parse(getString(R.string.privacypolicy_link));
                        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                        startActivity(intent);
                    }
                });
        shareLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The shared text is the share_text resource followed, on a new line,
                            // by the store page link. createChooser lets the user pick the target
                            // app, and any failure is printed and ignored.
                            String shareBody = getResources().getString(R.string.share_text);
                            Intent sharingIntent = new Intent();
                            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            sharingIntent.setAction(Intent.ACTION_SEND);
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody + "\nhttps://play.google.com/store/apps/details?id=com.freepresets.lrpresetsforphotos");
                            sharingIntent.setType("text/plain");
                            startActivity(Intent.createChooser(sharingIntent, "Share this via"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        howToUseLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // How-to-use opens only when the host is MainActivity, and only through
                        // runWithAdRotation with the start wrapped in a Callable. Anywhere else the
                        // tap does nothing.
                        if (getActivity() instanceof MainActivity) {
                            MainActivity mainActivity = (MainActivity) getActivity();
                            mainActivity.runWithAdRotation(getActivity(),new Callable() {
                                @Override
                                public Object call()  {
                                    // getActivity() is read when call() runs, not at the time of
                                    // the tap.
                                    startActivity(new Intent(getActivity(), HowToUseActivity.class));
                                    return null;
                                }
                            });

                        }
                    }
                });

        premiumLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This row is visible only when premium is enabled and the user is not
                        // premium, following the rule above.
                        startActivity(new Intent(getActivity(), PremiumActivity.class));
                    }
                });

    }
}
