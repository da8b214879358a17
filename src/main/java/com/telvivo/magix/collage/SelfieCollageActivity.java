/*
 * Builds a photo collage screen: a grid layout is chosen from a built-in list or from
 * server-supplied coordinates, and its cells are filled with bitmaps held in static lists shared
 * with MainMenu. Tapping a cell either sends the user to MainMenu to take a new picture or opens
 * GalleryActivity, depending on the selected toolbar mode. onCreate calls init first, then builds
 * the grid, then LoadPhotoList fills the cells, pairing MainMenu.bit with the cell ids in number
 * by index. Saving renders the collage's drawing cache to the pictures folder through GPUImage.
 * The toolbar then switches to share and cancel, and the shared lists are cleared on a successful
 * save, on back and on cancel.
 */
package com.telvivo.magix.collage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.analytics.AppAnalytics;
import com.app.sharedialog.ShareDialog;
import com.telvivo.magix.MainMenu;
import com.telvivo.magix.MyUtils;
import com.telvivo.magix.R;
import com.telvivo.magix.UpdateGallery;
import com.telvivo.magix.collage.myclickinterface.MyClick;
import com.telvivo.magix.gallery.GalleryActivity;
import com.telvivo.magix.progresshud.ProgressHUD;
import com.telvivo.magix.utility.Utility;
import com.devsmart.android.ui.HorizontalListView;
import com.gc.materialdesign.views.ButtonFlat;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import mig.my.photoview.PhotoView;

public class SelfieCollageActivity extends Activity implements View.OnClickListener {
	private HorizontalListView bottom_list;
	private int childPosition;
	private int passPosition;
	int height;
	private boolean isFirstTime = true;
	long lastPress;
	int fullHeight;
	int width;
	/**
	 * Static and created lazily by getSelfieColageRow. onDestroy sets it to null, so the next
	 * activity builds a new row bound to its own context.
	 */
	private static SelfieCollageRow selfiecollageRow;
	private LinearLayout horizontalScrollView;
	public Uri imageUri;
	private TableLayout gridview;
	ImageView imageView;
	private TextView textView;
	/**
	 * The cell most recently tapped in gallery mode. LoadGalleryPhoto writes the loaded image into
	 * it, so it must be set before the gallery result arrives.
	 */
	public static PhotoView imageCell;
	public static int display_width;
	final int CAMERA_INTENT = 1;
	final int GALLERY_INTENT = 2;
	public static boolean isSelected = false;
	private ImageButton add_button_bottom;
	/**
	 * Gallery-picked drawables. A non-empty listImage or MainMenu.bit is what lets the save
	 * handler proceed.
	 */
	protected static ArrayList<Drawable> listImage = new ArrayList<Drawable>();
	private boolean flagCamera;
	private boolean flagGallery = false;
	public Uri UriResult;
	public static boolean lastsaveimage = false;
	private boolean checkSave = false;
	public static File fileSaved;
	private LinearLayout layoutSave;
	private LinearLayout layoutCancel;
	private LinearLayout layoutShare;
	private LinearLayout layoutGallery;
	private LinearLayout layoutCamera;
	ImageButton imageShare;
	ImageButton imageCancel;
	ImageButton imageSave;
	ImageButton imageCamera;
	ImageButton imageGallery;
	ImageButton imageFacebook;
	private int autoeffectpos = -1;
	private ArrayList<Bitmap> arrayList = new ArrayList<Bitmap>();
	private int selecteIndex = -1;
	MainMenu cmain;
	/**
	 * Cell ids, kept in the same order as MainMenu.bit, so index i of both lists refers to the
	 * same picture and cell.
	 */
	public static ArrayList<Integer> number = new ArrayList<Integer>();
	/**
	 * What 0 means: save. SaveTask sends it from its background thread, and handling it here runs
	 * the view capture and the toolbar changes on the main thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				try {

					// With both lists empty, nothing is saved and the toolbar stays unchanged.
					if (MainMenu.bit.size() > 0 || listImage.size() > 0) {

						// The per-cell buttons are hidden before the drawing cache is read, so
						// they are left out of the captured bitmap.
						removeImageButton();
						removeImageAddButton();
						Bitmap collageBitmap = horizontalScrollView.getDrawingCache();
						GPUImage gpuImage = new GPUImage(getApplicationContext());
						// The file goes to the "CollageMagix" pictures folder and is named from
						// the current time in milliseconds, so repeated saves get distinct names.
						gpuImage.saveToPictures(collageBitmap, "CollageMagix",
								System.currentTimeMillis() + ".jpg", "Normal",
								new GPUImage.OnPictureSavedListener() {

							@Override
							public void onPictureSaved(Uri uri, String fileName,
									Bitmap bitmap, File file) {

								UriResult = uri;
								fileSaved = file;

								// checkSave lets onBackPressed leave directly instead of showing
								// the confirmation dialog.
								lastsaveimage = true;
								checkSave = true;
								// Camera, gallery and save are disabled and hidden, cancel and
								// share are shown, and the live grid is replaced by savedImageView
								// showing the captured bitmap.
								imageCamera.setSelected(false);
								imageCamera.setEnabled(false);
								layoutCamera.setVisibility(View.GONE);

								imageGallery.setSelected(false);
								imageGallery.setEnabled(false);
								layoutGallery.setVisibility(View.GONE);
								imageSave.setSelected(true);
								imageSave.setEnabled(false);
								layoutSave.setVisibility(View.GONE);
								layoutCancel.setVisibility(View.VISIBLE);
								layoutCancel.setClickable(true);
								layoutShare.setVisibility(View.VISIBLE);
								horizontalScrollView.setVisibility(View.GONE);
								ImageView imageView = (ImageView) findViewById(R.id.savedImageView);
								imageView.setVisibility(View.VISIBLE);
								imageView.setImageBitmap(horizontalScrollView
										.getDrawingCache());
								imageShare.setVisibility(View.VISIBLE);
								Toast.makeText(getApplicationContext(),
										"Saved Succesfully", Toast.LENGTH_LONG)
										.show();
								 UpdateGallery galleryUpdater=new
								 UpdateGallery();
								 galleryUpdater.updateGalleryData( uri,
								 SelfieCollageActivity.this);

								// The shared lists are emptied only once the save succeeds.
								MainMenu.bit.clear();
								number.clear();
								listImage.clear();
							}
						});
					}

				} catch (Exception e) {

					System.out.println("<<<::Exception:: " + e);
				}

				break;

			default:
				break;
			}
		}
	};
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (parent == bottom_list) {
			}
		}
	};
	/** Called when the activity is first created. */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.collageactivity);
		Display display = getWindowManager().getDefaultDisplay();
		display_width = display.getWidth();
		Intent intent = getIntent();
		// passPosition selects the layout. childPosition is used only when server grids are
		// active.
		passPosition = intent.getIntExtra("passposition", 0);
		childPosition = intent.getIntExtra("childposition", 0);
		height = display.getHeight();
		fullHeight = height;
		width = display.getWidth();
		Utility.getStatusBarHeight(this);
		// autoeffectpos starts at -1, so leftover Utility.bottom_list entries are cleared on each
		// creation.
		if (autoeffectpos == -1 && Utility.bottom_list.size() > 0) {
			Utility.bottom_list.clear();
		}
		new ArrayList<Integer>(Utility.bottom_list);
		BottomList.setColagegrid();
		// init must run before the grid is built, because it assigns horizontalScrollView and
		// creates selfiecollageRow.
		init();
		// Chooses the layout source: MainMenu.co_ordinate when server grids are enabled, otherwise
		// BottomList.
		if (MainMenu.istrueservergrid) {
			servergridset(passPosition, childPosition);
		} else {
			setColageView(passPosition);

		}
	}
	public void setColageView(int pisition) {
		// An index at or beyond the thumbnail count builds nothing and leaves the screen empty.
		if (pisition < BottomList.collage_thumb.length) {
			if (horizontalScrollView.getChildCount() > 0) {
				horizontalScrollView.removeAllViews();
			}

			// Empties the cell map before the new grid is built, so cells from an earlier layout
			// are not kept.
			if(selfiecollageRow.selfiedroplist.size()>0){
				selfiecollageRow.selfiedroplist.clear();
			}
			LinearLayout llView = new LinearLayout(this);
			llView.setOrientation(LinearLayout.HORIZONTAL);
			llView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			ColageRect rect = BottomList.getColageRect(pisition);
			int row_count = rect.row;
			// Each row gets an equal share of the screen height; for example, 1920 px with 3 rows
			// gives 640 px per row.
			gridview = (TableLayout) ViewSelfieFactory.SelfieaddNewView(selfiecollageRow, this, 
					rect.row, rect.column, rect.weight, rect.subcolumn,height / row_count,width,true);
			llView.addView(gridview);
			gridview.buildDrawingCache();
			gridview.setDrawingCacheEnabled(true);
			gridview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
			horizontalScrollView.addView(llView);
			// Cells are filled only after the grid exists, because LoadPhotoList looks them up in
			// selfiedroplist.
			new LoadPhotoList().execute("");
		}
	}
	/**
	 * Same as setColageView(), but the layout comes from MainMenu.co_ordinate. groupPosition
	 * picks the group and gridPosition picks the layout, and either index being out of range
	 * throws.
	 */
	public void servergridset(int groupPosition, int gridPosition) {
		if (horizontalScrollView.getChildCount() > 0) {
			horizontalScrollView.removeAllViews();
		}

		if(selfiecollageRow.selfiedroplist.size()>0){
			selfiecollageRow.selfiedroplist.clear();
		}
		LinearLayout llView = new LinearLayout(this);
		llView.setOrientation(LinearLayout.HORIZONTAL);
		llView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		cmain = new MainMenu();
		ColageRectNew colarect = MainMenu.co_ordinate.get(groupPosition).get(gridPosition);
		// A layout with zero rows would throw ArithmeticException in the height division below.
		int row_count = colarect.row;
		gridview = (TableLayout) ViewSelfieFactory.SelfieaddNewView(selfiecollageRow, this,
				colarect.row, colarect.column, colarect.weight,	colarect.subcolumn, height / row_count,width,true);
		llView.addView(gridview);
		gridview.buildDrawingCache();
		gridview.setDrawingCacheEnabled(true);
		gridview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		horizontalScrollView.addView(llView);
		new LoadPhotoList().execute("");

	}
	public static SelfieCollageRow getSelfieColageRow(Context context) {
		if (selfiecollageRow == null) {
			selfiecollageRow = new SelfieCollageRow(context);
		}
		return selfiecollageRow;
	}
	/**
	 * Also sets the default cell tap to camera mode, matching imageCamera starting selected.
	 */
	private void init() {
		horizontalScrollView = (LinearLayout) findViewById(R.id.horizontalScrollView1);
		getSelfieColageRow(this);
		horizontalScrollView.setDrawingCacheEnabled(true);
		horizontalScrollView.buildDrawingCache();
		imageCamera = (ImageButton) findViewById(R.id.image_camera_collage);
		imageGallery = (ImageButton) findViewById(R.id.image_gallery_collage);
		imageCancel = (ImageButton) findViewById(R.id.image_collage_cancelView);
		layoutCancel = (LinearLayout) findViewById(R.id.layoutCancel);
		layoutShare = (LinearLayout) findViewById(R.id.layoutShare);
		layoutGallery = (LinearLayout) findViewById(R.id.layoutGallery);
		layoutCamera = (LinearLayout) findViewById(R.id.layoutCamera);
		layoutSave = (LinearLayout) findViewById(R.id.layoutSave);
		imageSave = (ImageButton) findViewById(R.id.image_collage_saveview);
		imageShare = (ImageButton) findViewById(R.id.image_Share);
		imageCancel.setOnClickListener(this);
		imageCamera.setSelected(true);
		imageCamera.setOnClickListener(this);
		imageShare.setOnClickListener(this);
		imageSave.setOnClickListener(this);
		imageGallery.setOnClickListener(this);
		selfiecollageRow.setMyClick(new MyClick() {
			@Override
			public void Pickclick(View view) {
				// The tapped cell's id is recorded in number, so that when MainMenu returns a new
				// bitmap, LoadPhotoList can place it in this cell.
				imageCell = (PhotoView) view.getTag();
				int num = imageCell.getId();
				number.add(num);
				MainMenu.takeNewImage = true;
				Intent i = new Intent(SelfieCollageActivity.this, MainMenu.class);
				startActivity(i);
				finish();
			}
		});
	}
	private void pickImageFromGallery() {
		Intent intent = new Intent(this, GalleryActivity.class);
		intent.putExtra("viewType", "folder");
		intent.putExtra("FLAG", 1);
		intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NO_ANIMATION);
		// The chosen path comes back in onActivityResult under request code GALLERY_INTENT.
		startActivityForResult(intent, GALLERY_INTENT);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on the result code first, then on which request it answers.
		switch (resultCode) {
		case Activity.RESULT_OK:
			if (requestCode == CAMERA_INTENT) {
				System.out.println("<<<::data "+data+" /"+data.toString());
				// Expects the camera thumbnail bitmap under the "data" extra.
				Bitmap bmp = (Bitmap) data.getExtras().get("data");

				imageView.setImageBitmap(bmp);
			}
			else if (requestCode == GALLERY_INTENT) {
				// The gallery returns a file path under "send"; LoadGalleryPhoto decodes it into
				// imageCell.
				String url = data.getExtras().getString("send");
				new LoadGalleryPhoto().execute(url);
			}
			break;

		case Activity.RESULT_CANCELED:
			if (requestCode == CAMERA_INTENT) {
				new ArrayList<Integer>(Utility.bottom_list);

				// A cancelled camera request runs LoadGalleryPhoto with an empty path.
				new LoadGalleryPhoto().execute("");
			}

			else if (requestCode == GALLERY_INTENT)
				System.out.println("<<<in cancel");

			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	Bitmap getBitmap(String url, int screenWidth, int screenHeight) {
		File f = new File(url);
		// screenWidth and screenHeight are not used; the file is decoded by MyUtils.decodeFile_
		// with 64.
		return MyUtils.decodeFile_(f, 64);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared so that getSelfieColageRow creates a new row for the next instance.
		selfiecollageRow = null;
		if(Utility.bottom_list.size()>0){
			Utility.bottom_list.clear();
		}

	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();

	}
	private ProgressHUD dialog = null;
	private static final int DIALOG_PROGRESS = 1;
	private void removeImageButton() {
		// Reads selfiedroplist by keys 0 to size-1, so cell ids are expected to run consecutively
		// from 0.
		for (int i = 0; i < selfiecollageRow.selfiedroplist.size(); i++) {
			SelfieCollageRow.ViewHolder viHolder = (SelfieCollageRow.ViewHolder) selfiecollageRow.selfiedroplist.get(i).getTag();
			viHolder.imButton.setVisibility(View.GONE);
		}
	}
	public void removeImageAddButton() {
		for (int i = 0; i < selfiecollageRow.selfiedroplist.size(); i++) {
			SelfieCollageRow.ViewHolder viHolder = (SelfieCollageRow.ViewHolder) selfiecollageRow.selfiedroplist.get(i).getTag();
			viHolder.add_button.setVisibility(View.GONE);
		}
	}
	/**
	 * Shows a cell's button only when imagelist holds a drawable under that cell's index.
	 */
	private void visibleImageButton() {

		for (int i = 0; i < selfiecollageRow.selfiedroplist.size(); i++) {
			Drawable d = selfiecollageRow.imagelist.get(i);
			if (d != null) {
				SelfieCollageRow.ViewHolder vHolder = (SelfieCollageRow.ViewHolder) selfiecollageRow.selfiedroplist.get(i).getTag();
				vHolder.imButton.setVisibility(View.VISIBLE);
			}
		}
	}
	private boolean isBlank() {
		// Returns false at the first non-null drawable; an empty imagelist counts as blank.
		for (int i = 0; i < selfiecollageRow.imagelist.size(); i++) {
			Drawable d = selfiecollageRow.imagelist.get(i);

			if (d != null)
				return false;
		}
		return true;
	}
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// Shown by LoadPhotoList through showDialog and closed by its dismissDialog call.
		case DIALOG_PROGRESS:
			dialog = ProgressHUD.show(SelfieCollageActivity.this, "Please wait ....", true, false);
			return dialog;
		default:
			return null;
		}
	}
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		// After a save, back clears the shared lists and returns to MainMenu with the saved Uri.
		// Before a save it asks for confirmation first.
		if (checkSave) {
			super.onBackPressed();
			try {
				MainMenu.bit.clear();
				listImage.clear();

				number.clear();

				startActivity(new Intent(SelfieCollageActivity.this,
						MainMenu.class).putExtra("UrlImage", UriResult));
				finish();

			} catch (Exception e) {

				System.out.println("<<<::Exception " + e);
			}

		} else {
			showBackDialog();

		}
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.image_camera_collage) {
			imageCamera.setSelected(true);
			imageGallery.setSelected(false);
			imageSave.setSelected(false);

			// Unlike the listener set in init, this one also clears MainMenu.isCollageResume and
			// passes passPosition as "getposition".
			selfiecollageRow.setMyClick(new MyClick() {
				@Override
				public void Pickclick(View view) {
					imageCell = (PhotoView) view.getTag();

					int num = imageCell.getId();
					number.add(num);
					MainMenu.takeNewImage = true;
					Intent i = new Intent(SelfieCollageActivity.this,
							MainMenu.class);
					MainMenu.isCollageResume = false;
					i.putExtra("getposition", passPosition);
					startActivity(i);
					finish();
				}
			});
			// sending Analytics data
			AppAnalytics.sendSingleLogEventNew("Image Captured Page Info",
					"Click", "Camera");
		}

		else if (v.getId() == R.id.image_gallery_collage) {
			imageGallery.setSelected(true);
			imageSave.setSelected(false);
			imageCamera.setSelected(false);

			// In gallery mode, a tap remembers the cell and opens the gallery instead of leaving
			// the screen.
			selfiecollageRow.setMyClick(new MyClick() {
				@Override
				public void Pickclick(View view) {
					imageCell = (PhotoView) view.getTag();

					pickImageFromGallery();
				}
			});

			// sending Analytics data
			AppAnalytics.sendSingleLogEventNew("Image Captured Page Info",
					"Click", "Gallery");
		}

		else if (v.getId() == R.id.image_Share) {
			imageCamera.setSelected(false);
			imageGallery.setSelected(false);

			// Shares the current drawing cache, which after a save is the captured collage.
			if (horizontalScrollView.getDrawingCache() != null) {

				ShareDialog.openshareImageDialog(SelfieCollageActivity.this,
						horizontalScrollView.getDrawingCache());
			}
		}

		else if (v.getId() == R.id.image_collage_saveview) {
			// SaveTask only posts message 0; the save itself runs in the handler.
			new SaveTask().execute();
			// sending Analytics data
			AppAnalytics.sendSingleLogEventNew("Image Captured Page Info",
					"Click", "Save");
		}

		else if (v.getId() == R.id.image_collage_cancelView) {
			// Cancel uses the same exit path as confirming the back dialog.
			new BackTask().execute();
		}

	}
	private void showBackDialog() {
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.override_back);
		ButtonFlat ok = (ButtonFlat) dialog.findViewById(R.id.advance_ok);
		ButtonFlat cancel = (ButtonFlat) dialog
				.findViewById(R.id.advance_cancel);
		// Confirming exits through BackTask, which discards the unsaved collage.
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				new BackTask().execute();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.show();
	}

	/**
	 * Shows a progress HUD, finishes this activity, clears the shared lists and opens MainMenu
	 * with UrlImage and fileImage, which are null when nothing was saved. The HUD is dismissed
	 * when the task completes.
	 */
	private class BackTask extends AsyncTask<Void, Void, Void> {
		private ProgressHUD progressHUD;

		@Override
		protected void onPreExecute() {
			progressHUD = ProgressHUD.show(SelfieCollageActivity.this,
					"Please wait ...", false, false);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			finish();
			MainMenu.bit.clear();
			listImage.clear();
			number.clear();

			startActivity(new Intent(SelfieCollageActivity.this, MainMenu.class)
			.putExtra("UrlImage", UriResult).putExtra("fileImage",
					fileSaved));
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (progressHUD != null && progressHUD.isShowing()) {
				progressHUD.dismiss();
			}
		}

	}
	/**
	 * The background step just returns MainMenu.bit. onPostExecute loops over the cell map and
	 * puts bitmap i into the cell whose id is number.get(i). For example, number [3, 0] and
	 * bitmaps [A, B] put A in cell 3 and B in cell 0. Indices at or past the bitmap count are
	 * skipped, and number needs an entry for each index that is used.
	 */
	class LoadPhotoList extends AsyncTask<String, Void, ArrayList<Bitmap>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			showDialog(DIALOG_PROGRESS);
		}

		@Override
		protected ArrayList<Bitmap> doInBackground(String... params) {
			return MainMenu.bit;

		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(ArrayList<Bitmap> result) {
			super.onPostExecute(result);

			if (selfiecollageRow.selfiedroplist != null) {
				Map<Integer, ImageView> list = selfiecollageRow.selfiedroplist;
				for (int i = 0; i < list.size(); i++) {
					if (result.size() > i) {
						Drawable d = new BitmapDrawable(getResources(),
								result.get(i));
						// imagelist and the image views are both keyed from number.
						selfiecollageRow.imagelist.put(
								number.get(i), d);// capture List
						if (d != null) {
							list.get(number.get(i)).setImageDrawable(d);
							SelfieCollageRow.ViewHolder vHolder = (SelfieCollageRow.ViewHolder) list.get(
									number.get(i)).getTag();
							// A filled cell shows its image button and hides its add button.
							vHolder.imButton.setVisibility(View.VISIBLE);
							vHolder.add_button.setVisibility(View.GONE);
						}
					}
				}
			}
			dismissDialog(DIALOG_PROGRESS);
		}
	}
	/**
	 * Decodes the picked file off the main thread, then places it in imageCell. It appends the
	 * drawable to listImage and the bitmap and cell id to MainMenu.bit and number, so the pick
	 * survives a later LoadPhotoList rebuild of the grid.
	 */
	class LoadGalleryPhoto extends AsyncTask<String, Bitmap, Bitmap> {
		@SuppressWarnings("deprecation")
		@Override
		protected Bitmap doInBackground(String... params) {

			return Utility.getBitmap(params[0]);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);

			Drawable d = new BitmapDrawable(getResources(), result);

			selfiecollageRow.imagelist.put(imageCell.getId(), d);
			imageCell.setImageDrawable(d);
			listImage.add(d);

			number.add(imageCell.getId());
			MainMenu.bit.add(result);

			SelfieCollageRow.ViewHolder vHolder = (SelfieCollageRow.ViewHolder) imageCell.getTag();
			vHolder.imButton.setVisibility(View.VISIBLE);
			vHolder.add_button.setVisibility(View.GONE);
		}
	}
	/**
	 * Exists only to post the save message to the handler. It always returns true, whatever the
	 * save outcome.
	 */
	private class SaveTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			
			handler.sendEmptyMessage(0);

			return true;
			
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
		}

	}
}
