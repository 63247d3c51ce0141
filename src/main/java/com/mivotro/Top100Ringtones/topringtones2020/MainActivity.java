/*
 * Builds the main screen with edge-to-edge content, a listener on the root view, Mobile Ads
 * initialization, a two-tab pager and a settings button. The tabs are tied to the ViewPager2 by a
 * mediator whose attach steps run inline. They reject a second attach and require the pager to
 * have an adapter. They then register a page callback and a tab listener so each side follows the
 * other. Finally they observe the adapter, build the tabs and move the tab strip to the current
 * page.
 */
package com.mivotro.Top100Ringtones.topringtones2020;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.viewpager2.widget.ViewPager2;

import app.ringtone.InitTask;
import app.ringtone.MainPagerAdapter;

import base.BaseActivity;

import callbacks.TabCallback;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.tabs.TabLayout;

import handlers.ViewCallback;

import java.util.WeakHashMap;

import listeners.ClickHandler;

import tabs.AdapterObserver;
import tabs.PagerTabListener;
import tabs.TabMediator;
import tabs.TabPageCallback;

import viewsupport.ViewListeners;
import viewsupport.ViewRegistry;

public class MainActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public LottieAnimationView lottieView;

    public final String[] tabTitles = new String[]{
            "RINGTONES", "WALLPAPERS"
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is enabled before super.onCreate and setContentView run.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        View main = findViewById(R.id.main);
        ViewCallback popup = new ViewCallback(12);
        WeakHashMap weakHashMap = ViewRegistry.viewMap;
        ViewListeners.attachListener(main, popup);

        MobileAds.initialize(this, new InitTask(0));

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        lottieView = findViewById(R.id.lottieView);

        MainPagerAdapter adapter = new MainPagerAdapter(this);
        viewPager.setAdapter(adapter);

        TabMediator tabLayoutMediator = new TabMediator(tabLayout, viewPager,
                new TabCallback(17, this));

        // Attach the mediator: keep tabs and pager in sync and follow adapter changes.
        if (tabLayoutMediator.attached) {
            // A second attach is refused rather than registering the callbacks again.
            throw new IllegalStateException("TabLayoutMediator is already attached");
        }
        // The mediator reads its adapter from the pager, so setAdapter must already have run or
        // this throws.
        if ((tabLayoutMediator.adapter = viewPager.getAdapter()) == null) {
            throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
        }
        tabLayoutMediator.attached = true;
        TabPageCallback pageCallback = new TabPageCallback(tabLayout);
        viewPager.registerOnPageChangeCallback(pageCallback);
        PagerTabListener tabListener = new PagerTabListener(viewPager);
        // addOnTabSelectedListener skips a listener that is already added, so a repeated attach
        // does not add the same tab listener twice.
        tabLayout.addOnTabSelectedListener(tabListener);
        AdapterObserver adapterObserver = new AdapterObserver(0, tabLayoutMediator);
        tabLayoutMediator.adapter.registerAdapterDataObserver(adapterObserver);
        // Tabs are built now from the adapter; the observer registered just above receives later
        // adapter changes.
        tabLayoutMediator.populateTabs();
        // Moves the tab indicator to the pager's current page with no offset, updating both the
        // selected tab view and the indicator position.
        tabLayout.setScrollPosition(viewPager.getCurrentItem(), 0.0F, true, true);

        TextView appNameTextView = findViewById(R.id.appNameTextView);
        appNameTextView.setText(R.string.dialog_title);

        ImageButton settingsIcon = findViewById(R.id.settingsIcon);
        // Settings taps go to a click handler built with this activity.
        settingsIcon.setOnClickListener(new ClickHandler(4, this));
    }
}
