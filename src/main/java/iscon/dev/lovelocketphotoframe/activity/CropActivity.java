/*
 * Lets the user crop one of the bitmaps held in ImageHolder to a square and writes the cropped
 * bitmap back into the same slot. The static FrameActivity.selectionMode picks the slot: "1" means
 * the first image. Otherwise EditingActivity.pickTarget picks it, with "2" or "3". Both must be
 * set before this screen starts. Next replaces the slot and returns RESULT_OK so the caller can go
 * on, while Back leaves the slot untouched.
 */
package iscon.dev.lovelocketphotoframe.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.theartofdev.edmodo.cropper.CropImageView;

import iscon.dev.lovelocketphotoframe.R;
import iscon.dev.lovelocketphotoframe.common.ImageHolder;
import iscon.dev.lovelocketphotoframe.utils.ContextHelper;

public class CropActivity extends Activity
{

    CropImageView cropImageView;
    RelativeLayout nextButton;
    RelativeLayout backButton;

    ContextHelper helper;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);

        cropImageView = (CropImageView) findViewById(R.id.CropImageView);
        // The fixed 1:1 ratio keeps the crop window square, so every cropped image comes out
        // square whatever the shape of the source.
        cropImageView.setFixedAspectRatio(true);
        cropImageView.setAspectRatio(1, 1);

        helper = new ContextHelper(getApplicationContext());

        // Load the bitmap that belongs to the current selection
        if (FrameActivity.selectionMode.equals("1"))
        {
            cropImageView.setImageBitmap(ImageHolder.firstImage);
        }

        // These checks are independent, so when more than one matches, the last setImageBitmap
        // call decides which bitmap is shown.
        if (EditingActivity.pickTarget!=null && EditingActivity.pickTarget.equals("2"))
        {
            cropImageView.setImageBitmap(ImageHolder.secondImage);
        }


        if (EditingActivity.pickTarget!=null && EditingActivity.pickTarget.equals("3"))
        {
            cropImageView.setImageBitmap(ImageHolder.thirdImage);
        }


        nextButton = (RelativeLayout) findViewById(R.id.next_main);
        nextButton.setOnClickListener(new NextClickListener());

        backButton = (RelativeLayout) findViewById(R.id.back_main);
        backButton.setOnClickListener(new BackClickListener());
    }

    class NextClickListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            if (FrameActivity.selectionMode.equals("1"))
            {
                // If the slot is null, the click does nothing and the screen stays open.
                if (ImageHolder.firstImage != null)
                {
                    // The held bitmap is overwritten in place. The caller reads the cropped result
                    // from ImageHolder, which is why setResult carries no Intent data.
                    ImageHolder.firstImage = cropImageView.getCroppedImage();
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
            else
            {
                // When selectionMode is not "1", pickTarget alone picks the slot. A value other
                // than "2" or "3" leaves the click with no effect.
                if (EditingActivity.pickTarget.equals("2"))
                {
                    if (ImageHolder.secondImage != null)
                    {
                        ImageHolder.secondImage = cropImageView.getCroppedImage();
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }
                else if (EditingActivity.pickTarget.equals("3"))
                {
                    if (ImageHolder.thirdImage != null)
                    {
                        ImageHolder.thirdImage = cropImageView.getCroppedImage();
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }
            }

        }
    }


    class BackClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v) {
            // Back finishes without setting RESULT_OK, so the caller sees a cancelled result and
            // the held bitmap keeps its uncropped content.
            onBackPressed();
        }
    }

}
