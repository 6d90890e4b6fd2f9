/*
 * Shows an exit confirmation screen together with a grid of listed apps and a rate button. When a
 * connection exists, the app list comes from a network fetch through AppLinkLoader. Otherwise it
 * comes from JSON saved under "exit_json". Either way the list is stored in the static
 * ImageHolder.appList and shown through displayApps. A NetworkChangeReceiver listens only between
 * onResume and onPause, and Yes returns RESULT_OK while No finishes without it.
 */
package iscon.dev.lovelocketphotoframe.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.shimmer.ShimmerFrameLayout;

import iscon.dev.lovelocketphotoframe.R;
import iscon.dev.lovelocketphotoframe.adapter.AppListAdapter;
import iscon.dev.lovelocketphotoframe.api.AppLinkLoader;
import iscon.dev.lovelocketphotoframe.common.ImageHolder;
import iscon.dev.lovelocketphotoframe.modal.AppList;
import iscon.dev.lovelocketphotoframe.receiver.NetworkChangeReceiver;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitActivity extends AppCompatActivity implements View.OnClickListener, AppLinkLoader.AppLinkListener {

    private GridLayoutManager layoutManager;
    private GridView appGrid;
    private TextView yesButton;
    private TextView noButton;
    private AppListAdapter appAdapter;
    private LinearLayout rateUsButton;
    private NetworkChangeReceiver networkReceiver;
    private AppLinkLoader appLinkLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        appLinkLoader = new AppLinkLoader();
        // The fullscreen flag hides the status bar while this screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        bindViews();
        layoutManager = new GridLayoutManager(this, 3, OrientationHelper.VERTICAL, false);
    }

    private void bindViews() {
        appGrid = (GridView) findViewById(R.id.rvAppList);
        yesButton = (TextView) findViewById(R.id.txtYes);
        yesButton.setOnClickListener(this);

        noButton = (TextView) findViewById(R.id.txtNo);
        noButton.setOnClickListener(this);

        rateUsButton = (LinearLayout) findViewById(R.id.llRateUs);
        rateUsButton.setOnClickListener(this);

        ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);
        shimmerLayout.startShimmerAnimation();
    }

    /**
     * Each call builds a new adapter rather than updating the old one, so a second call (a cached
     * list, then a fetched list) simply swaps the grid contents.
     */
    private void displayApps(ArrayList<AppList> apps) {
        appGrid.setVisibility(View.VISIBLE);
        appAdapter = new AppListAdapter(ExitActivity.this, apps);
        appGrid.setAdapter(appAdapter);
    }

    /**
     * Online, a non-empty cached list is shown at once and a fresh fetch still starts; its result
     * replaces the list in onAppListLoaded. Offline, only the saved JSON is used and no request is
     * made.
     */
    public void loadAppList() {

        if (ImageHolder.isNetworkAvailable(this)) {
            if (ImageHolder.appList.size()>0){
                displayApps(ImageHolder.appList);
            }
            requestAppLink(true);

        } else {
            loadAppListFromJson();
        }
    }

    /**
     * The flag picks the endpoint path and comes back unchanged in onAppListLoaded, where only
     * results fetched with true are used.
     */
    private void requestAppLink(boolean forExit){

        if (forExit){
            appLinkLoader.fetchAppList(this, "app_link/iscon_exit/", forExit);
        }else {
            appLinkLoader.fetchAppList(this, "app_link/iscon_splash/", forExit);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is created on each resume and paired with the unregister in onPause, so
        // it listens only while this screen is in the foreground.
        networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
    }

    /**
     * Left empty so the back key does nothing, and the screen closes only through Yes or No.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onAppListLoaded(ArrayList<AppList> appList, boolean forExit) {

        // Results fetched with forExit false are ignored here. A null list becomes an empty one,
        // so displayApps and later size() checks always get a list.
        if (forExit){

            if (appList != null){
                ImageHolder.appList = appList;
            } else {
                ImageHolder.appList = new ArrayList<>();
            }
            displayApps(ImageHolder.appList);
        }
    }

    private void loadAppListFromJson() {
        String exitJson = ImageHolder.getSavedString(this, "exit_json");

        // If nothing was saved, the method returns without touching the grid or the links.
        if (!TextUtils.isEmpty(exitJson)) {
            try {

                JSONObject extraData = new JSONObject(exitJson);

                // optString returns an empty string for a missing key, so an absent or blank link
                // leaves the value already stored in ImageHolder unchanged.
                if (extraData.optString("ac_link") != null && !TextUtils.isEmpty(extraData.optString("ac_link"))) {
                    ImageHolder.acLink = extraData.optString("ac_link");
                }
                if (extraData.optString("privacy_link") != null && !TextUtils.isEmpty(extraData.optString("privacy_link"))) {
                    ImageHolder.privacyLink = extraData.optString("privacy_link");
                }

                // getJSONArray throws JSONException when "data" is missing or is not an array. The
                // catch then skips the grid, but any links set above stay updated.
                JSONArray jsonArray = extraData.getJSONArray("data");
                // An empty array still replaces the cached list with an empty one and shows an
                // empty grid.
                if (jsonArray.length() != 0) {

                    ImageHolder.appList = appLinkLoader.parseAppList(jsonArray);

                    displayApps(ImageHolder.appList);
                } else {
                    //Apps data not Available
                    ImageHolder.appList = new ArrayList<>();
                    displayApps(ImageHolder.appList);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.txtYes) {
            setResult(RESULT_OK);
            // RESULT_OK tells the caller the user confirmed, while No finishes with the default
            // cancelled result.
            finish();
        } else if (v.getId() == R.id.txtNo) {
            finish();
        } else if (v.getId() == R.id.llRateUs) {
            openPlayStore();
        }
    }

    public void openPlayStore() {
        // The market URI names this app's own package, so the store opens on its listing. If no
        // installed activity handles it, startActivity throws ActivityNotFoundException and a
        // toast is shown instead.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {

            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();

        }
    }

}
