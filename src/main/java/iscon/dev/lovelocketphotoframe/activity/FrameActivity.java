/*
 * Shows a grid of twenty frames. Tapping one opens EditingActivity with that frame's id under
 * "FrmID" and shows an interstitial ad if one is ready. onActivityResult also runs a
 * pick-crop-edit chain. A picked-image result (request 1) is decoded into ImageHolder.firstImage
 * and cropped in CropActivity (request 125). It is then edited with the last chosen frameId
 * (request 102). When editing returns RESULT_OK, this screen also returns RESULT_OK and finishes.
 * CropActivity reads the public static selectionMode to decide which ImageHolder slot to crop.
 */
package iscon.dev.lovelocketphotoframe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import iscon.dev.lovelocketphotoframe.R;
import iscon.dev.lovelocketphotoframe.adapter.FrameAdapter;
import iscon.dev.lovelocketphotoframe.common.ImageHolder;
import iscon.dev.lovelocketphotoframe.modal.FrameItem;

import java.io.IOException;
import java.util.ArrayList;

public class FrameActivity extends AppCompatActivity {
    public static String selectionMode;
    /**
     * onActivityResult treats this request code as a picked-image result carrying a content Uri.
     */
    private static int PICK_IMAGE_REQUEST=1;
    GridView frameGrid;
    /**
     * Holds the id of the last tapped frame, so the crop branch of onActivityResult can reopen
     * EditingActivity with the same frame.
     */
    public int frameId;
    /**
     * Each entry pairs a thumbnail drawable with the full frame drawable. Grid position indexes
     * this list directly, so the adapter and the click handler must see the same order.
     */
    private ArrayList<FrameItem> frames = new ArrayList<>();
    private InterstitialAd interstitialAd;
    private boolean adRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);


        initInterstitialAd(this);
        // The first ad is requested during creation so that one may already be loaded by the first
        // tap.
        requestAd();

        frameGrid=(GridView)findViewById(R.id.grid_Frame);
        initFrames();
        frameGrid.setAdapter(new FrameAdapter(this,frames));
        frameGrid.setOnItemClickListener(new FrameItemClickListener());
    }

    private void initFrames() {
        frames = new ArrayList<>();
        frames.add(new FrameItem(R.drawable.t1, R.drawable.frame1));
        frames.add(new FrameItem(R.drawable.t2, R.drawable.frame2));
        frames.add(new FrameItem(R.drawable.t3, R.drawable.frame3));
        frames.add(new FrameItem(R.drawable.t4, R.drawable.frame4));
        frames.add(new FrameItem(R.drawable.t5, R.drawable.frame5));
        frames.add(new FrameItem(R.drawable.t6, R.drawable.frame6));
        frames.add(new FrameItem(R.drawable.t7, R.drawable.frame7));
        frames.add(new FrameItem(R.drawable.t8, R.drawable.frame8));
        frames.add(new FrameItem(R.drawable.t9, R.drawable.frame9));
        frames.add(new FrameItem(R.drawable.t10, R.drawable.frame10));
        frames.add(new FrameItem(R.drawable.t11, R.drawable.frame11));
        frames.add(new FrameItem(R.drawable.t12, R.drawable.frame12));
        frames.add(new FrameItem(R.drawable.t13, R.drawable.frame13));
        frames.add(new FrameItem(R.drawable.t14, R.drawable.frame14));
        frames.add(new FrameItem(R.drawable.t15, R.drawable.frame15));
        frames.add(new FrameItem(R.drawable.t16, R.drawable.frame16));
        frames.add(new FrameItem(R.drawable.t17, R.drawable.frame17));
        frames.add(new FrameItem(R.drawable.t18, R.drawable.frame18));
        frames.add(new FrameItem(R.drawable.t19, R.drawable.frame19));
        frames.add(new FrameItem(R.drawable.t20, R.drawable.frame20));
    }

    class FrameItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

            // position comes from the adapter built on this same list, so it is a valid index. The
            // id read here is the value the editor receives.
            frameId=frames.get(position).getFrameId();

            Intent intent=new Intent(FrameActivity.this,EditingActivity.class);
            intent.putExtra("FrmID", frameId);

            startActivityForResult(intent, 102);

            // The ad is shown after the editor is started. If no ad has loaded yet, the tap just
            // opens the editor with no ad.
            showAd();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs both an OK result and a non-null Uri. A cancelled pick or empty data decodes
        // nothing and starts no crop.
        if(requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() !=null)
        {
            try {
                // If decoding throws, firstImage keeps its old value, the stack trace is logged, a
                // toast is shown and the crop screen is not opened.
                ImageHolder.firstImage=MediaStore.Images.Media.getBitmap(getContentResolver(),data.getData());
                startActivityForResult(new Intent(FrameActivity.this,CropActivity.class), 125);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Could not open the picture", Toast.LENGTH_SHORT).show();
            }
        }
        else if(requestCode == 125  && resultCode == RESULT_OK)
        {
            Intent intent=new Intent(FrameActivity.this,EditingActivity.class);
            intent.putExtra("FrmID", frameId);

            startActivityForResult(intent, 102);
        }
        // This check is separate from the chain above and runs after it, and only request 102
        // matches. For example, a 125 result starts the editor above, and the editor's later 102
        // OK result closes this screen with RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 102:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    private void initInterstitialAd(Context context) {

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_inter));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // A new ad is loaded each time one closes, because an interstitial can be shown
                // only once. Without this, later taps would find isLoaded false.
                requestAd();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

        });
    }

    private void requestAd(){
        if (interstitialAd != null){
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    private void showAd(){
        if (interstitialAd != null && interstitialAd.isLoaded()){
            interstitialAd.show();
        }
    }

}
