/*
 * Launcher screen. It wires two buttons to FrameActivity and CreationActivity, starts a background
 * fetch of the splash app list, and routes Back through ExitActivity. The fetch answers in
 * onAppListLoaded on the main thread. A null list, from a failed request or a bad reply, leaves
 * the grid without an adapter. Back never finishes this screen directly: ExitActivity is started
 * for a result, and only RESULT_OK under REQUEST_EXIT ends this activity, so leaving the exit
 * screen any other way returns here.
 */
package iscon.dev.lovelocketphotoframe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;

import iscon.dev.lovelocketphotoframe.R;
import iscon.dev.lovelocketphotoframe.adapter.MarqueeAppListAdapter;
import iscon.dev.lovelocketphotoframe.api.AppLinkLoader;
import iscon.dev.lovelocketphotoframe.modal.AppList;

import java.util.ArrayList;

/**
 * The launcher: Start opens the frame picker, My Creations the saved pictures, and the splash
 * endpoint's apps are listed below. Back opens the exit screen, whose RESULT_OK closes the app.
 */
public class StartActivity extends AppCompatActivity implements AppLinkLoader.AppLinkListener {
    /**
     * Request code that marks the exit screen's answer in onActivityResult.
     */
    private static final int REQUEST_EXIT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, FrameActivity.class));
            }
        });
        findViewById(R.id.my_creations).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, CreationActivity.class));
            }
        });
        // forExit is false, so the reply is only shown: it is neither saved to preferences nor
        // used for ImageHolder's links.
        new AppLinkLoader().fetchAppList(this, "app_link/iscon_splash/", false);
    }

    @Override
    public void onAppListLoaded(ArrayList<AppList> appList, boolean forExit) {
        // An empty but valid list still sets an adapter, leaving an empty grid.
        if (appList != null) {
            ((GridView) findViewById(R.id.gvSplashApps)).setAdapter(new MarqueeAppListAdapter(this, appList));
        }
    }

    @Override
    public void onBackPressed() {
        // Overrides the default Back, so this activity never closes without going through the exit
        // screen.
        startActivityForResult(new Intent(this, ExitActivity.class), REQUEST_EXIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EXIT && resultCode == RESULT_OK) {
            finish();
        }
    }
}
