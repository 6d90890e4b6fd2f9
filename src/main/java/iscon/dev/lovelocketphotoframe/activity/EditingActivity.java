/*
 * Runs the editing screen for a frame that holds two photos. The frame drawable sits over two
 * photo views. The user picks each photo from the gallery and sends it through CropActivity, then
 * applies colour effects and brightness to both photos at once, adds image stickers and text
 * stickers, and saves. Saving draws the whole frame layout into a static bitmap that the share
 * screen reads. State is shared across screens through static fields: the ImageHolder images,
 * pickTarget, screenshot and textBitmap. The usual order is pick, then crop (request 123), which
 * sets photosReady and unlocks the effect, brightness, text and save tabs. An interstitial ad
 * loads on create, shows after pick and save steps when ready, and reloads after each dismissal.
 */
package iscon.dev.lovelocketphotoframe.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import iscon.dev.lovelocketphotoframe.R;
import iscon.dev.lovelocketphotoframe.adapter.EffectAdapter;
import iscon.dev.lovelocketphotoframe.adapter.StickerAdapter;
import iscon.dev.lovelocketphotoframe.common.ImageHolder;
import iscon.dev.lovelocketphotoframe.utils.ColorEffects;
import iscon.dev.lovelocketphotoframe.utils.EditStateCallback;
import iscon.dev.lovelocketphotoframe.utils.FontListAdapter;
import iscon.dev.lovelocketphotoframe.utils.HorizontalListView;
import iscon.dev.lovelocketphotoframe.utils.PressTouchListener;
import iscon.dev.lovelocketphotoframe.utils.StickerView;
import iscon.dev.lovelocketphotoframe.utils.TextStickerView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Routes the back button and every bottom tab through onClick below. The image and text stickers
 * it creates report delete, select and bring-to-front back through OperationListener callbacks.
 */
public class EditingActivity extends AppCompatActivity implements OnClickListener {

	private static int initialMode = 1;
	/**
	 * Width and height, in pixels, given to each colour cell of the text colour grid.
	 */
	private static int thumbSize = 80;
	/**
	 * Canvas and bitmap last used by captureView. Each call overwrites them, so they always hold
	 * the most recent capture.
	 */
	public static Canvas drawCanvas;
	public static Bitmap drawCache;
	/**
	 * Trimmed image of the last confirmed text, handed to the new TextStickerView. It is null when
	 * the rendered text had no visible pixel.
	 */
	public static Bitmap textBitmap;
	InputMethodManager inputMethodManager;

	private int frameResId;
	ImageView frameView, backButton, photoView1, photoView2;
	LinearLayout galleryTab, textTab, brightnessTab, stickerTab, effectTab;
	FrameLayout editFrame;

	LinearLayout saveTab;

	private LinearLayout fontPanel, colorPanel;
	GridView fontGrid, colorGrid;
	ImageView keyboardButton, colorButton, fontButton, gravityButton,
			doneButton;
	private HorizontalListView stickerList, effectList;
	/**
	 * Names the photo slot the current pick fills: "2" means photoView1 through secondImage, and
	 * "3" means photoView2 through thirdImage. Back and onBackPressed set it to null.
	 */
	public static String pickTarget;
	private StickerAdapter stickerAdapter;
	private TextStickerView lastTextSticker;
	private LinearLayout optionsLayout;
	private StickerView lastSticker;
	private TextStickerView activeTextSticker;
	/**
	 * Snapshot of editFrame taken on save. The share screen started right after it reads this
	 * static field.
	 */
	public static Bitmap screenshot;
	private InterstitialAd interstitialAd;
	private Dialog textDialog;
	/**
	 * The text color until a palette cell is picked.
	 */
	private int textColor = Color.WHITE;

	SeekBar brightnessBar;
	/**
	 * Toggle for the brightness tab: true means the next tap shows the seek bar. The text tab
	 * resets it and showEffectsNext to true.
	 */
	private boolean showBrightnessNext = true;
	private EditText textInput;
	private Bundle extras;

	public boolean showEffectsNext = true;
	String fontFiles[] = { "hellofont1.ttf", "hellofont2.otf",
			"hellofont3.TTF", "hellofont4.otf", "hellofont5.ttf",
			"hellofont6.otf", "hellofont7.TTF", "hellofont8.ttf",
			"hellofont9.ttf", "hellofont10.ttf", "hellofont11.otf",
			"hellofont12.ttf", "hellofont13.ttf", "hellofont14.otf",
			"hellofont15.ttf", "hellofont16.ttf", "hellofont17.ttf",
			"hellofont18.otf", "hellofont19.ttf", "hellofont20.ttf",
			"hellofont21.ttf", "hellofont22.ttf", "hellofont23.ttf",
			"hellofont24.ttf", "hellofont25.otf", "hellofont26.ttf",
			"hellofont27.ttf", "hellofont28.ttf", "hellofont29.otf",
			"hellofont30.otf", "hellofont31.ttf", "hellofont32.ttf",
			"hellofont33.otf", "hellofont34.otf", "hellofont35.ttf",
			"hellofont36.ttf", "hellofont37.ttf", "hellofont38.ttf",
			"hellofont39.ttf" };

	/**
	 * Set true only in onActivityResult after a crop result, when both photo views hold a
	 * drawable. The save, effect, brightness and text tabs only toast until then.
	 */
	private boolean photosReady = false;

	// identity color matrix; the offsets at 4, 9 and 14 carry the brightness
	public float[] colorMatrix = new float[] { 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0,
			0, 1, 0, 0, 0, 0, 0, 1, 0 };

	// takes the active sticker and text sticker out of edit mode
	EditStateCallback editCallback = new EditStateCallback() {
		@Override
		public void clearEditing() {
			if (activeSticker != null) {
				activeSticker.setInEdit(false);
			}

			if (activeTextSticker != null) {
				activeTextSticker.setInEdit(false);
			}
		}
	};
	/**
	 * The one image sticker in edit mode. setActiveSticker and each listener's onSelect switch it,
	 * and editCallback turns its edit state off.
	 */
	private StickerView activeSticker;

	/**
	 * Current text alignment step, from 0 to 2, read and advanced by the gravity button in
	 * showTextDialog.
	 */
	private int gravityMode = 0;

	/**
	 * Holds every image and text sticker added to editFrame, in the order added. Delete removes an
	 * entry from this list and from the frame; bring-to-front moves the entry to the end of this
	 * list.
	 */
	private ArrayList<View> stickerViews;
	/**
	 * Drawable ids for both sticker pickers. loadStickerIds fills it once from onCreate, and the
	 * strip adapter and each dialog adapter share it.
	 */
	private ArrayList<Integer> stickerIds = new ArrayList<Integer>();
	private Integer selectedSticker;
	private Typeface currentTypeface;
	/**
	 * Request codes for the two gallery picks. onActivityResult uses them to decide whether the
	 * picture goes into secondImage or thirdImage.
	 */
	private int requestPickOne = 111;
	private int requestPickTwo = 222;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The frame drawable's resource id comes from the FrmID int extra of the starting intent,
		// so that intent must carry extras.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editing);

		// The ad object is built before the first load, because loadAd does nothing while
		// interstitialAd is null.
		initAds(this);
		loadAd();
		frameView = (ImageView) findViewById(R.id.frame);
		galleryTab = (LinearLayout) findViewById(R.id.gallary);
		textTab = (LinearLayout) findViewById(R.id.text);
		brightnessTab = (LinearLayout) findViewById(R.id.brightness);
		stickerTab = (LinearLayout) findViewById(R.id.sticker);
		effectTab = (LinearLayout) findViewById(R.id.effect);
		backButton = (ImageView) findViewById(R.id.back);
		photoView1 = (ImageView) findViewById(R.id.fromcamera);
		photoView2 = (ImageView) findViewById(R.id.fromcamera1);
		editFrame = (FrameLayout) findViewById(R.id.f_layout);
		saveTab = (LinearLayout) findViewById(R.id.save);
		brightnessBar = (SeekBar) findViewById(R.id.seekbar);
		optionsLayout = (LinearLayout) findViewById(R.id.lineaelayout);
		stickerList = (HorizontalListView) findViewById(R.id.grid_Sticker);
		extras = getIntent().getExtras();
		frameResId = extras.getInt("FrmID");
		// photoView1 starts with firstImage, and the checks below may replace it while a pick slot
		// is still set.
		photoView1.setImageBitmap(ImageHolder.firstImage);
		// pickTarget is static and outlives this activity unless back clears it. While it is set,
		// photoView1 shows secondImage instead of firstImage, and photoView2 shows thirdImage.
		if (pickTarget != null) {
			photoView1.setImageBitmap(ImageHolder.secondImage);
		}
		if (pickTarget != null) {
			photoView2.setImageBitmap(ImageHolder.thirdImage);
		}
		frameView.setImageDrawable(getResources().getDrawable(frameResId));

		// Touching either photo ends edit mode on the active image sticker and text sticker
		// through the shared callback.
		photoView1.setOnTouchListener(new PressTouchListener(editCallback));
		photoView2.setOnTouchListener(new PressTouchListener(editCallback));
		// initEffects must run before any tab click, because the save, effect, brightness and text
		// branches call effectList methods.
		initEffects();

		// The list must exist before initStickers wires item listeners that append to it.
		stickerViews = new ArrayList<View>();
		initStickers();
		backButton.setOnClickListener(this);
		galleryTab.setOnClickListener(this);
		effectTab.setOnClickListener(this);
		brightnessTab.setOnClickListener(this);
		textTab.setOnClickListener(this);
		stickerTab.setOnClickListener(this);
		saveTab.setOnClickListener(this);

		// Touches on the frame overlay, and clicks on the options row or the frame layout, all end
		// sticker editing.
		frameView.setOnTouchListener(new EditTouchListener());
		brightnessBar.setOnSeekBarChangeListener(new BrightnessChangeListener());

		optionsLayout.setOnClickListener(new EditClickListener());
		editFrame.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				editCallback.clearEditing();

			}
		});

	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id. Unknown ids fall through to default and do nothing.
		switch (v.getId()) {
		case R.id.back:
			// Clearing the static images and pickTarget keeps the next editing session from
			// showing these photos; onBackPressed does the same.
			ImageHolder.firstImage = null;
			ImageHolder.secondImage = null;
			ImageHolder.thirdImage = null;
			pickTarget = null;

			finish();
			break;
		case R.id.save:
			// Save needs both photo views to hold a drawable, and photosReady set as well; each
			// missing condition gets its own toast.
			if ((photoView1.getDrawable() != null)
					&& (photoView2.getDrawable() != null)) {
				if (lastTextSticker != null) {
					lastTextSticker.setInEdit(false);
				}

				if (lastSticker != null) {
					lastSticker.setInEdit(false);
				}
				if (photosReady) {

					// Stickers leave edit mode and the effect strip is hidden before editFrame is
					// drawn into screenshot.
					editCallback.clearEditing();
					effectList.setVisibility(View.GONE);

					screenshot = captureLayout(editFrame);

					// Request 101 is matched in onActivityResult, which finishes this activity
					// once the share screen returns RESULT_OK. The ad is shown after the share
					// screen has been started.
					startActivityForResult(new Intent(EditingActivity.this,
							ShareActivity.class), 101);
					showAd();
				} else {
					Toast.makeText(this, "Please Select Photo..",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "No Images Selected...",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.gallary:

			// Non-cancelable dialog, so only its three buttons close it. Each pick button starts
			// the gallery and then dismisses the dialog.
			final Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.custom);
			dialog.setTitle("Please Select Image");
			dialog.setCancelable(false);
			Button dialogButton = (Button) dialog.findViewById(R.id.setimage1);
			Window window = dialog.getWindow();
			WindowManager.LayoutParams wlp = window.getAttributes();
			wlp.windowAnimations = R.style.PauseDialogAnimation;
			dialogButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					pickPhotoOne();
					dialog.dismiss();
				}
			});
			dialogButton = (Button) dialog.findViewById(R.id.setimage2);
			dialogButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					pickPhotoTwo();
					dialog.dismiss();
				}
			});
			dialogButton = (Button) dialog.findViewById(R.id.cancel);
			dialogButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
			break;

		case R.id.effect:
			// Both branches first force the strip visible and hide the brightness bar and sticker
			// strip; the toggle below then decides the final visibility.
			if (photosReady) {
				editCallback.clearEditing();
				optionsLayout.setVisibility(View.VISIBLE);
				effectList.setVisibility(View.VISIBLE);
				brightnessBar.setVisibility(View.GONE);
				stickerList.setVisibility(View.GONE);

				// The tap after the one that showed the strip hides it again.
				if (showEffectsNext) {
					brightnessBar.setVisibility(View.GONE);
					effectList.setVisibility(View.VISIBLE);
					showEffectsNext = false;
				} else {
					effectList.setVisibility(View.GONE);
					showEffectsNext = true;
				}
			} else {
				Toast.makeText(this, "Please Select Photo...",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.brightness:
			// Unlike the effect tab, edit mode is cleared here even when the photos are not ready
			// yet.
			editCallback.clearEditing();
			if (photosReady) {
				brightnessBar.setVisibility(View.VISIBLE);
				optionsLayout.setVisibility(View.VISIBLE);
				effectList.setVisibility(View.GONE);
				stickerList.setVisibility(View.GONE);

				// Same toggle as effects.
				if (showBrightnessNext) {
					brightnessBar.setVisibility(View.VISIBLE);
					showBrightnessNext = false;
				} else {
					brightnessBar.setVisibility(View.GONE);
					showBrightnessNext = true;
				}

				// This break ends the case when photos are ready. The else path shows its toast
				// and reaches the break after it.
				break;
			} else {
				Toast.makeText(this, "Please Select Photo..",
						Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.text:
			if (photosReady) {
				editCallback.clearEditing();
				stickerList.setVisibility(View.GONE);
				effectList.setVisibility(View.GONE);
				// Resetting both toggles makes the next effect or brightness tap show its control
				// again.
				showEffectsNext = true;
				showBrightnessNext = true;
				showTextDialog();
				break;
			} else {
				Toast.makeText(this, "Please Select Photo..",
						Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.sticker:
			// The sticker dialog opens whether or not the photos are ready.
			showStickerDialog();
			break;

		default:
			break;
		}
	}

	private void pickPhotoOne() {
		// Resets a static field of FrameActivity to an empty string before each gallery pick. Slot
		// "2" is read from pickTarget when the crop result comes back.
		FrameActivity.selectionMode = "";
		pickTarget = "2";
		startActivityForResult(new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestPickOne);
	}

	private void pickPhotoTwo() {
		FrameActivity.selectionMode = "";
		// Same as pickPhotoOne, for slot "3" and request code 222.
		pickTarget = "3";
		startActivityForResult(new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestPickTwo);
	}

	private void showStickerDialog() {
		// Opens a full-screen translucent dialog that also closes on an outside tap. A new
		// StickerAdapter over the same stickerIds replaces the stickerAdapter field on each call.
		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.sticker_dialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCanceledOnTouchOutside(true);
		ImageView closeButton = (ImageView) dialog
				.findViewById(R.id.back_dialog);

		closeButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		stickerAdapter = new StickerAdapter(this.getApplicationContext(),
				stickerIds);
		GridView gridStickerList = (GridView) dialog
				.findViewById(R.id.gridStickerList);
		gridStickerList.setAdapter(stickerAdapter);
		gridStickerList.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Adds the tapped sticker to the frame, then closes the picker.
				addSticker(stickerIds.get(position));
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void addSticker(final int stickerId) {
		// Creates an image sticker, wires its callbacks, and adds it to editFrame at MATCH_PARENT
		// size so the sticker view covers the frame. It then records the sticker in stickerViews
		// and makes it the active one.
		final StickerView sticker = new StickerView(this);
		sticker.setImageResource(stickerId);
		sticker.setOperationListener(new StickerView.OperationListener() {
			@Override
			public void onDelete() {
				stickerViews.remove(sticker);
				editFrame.removeView(sticker);
			}

			@Override
			public void onSelect(StickerView view) {
				// Moves edit mode from the current active sticker to the tapped one.
				activeSticker.setInEdit(false);
				activeSticker = view;
				activeSticker.setInEdit(true);
			}

			@Override
			public void onBringToFront(StickerView view) {
				// With stickers [A, B, C], bringing A forward removes index 0 and appends it,
				// giving [B, C, A]. A sticker already last is left alone. Only the list order
				// changes here, not the child order in editFrame.
				int startIndex = stickerViews.indexOf(view);
				int lastIndex = stickerViews.size() - 1;

				if (startIndex != lastIndex) {
					StickerView sticker = (StickerView) stickerViews
							.remove(startIndex);
					stickerViews.add(stickerViews.size(), sticker);
				}
			}
		});

		editFrame.addView(sticker, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		stickerViews.add(sticker);
		setActiveSticker(sticker);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// A gallery pick acts only with RESULT_OK and a data uri, so a cancelled pick changes
		// nothing.
		super.onActivityResult(requestCode, resultCode, intent);
		// The first pick is decoded into ImageHolder.secondImage and then sent to CropActivity
		// (code 123). A failed decode shows a toast; no crop starts and the view is left unchanged.
		if ((requestCode == requestPickOne) && (resultCode == RESULT_OK)
				&& (intent != null) && (intent.getData() != null)) {
			try {
				ImageHolder.secondImage = MediaStore.Images.Media.getBitmap(
						this.getContentResolver(), intent.getData());
				startActivityForResult(new Intent(this, CropActivity.class), 123);
				showAd();
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(this, "Could not open the picture",
						Toast.LENGTH_SHORT).show();
			}
		} else if ((requestCode == 123) && (resultCode == RESULT_OK)) {
			// pickTarget still holds the slot set by pickPhotoOne or pickPhotoTwo before the
			// gallery opened. It selects which view gets which ImageHolder bitmap after the crop.
			if (pickTarget.equals("2")) {
				photoView1.setImageBitmap(ImageHolder.secondImage);
			} else if (pickTarget.equals("3")) {
				photoView2.setImageBitmap(ImageHolder.thirdImage);
			}

			// photosReady becomes true only once both slots show a picture. Cropping the first
			// photo alone leaves it false.
			if ((photoView1.getDrawable() != null)
					&& (photoView2.getDrawable() != null)) {
				photosReady = true;
			}
		}

		// The second pick fills ImageHolder.thirdImage and goes through the same crop step.
		if ((requestCode == requestPickTwo) && (resultCode == RESULT_OK)
				&& (intent != null) && (intent.getData() != null)) {
			try {
				ImageHolder.thirdImage = MediaStore.Images.Media.getBitmap(
						this.getContentResolver(), intent.getData());
				startActivityForResult(new Intent(this, CropActivity.class), 123);
				showAd();
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(this, "Could not open the picture",
						Toast.LENGTH_SHORT).show();
			}
		}

		// Checked for every request code, but only the share result (101) acts, so this activity
		// closes with RESULT_OK along with the share screen.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 101:
				setResult(RESULT_OK);
				finish();
				break;
			default:
				break;
			}
		}
	}

	private void initStickers() {
		// Runs once from onCreate. It fills stickerIds, binds the horizontal strip, and on a tap
		// adds a sticker with the same callbacks as addSticker.
		loadStickerIds();
		stickerList = (HorizontalListView) findViewById(R.id.grid_Sticker);
		stickerAdapter = new StickerAdapter(this, stickerIds);
		stickerList.setAdapter(stickerAdapter);
		stickerList.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				final StickerView sticker = new StickerView(
						EditingActivity.this);
				// Remembers the id of the last tapped strip sticker.
				selectedSticker = stickerIds.get(position);
				sticker.setImageResource(selectedSticker.intValue());
				sticker.setOperationListener(new StickerView.OperationListener() {
					@Override
					public void onDelete() {
						stickerViews.remove(sticker);
						editFrame.removeView(sticker);
					}

					@Override
					public void onSelect(StickerView view) {
						activeSticker.setInEdit(false);
						activeSticker = view;
						activeSticker.setInEdit(true);
					}

					@Override
					public void onBringToFront(StickerView view) {
						int startIndex = stickerViews.indexOf(view);
						int lastIndex = stickerViews.size() - 1;

						if (startIndex != lastIndex) {
							StickerView sticker = (StickerView) stickerViews
									.remove(startIndex);
							stickerViews.add(stickerViews.size(), sticker);
						}
					}

				});
				// Frame-filling, centred params. These are the ones that take effect when the
				// sticker is added below.
				FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
				// The params passed to addView below replace these 200 by 200 ones.
				sticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200,
						Gravity.CENTER));
				editFrame.addView(sticker, p);

				stickerViews.add(sticker);
				setActiveSticker(sticker);
				// The strip hides after each choice, so each added sticker needs a new trip to the
				// picker.
				stickerList.setVisibility(View.GONE);
			}
		});
	}

	private void setActiveSticker(StickerView view) {
		// Keeps a single image sticker in edit mode. The null check covers the first sticker ever
		// added.
		if (activeSticker != null) {
			activeSticker.setInEdit(false);
		}
		activeSticker = view;
		view.setInEdit(true);
	}

	private void setActiveTextSticker(TextStickerView view) {
		// Same rule as setActiveSticker, for text stickers.
		if (activeTextSticker != null) {
			activeTextSticker.setInEdit(false);
		}
		activeTextSticker = view;
		view.setInEdit(true);
	}

	private void loadStickerIds() {
		// Appends 33 drawable ids in picker order. Each call appends them again, and onCreate
		// calls it once.
		stickerIds.add(Integer.valueOf(R.drawable.sticker1));
		stickerIds.add(Integer.valueOf(R.drawable.sticker2));
		stickerIds.add(Integer.valueOf(R.drawable.sticker3));
		stickerIds.add(Integer.valueOf(R.drawable.sticker4));
		stickerIds.add(Integer.valueOf(R.drawable.sticker5));
		stickerIds.add(Integer.valueOf(R.drawable.sticker6));
		stickerIds.add(Integer.valueOf(R.drawable.sticker7));
		stickerIds.add(Integer.valueOf(R.drawable.sticker8));
		stickerIds.add(Integer.valueOf(R.drawable.sticker9));
		stickerIds.add(Integer.valueOf(R.drawable.sticker10));
		stickerIds.add(Integer.valueOf(R.drawable.sticker11));
		stickerIds.add(Integer.valueOf(R.drawable.sticker12));
		stickerIds.add(Integer.valueOf(R.drawable.sticker13));
		stickerIds.add(Integer.valueOf(R.drawable.sticker14));
		stickerIds.add(Integer.valueOf(R.drawable.sticker15));
		stickerIds.add(Integer.valueOf(R.drawable.sticker16));
		stickerIds.add(Integer.valueOf(R.drawable.sticker17));
		stickerIds.add(Integer.valueOf(R.drawable.sticker18));
		stickerIds.add(Integer.valueOf(R.drawable.sticker19));
		stickerIds.add(Integer.valueOf(R.drawable.sticker20));
		stickerIds.add(Integer.valueOf(R.drawable.sticker21));
		stickerIds.add(Integer.valueOf(R.drawable.sticker22));
		stickerIds.add(Integer.valueOf(R.drawable.sticker23));
		stickerIds.add(Integer.valueOf(R.drawable.sticker24));
		stickerIds.add(Integer.valueOf(R.drawable.sticker25));
		stickerIds.add(Integer.valueOf(R.drawable.sticker26));
		stickerIds.add(Integer.valueOf(R.drawable.sticker27));
		stickerIds.add(Integer.valueOf(R.drawable.sticker28));
		stickerIds.add(Integer.valueOf(R.drawable.sticker29));
		stickerIds.add(Integer.valueOf(R.drawable.sticker30));
		stickerIds.add(Integer.valueOf(R.drawable.sticker31));
		stickerIds.add(Integer.valueOf(R.drawable.sticker32));
		stickerIds.add(Integer.valueOf(R.drawable.sticker33));
	}

	public void initEffects() {
		// The strip has 19 cells, all showing the same thumbnail drawable. Only the tapped
		// position decides which effect the listener below applies.
		effectList = (HorizontalListView) findViewById(R.id.effectlist);
		ArrayList<Integer> imageIds = new ArrayList<Integer>();
		imageIds.add(Integer.valueOf(R.drawable.effectthumb));
		imageIds.add(Integer.valueOf(R.drawable.effectthumb));
		imageIds.add(Integer.valueOf(R.drawable.effectthumb));
		imageIds.add(Integer.valueOf(R.drawable.effectthumb));
		imageIds.add(Integer.valueOf(R.drawable.effectthumb));
		imageIds.add(Integer.valueOf(R.drawable.effectthumb));
		imageIds.add(Integer.valueOf(R.drawable.effectthumb));
		imageIds.add(Integer.valueOf(R.drawable.effectthumb));
		imageIds.add(Integer.valueOf(R.drawable.effectthumb));
		imageIds.add(Integer.valueOf(R.drawable.effectthumb));
		imageIds.add(Integer.valueOf(R.drawable.effectthumb));
		imageIds.add(Integer.valueOf(R.drawable.effectthumb));
		imageIds.add(Integer.valueOf(R.drawable.effectthumb));
		imageIds.add(Integer.valueOf(R.drawable.effectthumb));
		imageIds.add(Integer.valueOf(R.drawable.effectthumb));
		imageIds.add(Integer.valueOf(R.drawable.effectthumb));
		imageIds.add(Integer.valueOf(R.drawable.effectthumb));
		imageIds.add(Integer.valueOf(R.drawable.effectthumb));
		imageIds.add(Integer.valueOf(R.drawable.effectthumb));

		effectList.setAdapter(new EffectAdapter(this, imageIds));
		effectList.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions 0 to 18 map to applyOriginal to applyPunch, and each effect is
				// applied to both photos. Adding a thumbnail needs a matching branch.
				if (position == 0) {
					ColorEffects.applyOriginal(photoView1);
					ColorEffects.applyOriginal(photoView2);
				}
				if (position == 1) {
					ColorEffects.applyGreyscale(photoView1);
					ColorEffects.applyGreyscale(photoView2);
				}
				if (position == 2) {
					ColorEffects.applySepia(photoView1);
					ColorEffects.applySepia(photoView2);
				}
				if (position == 3) {
					ColorEffects.applyBloom(photoView1);
					ColorEffects.applyBloom(photoView2);
				}
				if (position == 4) {
					ColorEffects.applyKakao(photoView1);
					ColorEffects.applyKakao(photoView2);
				}
				if (position == 5) {
					ColorEffects.applyOld(photoView1);
					ColorEffects.applyOld(photoView2);
				}
				if (position == 6) {
					ColorEffects.applyMoon(photoView1);
					ColorEffects.applyMoon(photoView2);
				}
				if (position == 7) {
					ColorEffects.applyNight(photoView1);
					ColorEffects.applyNight(photoView2);
				}
				if (position == 8) {
					ColorEffects.applyGold(photoView1);
					ColorEffects.applyGold(photoView2);
				}
				if (position == 9) {
					ColorEffects.applyBlue(photoView1);
					ColorEffects.applyBlue(photoView2);
				}
				if (position == 10) {
					ColorEffects.applyCharm(photoView1);
					ColorEffects.applyCharm(photoView2);
				}
				if (position == 11) {
					ColorEffects.applyHappy(photoView1);
					ColorEffects.applyHappy(photoView2);
				}
				if (position == 12) {
					ColorEffects.applyCandy(photoView1);
					ColorEffects.applyCandy(photoView2);
				}
				if (position == 13) {
					ColorEffects.applySmoky(photoView1);
					ColorEffects.applySmoky(photoView2);
				}
				if (position == 14) {
					ColorEffects.applyGreen(photoView1);
					ColorEffects.applyGreen(photoView2);
				}
				if (position == 15) {
					ColorEffects.applyToon(photoView1);
					ColorEffects.applyToon(photoView2);
				}
				if (position == 16) {
					ColorEffects.applyMoonrise(photoView1);
					ColorEffects.applyMoonrise(photoView2);
				}
				if (position == 17) {
					ColorEffects.applyMidnight(photoView1);
					ColorEffects.applyMidnight(photoView2);
				}
				if (position == 18) {
					ColorEffects.applyPunch(photoView1);
					ColorEffects.applyPunch(photoView2);
				}

			}
		});
	}

	private void applyBrightness(ImageView imageView, int progress) {
		// Writes progress - 255 into the red, green and blue offsets of the shared matrix and sets
		// a new filter from it. With the +100 from the seek bar listener, progress 55 becomes 155
		// and an offset of -100, and progress 155 gives an offset of 0. Both photos use the same
		// array, so they always get the same offsets.
		colorMatrix[4] = (colorMatrix[9] = colorMatrix[14] = progress - 255);
		imageView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
	}

	private Bitmap captureLayout(FrameLayout layout) {
		// Draws the layout at its current size into a new ARGB bitmap. Bitmap.createBitmap throws
		// if the width or height is 0, so the layout must already have been laid out.
		Bitmap screenshot = Bitmap.createBitmap(layout.getWidth(),
				layout.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(screenshot);
		layout.draw(c);
		return screenshot;
	}

	@Override
	protected void onResume() {
		// Returning from the gallery, crop or share screen ends any sticker editing.
		super.onResume();

		editCallback.clearEditing();
	}

	@Override
	public void onBackPressed() {
		// Same clean-up as the back button. The activity finishes without setting a result.
		ImageHolder.firstImage = null;
		ImageHolder.secondImage = null;
		ImageHolder.thirdImage = null;
		pickTarget = null;

		finish();
	}

	class EditTouchListener implements OnTouchListener {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			// Returning false leaves the touch unconsumed, so the frame view's own handling still
			// runs after edit mode ends.
			editCallback.clearEditing();

			return false;
		}
	}

	class BrightnessChangeListener implements OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Both photos get the same shifted value; applyBrightness subtracts 255 from it. The
			// bar is kept visible while it moves.
			applyBrightness(photoView1, progress + 100);
			applyBrightness(photoView2, progress + 100);
			brightnessBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	}

	class EditClickListener implements OnClickListener {
		@Override
		public void onClick(View view) {
			// Clicks on the options row end sticker editing.
			editCallback.clearEditing();

		}
	}

	protected void showTextDialog() {
		// Builds a new dialog on each call, and the panel and button fields then point at this
		// latest dialog. The keyboard is forced open right away. The keyboard, font and colour
		// buttons switch between the input and the two panels, and Done turns the text into a
		// sticker.
		textDialog = new Dialog(this);
		textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		textDialog.setContentView(R.layout.text);
		textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				0);
		// mirrors the chosen font, color and gravity of the input
		final TextView preview = new TextView(this);

		textInput = ((EditText) textDialog.findViewById(R.id.edittext));
		textInput.requestFocus();
		fontPanel = ((LinearLayout) textDialog.findViewById(R.id.lyfontlist));
		fontPanel.setVisibility(View.GONE);
		fontGrid = ((GridView) textDialog.findViewById(R.id.gvfontlist));
		fontGrid.setAdapter(new FontListAdapter(this, fontFiles));
		fontGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> gridView, View view,
					int position, long id) {
				// Loads the font file at the tapped position from the app assets. currentTypeface
				// is a field, so the next text dialog keeps using it until another font is picked;
				// textColor behaves the same way.
				currentTypeface = Typeface.createFromAsset(getAssets(),
						fontFiles[position]);
				textInput.setTypeface(currentTypeface);
				preview.setTypeface(currentTypeface);
			}
		});

		colorPanel = ((LinearLayout) textDialog.findViewById(R.id.lycolorlist));
		colorPanel.setVisibility(View.GONE);
		colorGrid = ((GridView) textDialog.findViewById(R.id.gvcolorlist));

		final ArrayList<Integer> colors = buildColorPalette();

		colorGrid
				.setAdapter(new ArrayAdapter<Integer>(getApplicationContext(),
						android.R.layout.simple_list_item_1, colors) {
					@Override
					public View getView(int position, View convertView,
							ViewGroup parent) {
						// The super call returns the TextView of simple_list_item_1. Its text is
						// cleared so each cell is a plain swatch of thumbSize by thumbSize pixels.
						TextView colorView = (TextView) super.getView(
								position, convertView, parent);
						colorView
								.setBackgroundColor(colors.get(position).intValue());
						colorView.setText("");
						colorView.setLayoutParams(new AbsListView.LayoutParams(
								AbsListView.LayoutParams.MATCH_PARENT,
								AbsListView.LayoutParams.MATCH_PARENT));
						AbsListView.LayoutParams lp = (AbsListView.LayoutParams) colorView
								.getLayoutParams();
						lp.width = thumbSize;
						lp.height = thumbSize;
						colorView.setLayoutParams(lp);
						colorView.requestLayout();
						return colorView;
					}
				});
		colorGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> gridView, View view,
					int position, long id) {
				// The colour is read back from the adapter item, which is the same Integer stored
				// in colors at that position.
				textColor = ((Integer) gridView.getItemAtPosition(position))
						.intValue();
				textInput.setTextColor(textColor);
				preview.setTextColor(textColor);
			}
		});

		keyboardButton = ((ImageView) textDialog
				.findViewById(R.id.iv_keyboard));
		keyboardButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
						.showSoftInput(textInput, InputMethodManager.SHOW_FORCED);
				fontPanel.setVisibility(View.GONE);
				colorPanel.setVisibility(View.GONE);
			}
		});
		fontButton = ((ImageView) textDialog.findViewById(R.id.iv_fontstyle));
		fontButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Shows the font panel, hides the colour panel and the keyboard. The colour button
				// does the mirror of this.
				fontPanel.setVisibility(View.VISIBLE);
				colorPanel.setVisibility(View.GONE);
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
			}
		});
		colorButton = ((ImageView) textDialog.findViewById(R.id.iv_color));
		colorButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
				colorPanel.setVisibility(View.VISIBLE);
				fontPanel.setVisibility(View.GONE);
			}
		});
		gravityButton = ((ImageView) textDialog.findViewById(R.id.iv_gravity));
		gravityButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each tap moves to the next alignment: mode 0 goes to right, mode 1 to left and
				// mode 2 to center. The icon shows the alignment just applied, and only the input
				// and preview follow it.
				if (gravityMode == 0) {
					gravityMode = 1;
					gravityButton.setImageDrawable(getResources().getDrawable(
							R.drawable.alignright));
					textInput.setGravity(Gravity.RIGHT);
					preview.setGravity(Gravity.RIGHT);
				} else if (gravityMode == 1) {
					gravityButton.setImageDrawable(getResources().getDrawable(
							R.drawable.alignleft));
					textInput.setGravity(Gravity.LEFT);
					preview.setGravity(Gravity.LEFT);
					gravityMode = 2;
				} else if (gravityMode == 2) {
					gravityMode = 0;
					gravityButton.setImageDrawable(getResources().getDrawable(
							R.drawable.aligncenter));
					textInput.setGravity(Gravity.CENTER);
					preview.setGravity(Gravity.CENTER);
				}
			}
		});

		doneButton = ((ImageView) textDialog.findViewById(R.id.iv_done));
		final TextView textResult = (TextView) textDialog
				.findViewById(R.id.txtEnteredText);

		textResult.setDrawingCacheEnabled(true);
		doneButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Hides the keyboard using the done button's window token.
				inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
				String text = textInput.getText().toString();
				// Empty input only shows a toast; the dialog stays open so the user can type.
				if (text.isEmpty()) {
					Toast.makeText(EditingActivity.this, "text empty",
							Toast.LENGTH_SHORT).show();
				} else {
					// The hidden result view takes the current font and colour, and is always
					// centred whatever gravityMode is.
					textResult.setText(text);
					textResult.setTypeface(currentTypeface);
					textResult.setTextColor(textColor);
					textResult.setGravity(Gravity.CENTER);

					// The drawing cache of textResult becomes the image of a new ImageView that
					// was never attached. captureView takes its measure branch for it, and
					// trimTransparent cuts the blank margins. For example, a 300 by 60 render with
					// ink in columns 20 to 279 and rows 10 to 49 becomes a 260 by 40 bitmap.
					ImageView textImg = new ImageView(EditingActivity.this);
					textResult.buildDrawingCache();
					textImg.setImageBitmap(textResult.getDrawingCache());

					textBitmap = captureView(textImg);
					textBitmap = trimTransparent(textBitmap);

					textResult.setDrawingCacheEnabled(false);

					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(textInput.getWindowToken(), 0);

					// The text sticker fills the frame and joins stickerViews like image stickers,
					// so delete and bring-to-front work on the same list.
					final TextStickerView sticker = new TextStickerView(
							EditingActivity.this);
					sticker.setBitmap(EditingActivity.textBitmap);
					FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT,
							FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
					editFrame.addView(sticker, p);
					stickerViews.add(sticker);
					// setActiveTextSticker then takes edit mode away from the previous text
					// sticker.
					sticker.setInEdit(true);
					setActiveTextSticker(sticker);
					sticker
							.setOperationListener(new TextStickerView.OperationListener() {
								@Override
								public void onDelete() {
									stickerViews.remove(sticker);
									editFrame.removeView(sticker);
								}

								@Override
								public void onSelect(TextStickerView view) {
									activeTextSticker.setInEdit(false);
									activeTextSticker = view;
									activeTextSticker.setInEdit(true);
								}

								@Override
								public void onBringToFront(TextStickerView view) {
									int startIndex = stickerViews.indexOf(view);
									int lastIndex = stickerViews.size() - 1;

									if (startIndex != lastIndex) {
										TextStickerView sticker = (TextStickerView) stickerViews
												.remove(startIndex);
										stickerViews.add(stickerViews.size(),
												sticker);
									}
								}

							});
					textDialog.dismiss();
				}
			}
		});
		textDialog.show();
		// Copies the current window attributes first, so only the size changes when they are set
		// back.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = textDialog.getWindow();
		lp.copyFrom(window.getAttributes());
		// Applied to the window after show() so the dialog fills the screen.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
	}

	public static ArrayList<Integer> buildColorPalette() {
		// Builds the palette in four groups. First come 19 pure hues from 0 to 360 in steps of 20.
		// Then each hue gets tints at saturation 0.25, 0.5 and 0.75, making 57 colours. Then each
		// hue gets shades at value 0.5 and 0.75, making 38. Greys at saturation 0 come last,
		// starting from black.
		ArrayList<Integer> colors = new ArrayList<Integer>();
		for (int i = 0; i <= 360; i += 20) {
			colors.add(Integer.valueOf(hsvToColor(i, 1.0F, 1.0F)));
		}
		for (int i = 0; i <= 360; i += 20) {
			colors.add(Integer.valueOf(hsvToColor(i, 0.25F, 1.0F)));
			colors.add(Integer.valueOf(hsvToColor(i, 0.5F, 1.0F)));
			colors.add(Integer.valueOf(hsvToColor(i, 0.75F, 1.0F)));
		}
		for (int i = 0; i <= 360; i += 20) {
			colors.add(Integer.valueOf(hsvToColor(i, 1.0F, 0.5F)));
			colors.add(Integer.valueOf(hsvToColor(i, 1.0F, 0.75F)));
		}
		// The float counter adds 0.1F per step while it stays at or below 1.0, so greys run from
		// black upward in tenths of value.
		for (float i = 0.0F; i <= 1.0D; i += 0.1F) {
			colors.add(Integer.valueOf(hsvToColor(0.0F, 0.0F, i)));
		}
		return colors;
	}

	public static int hsvToColor(float h, float s,
			float v) {
		// Packs hue in degrees, then saturation and value from 0 to 1, in the order
		// Color.HSVToColor reads them.
		float[] hsv = new float[3];
		hsv[0] = h;
		hsv[1] = s;
		hsv[2] = v;
		// Alpha 255 makes every palette color opaque.
		return Color.HSVToColor(255, hsv);
	}

	public static Bitmap captureView(View view) {
		// A view with no measured height has never been laid out. It is measured, laid out at the
		// origin with that size, and drawn into a bitmap of that size.
		if (view.getMeasuredHeight() <= 0) {
			view.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			drawCache = Bitmap.createBitmap(view.getMeasuredWidth(),
					view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
			drawCanvas = new Canvas(drawCache);
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			view.draw(drawCanvas);
			return drawCache;
		}
		// A view that was already measured is drawn at its current width and height, after a
		// layout call with its present bounds.
		drawCache = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		drawCanvas = new Canvas(drawCache);
		view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
		view.draw(drawCanvas);
		return drawCache;
	}

	// crops the bitmap to the bounds of its non-transparent pixels, or null if there are none
	Bitmap trimTransparent(Bitmap bmp) {
		// Scans every pixel once and keeps the smallest and largest column and row whose alpha is
		// above zero.
		int imgHeight = bmp.getHeight();
		int imgWidth = bmp.getWidth();
		int smallX = imgWidth;
		int largeX = -1;
		int smallY = imgHeight;
		int largeY = -1;

		for (int i = 0; i < bmp.getHeight(); i++) {
			for (int j = 0; j < bmp.getWidth(); j++) {
				// Shifting the ARGB pixel right by 24 bits and masking with 0xFF leaves the alpha
				// channel.
				int alpha = (bmp.getPixel(j, i) >> 24) & 0xFF;
				if (alpha > 0) {
					if (j < smallX) {
						smallX = j;
					}
					if (j > largeX) {
						largeX = j;
					}
					if (i < smallY) {
						smallY = i;
					}
					if (i > largeY) {
						largeY = i;
					}
				}
			}
		}
		// With no visible pixel, largeX stays at -1 and smallX at the width, so the check returns
		// null instead of cropping.
		if ((largeX < smallX) || (largeY < smallY)) {
			return null;
		}
		// The bounds are inclusive, hence the +1. For example, columns 10 to 89 give a width of
		// 80.
		return Bitmap.createBitmap(bmp, smallX, smallY, largeX - smallX + 1,
				largeY - smallY + 1);
	}

	private void initAds(final Context context) {

		// The placement id comes from the fb_inter string resource. Only the dismissal callback
		// acts: it loads the next ad so a later showAd can find one ready.
		interstitialAd = new InterstitialAd(this, context.getResources()
				.getString(R.string.fb_inter));

		interstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onAdLoaded(Ad ad) {
			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}

			@Override
			public void onInterstitialDisplayed(Ad ad) {

			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				loadAd();
			}

			@Override
			public void onError(Ad ad, AdError adError) {
			}

			@Override
			public void onAdClicked(Ad ad) {

			}
		});
	}

	private void loadAd() {
		// Does nothing when initAds has not built the ad yet.
		if (interstitialAd != null) {
			interstitialAd.loadAd();
		}
	}

	public void showAd() {
		// Shows the ad only once it has loaded. Otherwise the call does nothing and no show is
		// queued for later.
		if ((interstitialAd != null) && (interstitialAd.isAdLoaded())) {
			interstitialAd.show();
		}
	}
}
