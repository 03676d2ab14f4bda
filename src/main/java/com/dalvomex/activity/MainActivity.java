/*
 * Main screen of the app. It shows a two-tab pager with a home page and a category list, and a
 * side drawer whose nine rows open other screens, send email, share the app, open store pages,
 * start a purchase or show a rate dialog. onCreate binds the views and drawer, shows the update
 * dialog, builds the pager, then starts billing. Billing callbacks write a premium flag into the
 * session and call updateAds, which either hides the ad view and the purchase row or loads
 * banners. The settings entry needs storage permission and a non-empty wallpaper directory, and a
 * granted permission re-enters that check through request code 11.
 */
package com.dalvomex.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.dalvomex.R;
import com.dalvomex.fragment.CategoryListFragment;
import com.dalvomex.fragment.HomeFragment;
import com.dalvomex.utils.MyApplication;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.io.File;

import views.ExpandableTextView;

/**
 * Drawer rows are plain LinearLayouts with one shared click listener, so onNavigationItemSelected
 * is not where row actions happen.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    private Toolbar toolbar;

    private ViewPagerAdapter adapter;

    private DrawerLayout drawer;
    private NavigationView navigationView;
    private ImageView ivMenu, ivIcon1, ivIcon2, ivIcon3, ivIcon4, ivIcon5, ivIcon6, ivIcon7, ivIcon8, ivIcon9;
    private TextView tvMenu1, tvMenu2, tvMenu3, tvMenu4, tvMenu5, tvMenu6, tvMenu7, tvMenu8, tvMenu9;
    private ExpandableTextView tvDetails1, tvDetails2;
    private LinearLayout llMenu1, llMenu2, llMenu3, llMenu4, llMenu5, llMenu6, llMenu7, llMenu8, llMenu9;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ActionBarDrawerToggle actionBarDrawerToggle;

    /**
     * Set true only in onBillingInitialized, so the purchase row refuses to buy until the billing
     * processor reports it is ready.
     */
    private boolean readyToPurchase = false;
    /**
     * Built in initializePayment, released in onDestroy, and given the chance to consume results
     * in onActivityResult.
     */
    private BillingProcessor billingProcessor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Assigned before init because the listeners, dialogs and toasts below all use context.
        context = this;

        // Order matters: init assigns tabLayout and viewPager, which setViewPager needs, and
        // initializePayment runs last because its callbacks call updateAds, which touches llMenu6.
        init();

        appUpdateDialog(context);

        setViewPager();

        initializePayment();
    }

    private void init() {

        ivMenu = findViewById(R.id.ivMenu);
        ivIcon1 = findViewById(R.id.ivIcon1);
        ivIcon2 = findViewById(R.id.ivIcon2);
        ivIcon3 = findViewById(R.id.ivIcon3);
        ivIcon4 = findViewById(R.id.ivIcon4);
        ivIcon5 = findViewById(R.id.ivIcon5);
        ivIcon6 = findViewById(R.id.ivIcon6);
        ivIcon7 = findViewById(R.id.ivIcon7);
        ivIcon8 = findViewById(R.id.ivIcon8);
        ivIcon9 = findViewById(R.id.ivIcon9);

        tvMenu1 = findViewById(R.id.tvMenu1);
        tvMenu2 = findViewById(R.id.tvMenu2);
        tvMenu3 = findViewById(R.id.tvMenu3);
        tvMenu4 = findViewById(R.id.tvMenu4);
        tvMenu5 = findViewById(R.id.tvMenu5);
        tvMenu6 = findViewById(R.id.tvMenu6);
        tvMenu7 = findViewById(R.id.tvMenu7);
        tvMenu8 = findViewById(R.id.tvMenu8);
        tvMenu9 = findViewById(R.id.tvMenu9);

        llMenu1 = findViewById(R.id.llMenu1);
        llMenu2 = findViewById(R.id.llMenu2);
        llMenu3 = findViewById(R.id.llMenu3);
        llMenu4 = findViewById(R.id.llMenu4);
        llMenu5 = findViewById(R.id.llMenu5);
        llMenu6 = findViewById(R.id.llMenu6);
        llMenu7 = findViewById(R.id.llMenu7);
        llMenu8 = findViewById(R.id.llMenu8);
        llMenu9 = findViewById(R.id.llMenu9);

        // All nine rows share one listener that dispatches on the clicked view's id.
        llMenu1.setOnClickListener(listener);
        llMenu2.setOnClickListener(listener);
        llMenu3.setOnClickListener(listener);
        llMenu4.setOnClickListener(listener);
        llMenu5.setOnClickListener(listener);
        llMenu6.setOnClickListener(listener);
        llMenu7.setOnClickListener(listener);
        llMenu8.setOnClickListener(listener);
        llMenu9.setOnClickListener(listener);

        drawer = findViewById(R.id.drawerLayout);
        navigationView = findViewById(R.id.navView);
        toolbar = findViewById(R.id.toolbar);

        // The toggle links the drawer to the toolbar; both overrides only defer to the superclass.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.openDrawer, R.string.closeDrawer) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        // Registered as the drawer listener so the toggle tracks open and close events, and synced
        // once so its state matches the drawer at start.
        drawer.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        // With the indicator off, the toolbar draws no drawer icon; the drawer opens only through
        // ivMenu or a swipe.
        actionBarDrawerToggle.setDrawerIndicatorEnabled(false);

        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts as a toggle: a click while the drawer shows the navigation view closes it,
                // otherwise it opens it.
                if (drawer.isDrawerOpen(navigationView)) {
                    drawer.closeDrawers();
                } else {
                    drawer.openDrawer(navigationView);
                }
            }
        });


        findViewById(R.id.ivSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The && short-circuits, so the wallpaper check and its toast run only when
                // permission is already held; otherwise hasPermission asks for it and
                // onRequestPermissionsResult repeats the check.
                if (hasPermission() && checkWallpapers()) {
                    goToActivity(context, SettingsActivity.class);
                }
            }
        });

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

    }

    /**
     * Each branch starts one action, and the shared clickMenu call after the switch closes the
     * drawer for every row.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View views) {
            switch (views.getId()) {

                case R.id.llMenu1:
                    goToActivity(context, ComingSoonActivity.class);

                    break;

                case R.id.llMenu2:
                    goToActivity(context, FavouriteActivity.class);
                    break;

                case R.id.llMenu3:
                    try {
                        // Builds a mailto URI from the email address resource and wraps it in a
                        // chooser; any failure is only printed, so the drawer still closes.
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getString(R.string.email_id), null));
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Suggestion " + getString(R.string.app_name));
                        intent.putExtra(Intent.EXTRA_TEXT, "Body");
                        startActivity(Intent.createChooser(intent, "Send email..."));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case R.id.llMenu4:
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        // The shared text is share_content followed directly by the store page
                        // address for this package name, so the resource text should end with a
                        // separator.
                        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_content) + "http://play.google.com/store/apps/details?id=" + getPackageName());
                        intent.setType("text/plain");
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case R.id.llMenu5:
                    goToActivity(context, DisclaimerActivity.class);
                    break;

                case R.id.llMenu6:
                    // A purchase uses the product_id resource; before billing initializes the row
                    // only shows a toast.
                    if (readyToPurchase) {
                        billingProcessor.purchase(MainActivity.this, getResources().getString(R.string.product_id));

                    } else {
                        showToast("Billing not initialized.");
                    }
                    break;

                case R.id.llMenu7:
                    goToActivity(context, PrivacyPolicyActivity.class);
                    break;

                case R.id.llMenu8:
                    try {
                        // The market: scheme targets an installed store app; when nothing handles
                        // it, ActivityNotFoundException falls back to the same publisher page over
                        // http.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExamplePublisher")));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=ExamplePublisher")));
                    }
                    break;


                case R.id.llMenu9:
                    showRateUsDialog();
                    break;
            }

            // Runs after every branch, including those that launched another activity, so the
            // drawer is closed on return.
            clickMenu();

        }
    };

    @Override
    public void onBackPressed() {
        // While the session's first-launch flag is false, a back press only shows the rate dialog
        // and sets the flag; it neither closes the drawer nor leaves, and later presses take the
        // normal paths.
        if (!session.getFirstLaunch()) {
            showRateUsDialog();
            session.setFirstLaunch(true);
        } else if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
        } else {
            gotoBack();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateAds();
    }

    @Override
    protected void onDestroy() {
        // Releases the billing connection before the superclass tears the activity down.
        if (billingProcessor != null) {
            billingProcessor.release();
        }
        super.onDestroy();
    }

    /**
     * The dialog cannot be cancelled by back or an outside touch, so it closes only through its
     * two buttons.
     */
    public void showRateUsDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_rate_us_dialog);
        dialog.setCancelable(false);

        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        Button btnRate = dialog.findViewById(R.id.btnRate);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The store is launched before the dialog is dismissed; if no store app exists,
                // rateUs shows a toast and the dialog still closes.
                rateUs();
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        // Keeps the soft keyboard hidden, stretches the dialog to full width and makes the window
        // background transparent so only the layout's own background shows.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    private void initializePayment() {
        // When the billing service is unavailable, banners are loaded and a toast is shown, but
        // the processor below is still built and initialized.
        if (!BillingProcessor.isIabServiceAvailable(this)) {
            // ProcessLifecycleOwner reaches STARTED while any activity of the process is visible,
            // so banners load only when the app is in the foreground.
            if(ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)){
                loadBannerAds();
            }
            showToast("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16");
        }

        // The license key comes from resources and the third argument is passed as null; the
        // handler below receives every billing event for this activity.
        billingProcessor = new BillingProcessor(context, getResources().getString(R.string.license_key), null, new BillingProcessor.IBillingHandler() {

            @Override

            public void onProductPurchased(String productId, TransactionDetails details) {

                // A completed purchase marks the session premium, and updateAds then hides the ad
                // view and the purchase row.
                session.setPremiumStatus(true);
                updateAds();
            }

            @Override
            public void onPurchaseHistoryRestored() {


                // Scans owned product ids; only a match with product_id sets premium to true, and
                // no match leaves the stored flag as it was.
                for (String sku : billingProcessor.listOwnedProducts())
                    if (sku.equals(getString(R.string.product_id))) {
                        session.setPremiumStatus(true);

                    }
                updateAds();

            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {

                // Any billing error resets premium to false in the session and falls back to
                // banners when the app is in the foreground.
                session.setPremiumStatus(false);
                if(ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)){
                    loadBannerAds();
                }

            }

            @Override
            public void onBillingInitialized() {
                // Enables the purchase row, then runs the same owned-product scan as a restore, so
                // a user who already bought is marked premium at startup.
                readyToPurchase = true;

                for (String sku : billingProcessor.listOwnedProducts())
                    if (sku.equals(getString(R.string.product_id))) {
                        session.setPremiumStatus(true);

                    }
                updateAds();


            }

        });

        // Callbacks such as onBillingInitialized arrive only after this call.
        billingProcessor.initialize();

    }

    /**
     * No-argument overload used by the shared listener; it only closes the drawer.
     */
    private void clickMenu() {
        drawer.closeDrawers();
    }

    /**
     * Highlights the clicked row with colorPrimaryLight, paints the other eight white, then closes
     * the drawer; for example, a click on llMenu3 colours only that row.
     */
    private void clickMenu(View view) {
        switch (view.getId()) {
            case R.id.llMenu1:

                llMenu1.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryLight));
                llMenu2.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu3.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu4.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu5.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu6.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu7.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu8.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu9.setBackgroundColor(context.getResources().getColor(R.color.white));

                break;

            case R.id.llMenu2:

                llMenu1.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu2.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryLight));
                llMenu3.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu4.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu5.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu6.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu7.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu8.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu9.setBackgroundColor(context.getResources().getColor(R.color.white));

                break;

            case R.id.llMenu3:

                llMenu1.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu2.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu3.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryLight));
                llMenu4.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu5.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu6.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu7.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu8.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu9.setBackgroundColor(context.getResources().getColor(R.color.white));

                break;

            case R.id.llMenu4:

                llMenu1.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu2.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu3.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu4.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryLight));
                llMenu5.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu6.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu7.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu8.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu9.setBackgroundColor(context.getResources().getColor(R.color.white));

                break;

            case R.id.llMenu5:

                llMenu1.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu2.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu3.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu4.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu5.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryLight));
                llMenu6.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu7.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu8.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu9.setBackgroundColor(context.getResources().getColor(R.color.white));

                break;

            case R.id.llMenu6:

                llMenu1.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu2.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu3.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu4.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu5.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu6.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryLight));
                llMenu7.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu8.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu9.setBackgroundColor(context.getResources().getColor(R.color.white));

                break;

            case R.id.llMenu7:
                llMenu1.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu2.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu3.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu4.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu5.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu6.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu7.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryLight));
                llMenu8.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu9.setBackgroundColor(context.getResources().getColor(R.color.white));

                break;

            case R.id.llMenu8:
                llMenu1.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu2.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu3.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu4.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu5.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu6.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu7.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu8.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryLight));
                llMenu9.setBackgroundColor(context.getResources().getColor(R.color.white));

                break;

            case R.id.llMenu9:

                llMenu1.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu2.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu3.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu4.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu5.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu6.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu7.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu8.setBackgroundColor(context.getResources().getColor(R.color.white));
                llMenu9.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryLight));

                break;
        }

        drawer.closeDrawers();
    }

    /**
     * Premium users get the ad view hidden, when it exists, and the purchase row removed; everyone
     * else gets banners loaded, but only while the process is in the foreground.
     */
    private void updateAds() {
        if (session.getPremiumStatus()) {
            if (adView != null) {
                adView.setVisibility(View.GONE);
            }
            llMenu6.setVisibility(View.GONE);
        }else {
            if(ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)){
                loadBannerAds();
            }
        }
    }

    private void rateUs() {
        // Opens this package's page in the store app through the market: scheme; with no handler
        // installed, the user only sees a toast.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast("Unable to find market app");
        }
    }

    private boolean hasPermission() {
        // Request code 11 must match the case in onRequestPermissionsResult, which resumes the
        // settings navigation after a grant.
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            showToast("Need Permission to access storage for Downloading Image");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
            return false;
        }
        return true;
    }

    /**
     * Returns true only when the directory exists and listFiles returns a non-null, non-empty
     * array; listFiles gives null for a non-directory or an I/O error. Any entry counts,
     * subdirectories included, and both false paths show the same toast.
     */
    public Boolean checkWallpapers() {
        Boolean exist = false;
        File mediaStorageDir = MyApplication.getPath();

        if (mediaStorageDir.exists()) {
            File pics[] = mediaStorageDir.listFiles();
            if (pics != null && pics.length > 0) {
                exist = true;
            } else {
                exist = false;
                Toast.makeText(context, "Wallpaper directory is empty please download wallpaper ", Toast.LENGTH_SHORT).show();
            }
        } else {
            exist = false;
            Toast.makeText(context, "Wallpaper directory is empty please download wallpaper ", Toast.LENGTH_SHORT).show();
        }
        return exist;
    }

    private void setViewPager() {
        // Tab order fixes the pager positions: Home is 0 and Category is 1, matching the cases in
        // ViewPagerAdapter.getItem.
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_tab_home).setText("Home"));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_tab_category).setText("Category"));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The page count is taken from the tab count, which is 2 here, and an empty string is
        // stored as the adapter's sku.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), "");
        viewPager.setAdapter(adapter);
        // Sync runs both ways: swiping updates the selected tab through this listener, and tapping
        // a tab moves the pager through the listener below.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setNestedScrollingEnabled exists on View only from API 21, hence the version check.
            viewPager.setNestedScrollingEnabled(false);
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        drawer.closeDrawers();
        return true;
    }

    /**
     * Inner, non-static class that serves one fragment per tab position.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {

        int numoftabs;
        String sku;

        public ViewPagerAdapter(FragmentManager fm, int numoftabs, String sku) {
            super(fm);
            this.numoftabs = numoftabs;
            this.sku = sku;
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is made per position; any position other than 0 or 1 gets null, which
            // stays unreachable only while getCount returns 2.
            switch (position) {
                case 0:
                    return new HomeFragment();

                case 1:
                    return new CategoryListFragment();
            }
            return null;
        }

        @Override
        public int getCount() {
            return numoftabs;
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Synced again after the activity state is restored so the toggle matches whether the
        // drawer is open.
        actionBarDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards configuration changes so the toggle can update its drawer state.
        actionBarDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Code 11 comes from hasPermission.
            case 11: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // After a grant, settings still opens only when the wallpaper directory has
                    // files, mirroring the click handler.
                    if (checkWallpapers()) {
                        goToActivity(context, SettingsActivity.class);

                    }

                }
                // Returns here so a handled code 11 never reaches the default branch.
                return;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The billing processor gets the first look at the result; when it consumes it, updateAds
        // refreshes ads and the purchase row.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            updateAds();
        }
    }
}
