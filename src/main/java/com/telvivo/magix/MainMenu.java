/*
 * Runs a full-screen camera screen where the user shoots single photos with optional scene, color
 * and enhance settings, or fills the cells of a collage grid one shot at a time. onCreate gets the
 * camera permission and then calls openCamera, which calls init. init wires the views, loads
 * downloaded grid packs, starts the badge thread and calls setParameters, which rebuilds the
 * camera preview on every resume. onPause tears the preview down again. The shutter runs
 * takePicture, which either puts the photo into the next empty cell of the shared collage row, or
 * runs a TakePicture task that rotates, saves and media-scans the JPEG; a handler message then
 * refreshes the thumbnail. Picking a grid plays a zoom-out animation whose end builds the grid,
 * and once the static bit list holds a bitmap for every cell, the screen finishes and opens
 * SelfieCollageActivity.
 */
package com.telvivo.magix;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.PictureCallback;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.Ragnarok.BitmapFilter;

import com.app.analytics.AppAnalytics;
import com.telvivo.magix.autoFocus.AutoFocusListener;
import com.telvivo.magix.autoFocus.AutoFocusListener.OnShakeListener;
import com.telvivo.magix.camerasetup.CameraPreview;
import com.telvivo.magix.camerasetup.ResizableCameraPreview;
import com.telvivo.magix.collage.BottomList;
import com.telvivo.magix.collage.ColageRect;
import com.telvivo.magix.collage.ColageRectNew;
import com.telvivo.magix.collage.SelfieCollageActivity;
import com.telvivo.magix.collage.SelfieCollageRow;
import com.telvivo.magix.collage.SharedPreference;
import com.telvivo.magix.collage.ViewSelfieFactory;
import com.telvivo.magix.expandableadapter.ExpandableListviewAdapterPa;
import com.telvivo.magix.layout.ColorPopUp;
import com.telvivo.magix.layout.EnhancePopUp;
import com.telvivo.magix.layout.ModesPopUp;
import com.telvivo.magix.listner.EnhenceListner;
import com.telvivo.magix.listner.ModeClickListener;
import com.telvivo.magix.listner.TimerClickListener;
import com.telvivo.magix.progresshud.ProgressHUD;
import com.telvivo.magix.touchfocus.DrawingView;
import com.devsmart.android.ui.HorizontalListView;
import com.fenririx.Engine.AboutProduct;
import com.fenririx.Engine.MainActivityEngine;
import com.fenririx.Engine.RateUsPromptActivity;

import it.sephiroth.android.library.widget.ExpandableHListView;
import it.sephiroth.android.library.widget.ExpandableHListView.OnChildClickListener;
import it.sephiroth.android.library.widget.ExpandableHListView.OnGroupCollapseListener;
import it.sephiroth.android.library.widget.ExpandableHListView.OnGroupExpandListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainMenu extends Activity implements OnClickListener,OnItemClickListener,ModeClickListener,EnhenceListner,OnTouchListener,TimerClickListener,AnimationListener {
	
	/**
	 * Folder name under the external storage root: saveData writes finished shots into it, and
	 * loadPacks reads downloaded grid packs from its Packs subfolder.
	 */
	public final static String APP_NAME = "CollageMagix";

	private EnhancePopUp popupEnhance;
	private ModesPopUp popupmode;
	private LinearLayout collageLinear;
	private LinearLayout collageTable;
	private RelativeLayout pairImages;
	private ImageButton collagenew;
	private FrameLayout framedefaultCollage;	
	/**
	 * isCollage makes takePicture use the collage-cell branch; onitemselectbydefault and
	 * applyforfolder set it, and a filled grid clears it. isZoomClicOncollage is true only after a
	 * grid has been laid out, so a tap on the collage view opens the editor only once the zoom-out
	 * animation has finished.
	 */
	private boolean isCollage, isZoomClicOncollage = false;
	/**
	 * isEnhace, isModes, isCollageSelector and isBorder are toggle states for the four bottom
	 * buttons; onClick flips the one tapped and clears the others, and cleanup clears the first
	 * three popups' flags.
	 */
	private boolean isEnhace = false;
	private boolean isModes = false;
	private boolean isCollageSelector = false;
	private int width, height;
	private FrameLayout container;
	private ImageView previewImage;
	ColorPopUp popupcolor;
	private RelativeLayout flashLayout;
	private FrameLayout fm;
	private boolean isBorder = false;
	private LinearLayout myAccount, rateUs, shoppingCart,pricacy_policy,aboutUs;
	/**
	 * Capture mode chosen by enhanceNormal, enhanceMagix or enhanceHD; takePicture checks
	 * isEnhanceMagix before isEnhanceHD when choosing the TakePicture mode string.
	 */
	private boolean isEnhanceMagix = false, isEnhanceHD = false, isEnhanceNormal = false;
	private ImageView ivCamera, ivEnhance, ivBorder, ivModes, ivSwitchCamera, ivFlash, ivCollage,ivAutoShoot;
	private RelativeLayout cameraParent, rlBottomLayout;
	/**
	 * Bitmaps captured for the current collage, shared with other screens; its size is the index
	 * of the next empty cell, and onBackPressed clears it on exit.
	 */
	public static ArrayList<Bitmap> bit = new ArrayList<Bitmap>();
	private FrameLayout image_anime;
	ImageView shutterView;
	public static String enhance = "Normal";
	static public boolean isCollageResume = false;
	/**
	 * When set, setParameters empties the collage grid views once and resets the flag, so a
	 * resumed screen starts with no grid shown.
	 */
	static public boolean isCollageResumeSave = false;
	private ResizableCameraPreview mPreview;
	private ImageView magixImage,magixImageHd;
	private DrawingView drawingView;
	/**
	 * True while a focus ring is drawn; the delayed runnables clear it when they hide the ring.
	 */
	private boolean drawingViewSet;
	/**
	 * True while the menu panel (pairImages) is shown in place of the flash row; ivAutoShoot
	 * toggles it, and most other actions close the panel and reset it.
	 */
	private boolean flaglayout=false;
	private AutoFocusListener mSensorListener;
	private SensorManager manager;
	/**
	 * Set to bit.size() when a default grid is already full at selection time.
	 */
	private static int collageListLength = 0;
	private List<Camera.Size> supportedPictureList;
	private List<Camera.Size> supportedSize;
	private List<String> supportedPictureString;
	private FrameLayout collageviewfm,frameLayout1;
	private String[] supportedScene = null;
	/**
	 * currentScene and currentColor keep the index last applied by onModeClick and onColorEffect.
	 */
	private int currentScene = 0;
	/**
	 * Frame index 0 to 3 shared by the ChangeImage thread and the UI runnable it posts.
	 */
	private int counter = 0;
	/**
	 * Set at the end of init; onResume and onPause act only once it is true, because before the
	 * permission is granted the views, sensor manager and preview do not exist yet.
	 */
	boolean initCalled = false;
	private int currentColor = 0;
	private String[] supportedColor = null;
	private boolean isSecondaryCamera = false;
	/**
	 * isFlashOn survives preview rebuilds so setParameters and a camera switch can restore the
	 * flash; diableFlash is true after the flash button turned the flash on and decides whether
	 * the next tap turns it off.
	 */
	private boolean isFlashOn = false;
	/**
	 * onTouch ignores every event until setParameters sets this; onDestroy clears it.
	 */
	private boolean canTouch = false;
	private boolean diableFlash = false;
	private HorizontalListView listviewForPack;
	private boolean runTimer = false;
	/**
	 * Drives the text-frame animation; each start cancels the previous Timer so only one runs.
	 */
	private Timer timer;
	private LinearLayout my_account_i;
	/**
	 * Single collage row built lazily by getColageRow and shared through static access; its
	 * selfiedroplist maps cell index to the cell's ImageView.
	 */
	private static SelfieCollageRow collargeRow;
	private FrameLayout frameLayout;
	private PackageManager pm;
	private ImageView imgViewForHideList,imgViewForHideListdown,imagedownopen,imagepackopen;
	ExpandableHListView horizontalListViewdown;
	ExpandableHListView expListView;
	private HorizontalListView listView;
	public static ArrayList<ColageRectNew> cl;
	/**
	 * One list of parsed grid layouts per pack, in the same order as the pack groups that
	 * loadPacks gives the expandable list, so a group and child position index straight into it.
	 */
	public static ArrayList<ArrayList<ColageRectNew>> co_ordinate;
	ArrayList<ColageRectNew> colageRectsnew;
	/**
	 * When true the shutter uses the TAKE_NEW_IMAGE mode: the shot is appended to bit and the
	 * editor opens; the picture callback clears it again.
	 */
	public static boolean takeNewImage ;
	private File file;
	private File fileSaved;
	private RelativeLayout relPairImages;

	private int expandedGroupPos;
	/**
	 * Group position of the one expanded pack, kept as a string so null can mean none is expanded;
	 * cleanup collapses it and resets it to null.
	 */
	private String prev_expandedGroupPos;
	private LinearLayout shopping_cartlayout;
	/**
	 * valueEnter and vchild are sent to SelfieCollageActivity as the passposition and
	 * childposition extras; valueEnter holds the grid or pack index while choosing, and the cell
	 * count once a grid is already full.
	 */
	public static int valueEnter;
	public static int vchild;
	private ChangeImage badgeAnimation;
	private ChangeImage imagehd;
	private SharedPreference preference;
	/**
	 * Saved file name in the APP_NAME folder, a millisecond count plus .jpg, made fresh on each
	 * takePicture.
	 */
	private String lastFileName;
	/**
	 * Content URI from the media scan of the last saved shot; takePicture resets it to null and
	 * the thumbnail click opens it.
	 */
	private Uri savedUri;
	 /**
	  * Last camera parameters read by any method; most camera actions reload it from
	  * mPreview.mCamera before changing it.
	  */
	 Camera.Parameters parameters = null;
	 Camera.Size size;
	 /**
	  * URI of the collage image saved by SelfieCollageActivity, read from the UrlImage extra when
	  * that screen saved last.
	  */
	 public  Uri selfieCollageURI ;
	 View main_menu_banner_ad;
	 
	 Animation animblink;
	 Animation animSeqPack,animSeqDefault,animZoomOut,animZoomin,animZoomOutapply;
	 ProgressHUD animHUD;
	 TextView txtpack,txtdownload;
	 ImageView iv ;
	 List<String> Scene;
	 List<String> color;
	 private  SurfaceView surfaceView;
	 /**
	  * Index into textimages for the looping text animation; it wraps to 0 after the last frame.
	  */
	 int textFrame = 0;

	 Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {

		@Override
		@SuppressLint("NewApi")
		public void onShutter() {
		}
	 };
	 
	 
	    /**
	     * Creates the shared row on first call and returns the same one afterwards, so the context
	     * of the first caller is the one the row keeps.
	     */
	    public static SelfieCollageRow getColageRow(Context cxt){
			
			 if(collargeRow == null){
				 collargeRow = new SelfieCollageRow(cxt);
			}
			return collargeRow;
		}
	    
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window flags and the no-title feature are set before setContentView, since Android
		// rejects requestWindowFeature once content has been set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.main);
		
		// From API 23 the camera permission is checked at runtime; below that it was granted at
		// install, so the camera opens at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(Manifest.permission.CAMERA)
					== PackageManager.PERMISSION_GRANTED) {
				openCamera();
			} else {
				// A rationale toast is shown only when the user has denied before; the request
				// then goes out either way.
				if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
					Toast.makeText(this, "Your Permission is needed to get access the camera", Toast.LENGTH_LONG).show();
				}
				// Request code 101 is matched in onRequestPermissionsResult, which checks every
				// result.
				requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA}, 101);
			}
		} else {
			openCamera();
		}
	}

	long lastPress;
	
	@Override
	public void onBackPressed() {
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastPress > 3000) {
			Toast.makeText(getBaseContext(), "Press back again to exit", Toast.LENGTH_LONG).show();
			lastPress = currentTime;
			cleanup();
			collageHorizontalLayout.setVisibility(View.INVISIBLE);
			showBannerAd(true);
			pairImages.setVisibility(View.INVISIBLE);
			if (ivCollage.isSelected()) {
				ivCollage.setSelected(false);
			}
		} else {
			bit.clear();
			SelfieCollageActivity.number.clear();
			finish();
		}
	}
	
	/**
	 * Binds the views and listeners, then loads the packs and starts the badge thread. The order
	 * matters: listView must be found before initializeViewsForCollage, horizontalListViewdown
	 * before loadPacks, and manager and mSensorListener before setParameters registers the sensor.
	 * initCalled is set just before that first setParameters call.
	 */
	private void init() {
		
		// Built-in grid layouts are prepared before the collage row and the grid list use them.
		BottomList.setColageRect();
		collargeRow = getColageRow(MainMenu.this);
		cameraParent = (RelativeLayout) findViewById(R.id.cameraParent);
		rlBottomLayout = (RelativeLayout) findViewById(R.id.bottomRelativeLayout);
		ivCamera = (ImageView) findViewById(R.id.ivCamera);
		ivModes = (ImageView) findViewById(R.id.ivModes);
		ivEnhance = (ImageView) findViewById(R.id.ivEnhance);
		ivBorder = (ImageView) findViewById(R.id.ivColor);
		ivCollage = (ImageView) findViewById(R.id.ivCollage);
		collageHorizontalLayout = (LinearLayout) findViewById(R.id.collageView);
		listView = (HorizontalListView) findViewById(R.id.hListView_Collage);
		main_menu_banner_ad=findViewById(R.id.main_menu_banner_ad);
		image_anime=(FrameLayout)findViewById(R.id.image_anime);
		shutterView = (ImageView) findViewById(R.id.shutterView);
		collageLinear = (LinearLayout) findViewById(R.id.llCollageView);
		collageTable = (TableLayout) findViewById(R.id.tlCollageView);
		collagenew = (ImageButton) findViewById(R.id.collagenew);
		surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
		drawingView = (DrawingView) findViewById(R.id.drawing_surface);
		ivFlash = (ImageView) findViewById(R.id.ivFlash);
		ivSwitchCamera = (ImageView) findViewById(R.id.ivSwitchCamera);
		framedefaultCollage = (FrameLayout) findViewById(R.id.frameLayout);
		magixImage = (ImageView)findViewById(R.id.magixImage);
		magixImageHd = (ImageView)findViewById(R.id.magixImagehd);
		ivAutoShoot = (ImageView)findViewById(R.id.ivAutoShoot);
		shopping_cartlayout = (LinearLayout)findViewById(R.id.shopping_cart_layout);
		flashLayout = (RelativeLayout)findViewById(R.id.flashlayout);
		pairImages =(RelativeLayout)findViewById(R.id.relPairImages);
		listView.setOnItemClickListener(this);
		initializeViewsForCollage();
		ivCamera.setOnClickListener(this);
		ivModes.setOnClickListener(this);
		framedefaultCollage.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		ivEnhance.setOnClickListener(this);
		ivCollage.setOnClickListener(this);
		ivBorder.setOnClickListener(this);
		collagenew.setOnClickListener(this);
		surfaceView.setOnTouchListener(this);
		ivFlash.setOnClickListener(this);
		popupmode = new ModesPopUp(this);
		popupEnhance = new EnhancePopUp(this);
		// Screen size in pixels, used to centre the focus ring and to choose the optimal picture
		// size.
		width = getWindowManager().getDefaultDisplay().getWidth();
		height = getWindowManager().getDefaultDisplay().getHeight();
		container = (FrameLayout) findViewById(R.id.selfie_container);
		container.setDrawingCacheEnabled(true);
		previewImage = (ImageView) findViewById(R.id.camera_thumb);
		previewImage.setOnClickListener(this);
		popupcolor = new ColorPopUp(this);
		ivSwitchCamera.setOnClickListener(this);
		horizontalListViewdown=(ExpandableHListView)findViewById(R.id.listview1);
		loadPacks();
		listviewForPack=(HorizontalListView)findViewById(R.id.listviewForPack);
		frameLayout=(FrameLayout)findViewById(R.id.frameLayout);
		imgViewForHideList=(ImageView)findViewById(R.id.imgViewForHideList);
		imgViewForHideListdown=(ImageView)findViewById(R.id.imgVForPackList);
		frameLayout1=(FrameLayout)findViewById(R.id.downloadimageframe);
		txtdownload=(TextView)findViewById(R.id.txtdownload);
		txtpack=(TextView)findViewById(R.id.txtpack);
		imagepackopen=(ImageView)findViewById(R.id.frameLaypack);
		imagedownopen=(ImageView)findViewById(R.id.frameLaydown);
		imagepackopen.setVisibility(View.VISIBLE);
		iv = (ImageView)findViewById(R.id.iv_animation);
		fm=(FrameLayout)findViewById(R.id.selfie_container);
		getInital();
		
		// A tap on the collage preview opens the editor with the current grid and pack positions.
		collageLinear.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in = new Intent(MainMenu.this,SelfieCollageActivity.class);
				in.putExtra("passposition", valueEnter);
				in.putExtra("childposition", vchild);
				startActivity(in);
				
			}
		});
		
		ivAutoShoot.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Toggles the menu panel against the flash row; getView binds the menu items each
				// time the panel opens.
				if(!flaglayout){
					pairImages.setVisibility(View.VISIBLE);
					flashLayout.setVisibility(View.GONE);
					getView();
					flaglayout=true;
				}else{
					pairImages.setVisibility(View.GONE);
					flashLayout.setVisibility(View.VISIBLE);
					flaglayout=false;
				}
				
			}
		});
		
		frameLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Pack header tap shows or hides the built-in grid list and swaps the open and
				// hide icons; analytics is sent on every tap.
				if(listView.getVisibility()==View.VISIBLE){
					listView.setVisibility(View.GONE);
					imgViewForHideList.setVisibility(View.GONE);
					imagepackopen.setVisibility(View.VISIBLE);
					frameLayout1.setVisibility(View.GONE);
					txtdownload.setVisibility(View.GONE);
				}
				else{
					listView.setVisibility(View.VISIBLE);
					imgViewForHideList.setVisibility(View.VISIBLE);
					imagepackopen.setVisibility(View.GONE);
					frameLayout1.setVisibility(View.GONE);
					txtdownload.setVisibility(View.GONE);
				}
				AppAnalytics.sendSingleLogEventNew("Collage Info", "Click", "Pack");
			}
		});
		
		frameLayout1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Download header tap switches between the expandable pack list and the plain pack
				// list.
				if(horizontalListViewdown.getVisibility()==View.VISIBLE){
					horizontalListViewdown.setVisibility(View.GONE);
					frameLayout.setVisibility(View.GONE);
					txtpack.setVisibility(View.GONE);
					imagedownopen.setVisibility(View.VISIBLE);
					imgViewForHideListdown.setVisibility(View.GONE);
					listView.setVisibility(View.GONE);
					listviewForPack.setVisibility(View.VISIBLE);
				}
				else{
					horizontalListViewdown.setVisibility(View.VISIBLE);
					imgViewForHideListdown.setVisibility(View.VISIBLE);
					frameLayout.setVisibility(View.VISIBLE);
					imagedownopen.setVisibility(View.GONE);
					txtpack.setVisibility(View.VISIBLE);
					listviewForPack.setVisibility(View.GONE);
				}
				
			}
		});
		
		horizontalListViewdown.setOnChildClickListener(new OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableHListView parent, View v, int groupPosition,
					int childPosition, long id) {
			 // Starts the zoom-out animation; onAnimationEnd then builds the chosen pack grid
			 // through applyforfolder, and the adapter marks the selected child.
			 setanimapplyfolder(groupPosition,childPosition);
			 expListAdapter.setposition(childPosition);
			 expListAdapter.setpositiongroup(groupPosition);
			 expListAdapter.notifyDataSetChanged();
				return true;
			}
		});
		
		horizontalListViewdown.setOnGroupExpandListener(new OnGroupExpandListener() {
			
			@Override
			public void onGroupExpand(int groupPosition) {
				
				// Keeps at most one group open: if group 0 is open and group 2 expands, group 0 is
				// collapsed and the stored position becomes "2".
				if(prev_expandedGroupPos != null){
					if(Integer.parseInt(prev_expandedGroupPos) != groupPosition){
		             horizontalListViewdown.collapseGroup(Integer.parseInt(prev_expandedGroupPos));
		            }
		        }
		        prev_expandedGroupPos = String.valueOf(groupPosition);
		        expandedGroupPos = groupPosition;
				
				imagepackopen.setVisibility(View.GONE);
				frameLayout1.setVisibility(View.GONE);
				txtdownload.setVisibility(View.GONE);
				frameLayout.setVisibility(View.GONE);
				txtpack.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
			}
		  
		  });
		
		horizontalListViewdown.setOnGroupCollapseListener(new OnGroupCollapseListener() {
		
	    	// Collapsing brings back the headers that onGroupExpand hid.
	    	public void onGroupCollapse(int groupPosition) {
		
				imagepackopen.setVisibility(View.VISIBLE);
				frameLayout1.setVisibility(View.VISIBLE);
				txtdownload.setVisibility(View.VISIBLE);
				frameLayout.setVisibility(View.VISIBLE);
				txtpack.setVisibility(View.VISIBLE);
			}
	        });
			       	  
		ivFlash.setImageResource(R.drawable.flash_off);
		
		manager = (SensorManager) getSystemService(SENSOR_SERVICE);
		mSensorListener = new AutoFocusListener();  
		   // A shake only redraws the centre focus ring through getFoucus; the listener is
		   // registered in setParameters and unregistered in onPause.
		   mSensorListener.setOnShakeListener(new OnShakeListener() {
			
			@Override
			public void onShake() {
				getFoucus();				
			}
		});	
		  collageviewfm=(FrameLayout)findViewById(R.id.collageviewfm);		
		  initCalled = true;	
		  setParameters();	  

	}
	
	/**
	 * Reapplies the stored enhance mode. Status 0 marks normal, 1 marks Magix, shows its toast and
	 * badge and sets white balance, 2 marks HD and shows its toast and badge; any other value
	 * changes nothing.
	 */
	private void setEnhanceMode() {
		System.out.println("waterVoupors_38");
		if (preference.getEnhanceStatus() == 0) {
			isEnhanceNormal = true;
		} else if (preference.getEnhanceStatus() == 1) {
			isEnhanceMagix = true;
			getToast(1);
			magixImage.setVisibility(View.VISIBLE);
			setMagixMode();
		} else if (preference.getEnhanceStatus() == 2) {
			isEnhanceHD = true;
			getToast(2);
			magixImageHd.setVisibility(View.VISIBLE);
		}
	}
	
    
    
    /**
     * Finds the menu panel items and makes this activity their click listener; onClick then
     * handles them by view id.
     */
    protected void getView() {
    	 aboutUs = (LinearLayout) findViewById(R.id.lnabout_us);
         pricacy_policy = (LinearLayout) findViewById(R.id.pricacy_policy);
         rateUs = (LinearLayout) findViewById(R.id.lnrate_us);
         myAccount = (LinearLayout) findViewById(R.id.lnmy_account);
         shoppingCart = (LinearLayout) findViewById(R.id.lnshoping_cart);
         aboutUs.setOnClickListener(this);
         rateUs.setOnClickListener(this);
         myAccount.setOnClickListener(this);
         shoppingCart.setOnClickListener(this);
         pricacy_policy.setOnClickListener(this);
         
	}

	/**
	 * Two four-frame badge sequences, indexed 0 to 3 by the ChangeImage thread; the thread runs
	 * until onDestroy interrupts it.
	 */
	public void getInital(){
    	int[] imagedh = {R.drawable.anim1,R.drawable.anim2,R.drawable.anim3,R.drawable.anim4};
    	int[] imagemHd = {R.drawable.animhd1,R.drawable.animhd2,R.drawable.animhd3,R.drawable.animhd4};
    	badgeAnimation = new ChangeImage(imagedh,imagemHd);
        badgeAnimation.start();
    }
    
/**
 * Hides the add button on every cell; selfiedroplist has to be keyed 0 to size - 1, because the
 * loop uses the index as the map key.
 */
public void removeImageAddButton(){
	
	for(int i =0; i < collargeRow.selfiedroplist.size();i++){
		SelfieCollageRow.ViewHolder viHolder=(SelfieCollageRow.ViewHolder) collargeRow.selfiedroplist.get(i).getTag();
		 viHolder.add_button.setVisibility(View.GONE);
}
}
	
	

	/**
	 * Collapses the open pack group and closes whichever of the three popups is showing, resetting
	 * its flag and icon; the collage selector state is left to the callers.
	 */
	private void cleanup() {
		if(prev_expandedGroupPos != null){
             horizontalListViewdown.collapseGroup(Integer.parseInt(prev_expandedGroupPos));
            prev_expandedGroupPos = null;
         }
		if (popupEnhance.isEnhanceVisible) {
			popupEnhance.dismissEnhance();
			ivEnhance.setSelected(false);
			isEnhace = false;
		}
		if (popupmode.isModeVisible) {
			popupmode.dismissMode();
			ivModes.setSelected(false);
			isModes = false;
		}
		if (popupcolor.iscolorVisible) {
			popupcolor.dismissColor();
			ivBorder.setSelected(false);
			isBorder = false;

		}
	}
	private ListViewAdapter listViewAdapter;
	private ListViewAdapter listBorderAdapter;
	ArrayList<String> defaultname;
	/**
	 * Fills the built-in grid list with BottomList thumbnails and three fixed names, then prepares
	 * the grid definitions.
	 */
	private void initializeViewsForCollage() {
		listViewAdapter = new ListViewAdapter(this);
		
		defaultname= new ArrayList<String>();
		defaultname.add("Grid 1");
		defaultname.add("Grid 2");
		defaultname.add("Grid 3");
       
		listView.setAdapter(listViewAdapter);
		listViewAdapter.setList(BottomList.getCollageListt());
		 listViewAdapter.setListname(defaultname);
		 BottomList.setColagegrid();
		
		listViewAdapter.notifyDataSetChanged();
		
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (initCalled) {
			setParameters();
		}
	}
	
	/**
	 * Readies the screen after init or a resume. It enables the shutter, shows the last collage
	 * image if SelfieCollageActivity saved last, replaces the preview, flashes the focus ring,
	 * reapplies the flash, hides the shutter when storage is short and registers the
	 * accelerometer. Then it clears the thumbnail if the saved file was deleted, restores the
	 * enhance mode and hides the switch button on devices without a front camera.
	 */
	private void setParameters() {
		
				canTouch = true;
				if(takeNewImage==true){
					ivCamera.setEnabled(false);
				}
				ivCamera.setEnabled(true);
				System.out.println("waterVoupors_8");
				System.out.println("waterVoupors_9");
			
		
          if(SelfieCollageActivity.lastsaveimage==true){
        	  previewImage.setVisibility(View.VISIBLE);
        	  selfieCollageURI= (Uri) getIntent().getParcelableExtra("UrlImage");
        	  previewImage.setImageURI(selfieCollageURI);
        	  file = (File) getIntent().getParcelableExtra("fileImage");
          }
          // The old preview is stopped and removed before a new one is added, so cameraParent
          // never holds two.
          if (mPreview != null) {
				// If mPreview is not null, then we already have a camera
				mPreview.stop();
				
			}
          
   cameraParent.removeView(mPreview);
   createCameraPreview();
		
		getFoucus();
		
		if (isCollageResumeSave) {
			
			if (collageLinear != null) {

				if (collageLinear.getChildCount() > 0) {
					collageLinear.removeAllViews();
					collageTable.removeAllViews();
				}
			}
			isCollageResumeSave = false;
		}

		// isFlashOn outlives the preview, so the flash mode is set again on the new camera.
		if (isFlashOn) {
			parameters = mPreview.mCamera.getParameters();
			if (parameters != null) {
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
				ivFlash.setImageResource(R.drawable.flash_s);
				mPreview.mCamera.setParameters(parameters);
				mPreview.mCamera.startPreview();
			}
		}
		
		if (!MyUtils.checkAvailableStorage()) {
			Toast.makeText(getApplicationContext(), "Not Enough Space", Toast.LENGTH_LONG).show();
			ivCamera.setVisibility(View.INVISIBLE);
		}
		System.out.println("waterVoupors_27");
		
		// Registered on every call; onPause unregisters, so a pause and resume cycle leaves one
		// registration.
		manager.registerListener(mSensorListener,
				manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_UI);
		
		// This screen's own last save is checked first; if there is none, the editor's last save
		// is checked, and a deleted file clears the thumbnail.
		if (fileSaved != null) {
			if(!fileSaved.exists()){
				previewImage.setImageBitmap(null);
			}
		}else{
			if(SelfieCollageActivity.fileSaved != null ){
				if(!SelfieCollageActivity.fileSaved.exists()){
					previewImage.setImageBitmap(null);	
					SelfieCollageActivity.fileSaved = null;
					System.out.println("waterVoupors_30");
				}
			}
		}	
		
		setEnhanceMode();
		
		if (!getPackageManager()
				.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
			ivSwitchCamera.setVisibility(View.INVISIBLE);
		}
		
	

	}
	

	/**
	 * Draws the focus ring at the screen centre for 2000 ms. With width 720, height 1280 and
	 * density 2, the centre is (360, 640); since width is over 500 the 58 dp offset (116 px) is
	 * used and the ring is drawn at (244, 524). height / 2 is integer division before it becomes a
	 * float.
	 */
	private void getFoucus(){
		 
		float yh = height / 2;
		float xhm = width / 2;
		drawingViewSet = true;
		
		int xn = (int)getScaledValue(50);
		int yn = xn;
		int xm = (int) getScaledValue(58);
		int ym = (int)getScaledValue(58);
		float xh,yh1;
		if(width <= 500){
			 xh = xhm - xn;
				 yh1 =yh - yn;
		}else {
			 xh =xhm- xm;
				 yh1 =yh - ym;
		}
		 
		
		if (drawingViewSet) {
			drawingView.setxycordinate(true, xh,yh1);
			drawingView.invalidate();

			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					drawingView.setxycordinate(false, 0, 0);
					drawingView.invalidate();
					drawingViewSet = false;
					if(parameters != null)
					{
					}
				}
			}, 2000);

		}
		
	}
	
	/**
	 * Starts an autofocus only where FOCUS_MODE_AUTO is supported; a successful focus redraws the
	 * centre ring.
	 */
	public void handleFocusAuto(MotionEvent event, Camera.Parameters params) {
		List<String> supportedFocusModes = params.getSupportedFocusModes();
		if (supportedFocusModes != null && supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
	 		if (mPreview.mCamera != null) {
				mPreview.mCamera.autoFocus(new Camera.AutoFocusCallback() {
					
					@Override
					public void onAutoFocus(boolean success, Camera camera) {
						if (success) {
							getFocusAuto(success);
						}
					}
				});
			}
		}
	}
	
	private int getHeight() {
		return 150;
	}
	
	/**
	 * Adds a fit-to-parent preview for mCameraId at child index 0, so the controls declared in the
	 * layout are drawn above it. It caches the picture sizes for cameraSettings and passes the
	 * color and mode popups to the preview.
	 */
	private void createCameraPreview(){
		System.out.println("<:::BACK_inside Create Camera");
		mPreview = new ResizableCameraPreview(MainMenu.this,mCameraId, CameraPreview.LayoutMode.FitToParent,
				false);
		RelativeLayout.LayoutParams previewLayoutParams = new RelativeLayout.LayoutParams(
		        RelativeLayout.LayoutParams.MATCH_PARENT,
		        RelativeLayout.LayoutParams.MATCH_PARENT);
		cameraParent.addView(mPreview,0,previewLayoutParams);
		supportedPictureList = mPreview.getSupportedPictureSizes();
		mPreview.setColorList(popupcolor);
		mPreview.setModeList(popupmode);
		
	}

	
	@Override
	protected void onPause() {
		// Before init there is no preview or sensor manager, so nothing is torn down.
		if(initCalled){
		mPreview.stop();
		cameraParent.removeView(mPreview);
		mPreview = null;
		manager.unregisterListener(mSensorListener);
		}
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		// The thumbnail opens the collage image when SelfieCollageActivity saved last, and
		// otherwise this screen's last shot. The image is decoded first, so an unreadable or
		// deleted file gives a toast instead of a viewer; a null URI also ends in the catch.
		case R.id.camera_thumb:
			if(SelfieCollageActivity.lastsaveimage == true){
			try {
				InputStream ios =getContentResolver().openInputStream(selfieCollageURI);
				final Bitmap myBitmap = BitmapFactory.decodeStream(ios);
				ios.close();
				if(myBitmap != null)
				{
					Intent intent = new Intent(Intent.ACTION_VIEW,selfieCollageURI);					
					startActivity(intent);	
				}else{
					 Toast.makeText(getApplicationContext(),
							 "Image DoesNot Exist", Toast.LENGTH_LONG)
							.show();
				}

			} catch (Exception e) {

				Toast.makeText(getApplicationContext(), "Image DoesNot Exist",
						Toast.LENGTH_LONG).show();
			}
		}
					
			else{
				try {
				   InputStream ios =getContentResolver().openInputStream(savedUri);
					final Bitmap myBitmap = BitmapFactory.decodeStream(ios);
					ios.close();
					if(myBitmap != null)
					{
						Intent intent = new Intent(Intent.ACTION_VIEW,savedUri);					
						startActivity(intent);	
					}
				}catch (FileNotFoundException e) {

					  Toast.makeText(getApplicationContext(), "Image DoesNot Exist", Toast.LENGTH_LONG).show();
				} catch (Exception e) {

					Toast.makeText(getApplicationContext(), "Image DoesNot Exist",
							Toast.LENGTH_LONG).show();
				 }
			}
			break;

		// Flash toggle. With the mode off and diableFlash false the flash goes on; the next tap
		// sees diableFlash true and turns it off. When getFlashMode is null, as on a camera
		// without flash, nothing changes.
		case R.id.ivFlash:
			
			parameters = mPreview.mCamera.getParameters();
			if (parameters != null && parameters.getFlashMode() != null) {
				if (!diableFlash && parameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_OFF)) {
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
					ivFlash.setImageResource(R.drawable.flash_s);
					isFlashOn = true;
					diableFlash = true;
				} else if (diableFlash) {
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					ivFlash.setImageResource(R.drawable.flash_off);
					isFlashOn = false;
					diableFlash = false;
				}
				mPreview.mCamera.setParameters(parameters);
				mPreview.mCamera.startPreview();
			}
			showFull();
			break;

		// Flips mCameraId between 0 and 1 and rebuilds the preview; flash is hidden for 1 and
		// restored for 0 if isFlashOn.
		case R.id.ivSwitchCamera:
			ivModes.setSelected(false);
			popupmode.dismissMode();
			if (mPreview != null) {
				mPreview.stop();
				
			}
	cameraParent.removeView(mPreview);
			if (mCameraId == 1) {
				mCameraId = 0;
				ivFlash.setVisibility(View.VISIBLE);
				if (isFlashOn) {
					ivFlash.setImageResource(R.drawable.flash_s);
				}
			} else {
				mCameraId = 1;
				ivFlash.setVisibility(View.INVISIBLE);
			}
			createCameraPreview();
			showFull();
			break;

		 case R.id.collagenew:
		case R.id.llCollageView:		
			
			// The editor opens only after the grid animation has built the grid; this screen is
			// finished first.
			if (isZoomClicOncollage) {
				isCollage = false;
				Intent intent = new Intent(this,SelfieCollageActivity.class);
				intent.putExtra("passposition", valueEnter);
				intent.putExtra("childposition", vchild);
				finish();
				startActivity(intent);
				
	}
		
				
			
			break;

			
		case R.id.ivModes:
			// Scene modes are not offered on camera 1.
			if (mCameraId == 1) {
				Toast.makeText(this, "No Mode Support", Toast.LENGTH_SHORT)
						.show();
			} else {
				
				// Opening one popup first runs cleanup to close the others, hides the banner,
				// collage list and menu panel, and sets only this popup's flag.
				if (!isModes) {
					cleanup();
					showBannerAd(false);
					ivCollage.setSelected(false);
					popupmode.showHorizontalWindow(rlBottomLayout);
					ivModes.setSelected(true);
					isModes = true;
					isEnhace = false;
					isCollageSelector = false;
					isBorder = false;
					collageHorizontalLayout.setVisibility(View.INVISIBLE);
					pairImages.setVisibility(View.GONE);
					flaglayout=false;
				} else {
					
					cleanup();
					showBannerAd(true);
					collageHorizontalLayout.setVisibility(View.INVISIBLE);
					isModes = false;
					ivModes.setSelected(false);
				}
			}
			showFull();
			AppAnalytics.sendSingleLogEventNew("Home Screen Camera Info", "Click", "Modes");
			break;
			
		case R.id.ivEnhance:
			if (!isEnhace) {
				cleanup();
				showBannerAd(false);
				ivCollage.setSelected(false);
				popupEnhance.showHorizontalWindow(rlBottomLayout);
				popupEnhance.restoreSelectedIndex();
				isEnhace = true;
				isModes = false;
				isCollageSelector = false;
				isBorder = false;
				ivEnhance.setSelected(true);
				collageHorizontalLayout.setVisibility(View.INVISIBLE);
				pairImages.setVisibility(View.GONE);
				flaglayout=false;
			} else {
				cleanup();
				showBannerAd(true);
				collageHorizontalLayout.setVisibility(View.INVISIBLE);
				isEnhace = false;
				ivEnhance.setSelected(false);
			}
			showFull();
			AppAnalytics.sendSingleLogEventNew("Home Screen Camera Info", "Click", "Enhance");
			break;

		case R.id.ivColor:
			if (!isBorder) {
				cleanup();
				showBannerAd(false);
				ivCollage.setSelected(false);
				collageHorizontalLayout.setVisibility(View.INVISIBLE);
				popupcolor.showHorizontalWindow(rlBottomLayout);
				isBorder = true;
				isEnhace = false;
				isCollageSelector = false;
				isModes = false;
				ivBorder.setSelected(true);
				pairImages.setVisibility(View.GONE);
				flaglayout=false;
				
			} else {
				cleanup();
				showBannerAd(true);
				collageHorizontalLayout.setVisibility(View.INVISIBLE);
				isBorder = false;
				ivBorder.setSelected(false);
			}
			showFull();
			AppAnalytics.sendSingleLogEventNew("Home Screen Camera Info", "Click", "Color");
			break;

		case R.id.ivCollage:
			if (!isCollageSelector) {
				cleanup();
				showBannerAd(false);
				collageHorizontalLayout.setVisibility(View.VISIBLE);
				isEnhace = false;
				isModes = false;
				isBorder = false;
				pairImages.setVisibility(View.GONE);
				flaglayout=false;
				
				ivCollage.setSelected(true);
				
				isCollageSelector = true;
				
			} else {
				cleanup();
				showBannerAd(true);
				ivCollage.setSelected(false);
				collageHorizontalLayout.setVisibility(View.INVISIBLE);
				pairImages.setVisibility(View.GONE);
				flaglayout=false;
				isCollageSelector = false;
			}
			showFull();
			AppAnalytics.sendSingleLogEventNew("Home Screen Camera Info", "Click", "Collage");
			break;

		case R.id.ivCamera:
			// Shutter, switch and flash stay disabled until endShot or the collage callback
			// enables them, which blocks a second capture during the first.
			setEnableStatus(false);

			if (parameters != null) {
				if (parameters.getFlashMode() != null) {
					// Puts the flash back on when the user chose it but the camera parameters
					// report it off.
					if (isFlashOn && parameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_OFF)) {
						parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
						mPreview.mCamera.setParameters(parameters);
						mPreview.mCamera.startPreview();
					}
				}

			}
			takePicture();
			// From now on the thumbnail refers to this screen's shot, not the editor's image.
			SelfieCollageActivity.lastsaveimage = false;
			cleanup();
			showBannerAd(true);
			collageHorizontalLayout.setVisibility(View.INVISIBLE);
			pairImages.setVisibility(View.GONE);
			flaglayout=false;
			AppAnalytics.sendSingleLogEventNew("Home Screen Camera Info", "Click", "Capture");
			break;
			
		
			

		// Each menu item closes the menu panel and brings back the flash row after starting its
		// screen.
		case R.id.lnabout_us:  
			 AppAnalytics.sendSingleLogEventNew("Home Screen Camera Info", "Menu Click", "About Product"); 
			 Intent intent_pro = new Intent(this, AboutProduct.class); 
			 startActivity(intent_pro);  
			 pairImages.setVisibility(View.GONE);
			flaglayout=false;
			flashLayout.setVisibility(View.VISIBLE);
			 break;
			 
			 
		case R.id.pricacy_policy:
			AppAnalytics.sendSingleLogEventNew("Home Screen Camera Info", "Menu Click", "About Product"); 
			String url = "http://www.policy.example/privacy-policy/CollageMagix.html";
			 Intent i = new Intent(Intent.ACTION_VIEW);
			        i.setData(Uri.parse(url));
			        startActivity(i);
			        pairImages.setVisibility(View.GONE);
					flaglayout=false;
					flashLayout.setVisibility(View.VISIBLE);
			       
					break;
				 
				 case R.id.lnrate_us: 
					 AppAnalytics.sendSingleLogEventNew("Home Screen Camera Info", "Menu Click", "Rate Us"); 
					 startActivity(new Intent(getApplicationContext(),RateUsPromptActivity.class));
					 pairImages.setVisibility(View.GONE);
					flaglayout=false;
					flashLayout.setVisibility(View.VISIBLE);
					 break;
			 
			
		default:
			break;
		}
	}

	private void setEnableStatus(boolean status) {
		ivCamera.setEnabled(status);
		ivSwitchCamera.setEnabled(status);
		ivFlash.setEnabled(status);
	}

	/**
	 * Ends a TakePicture shot, saved or failed: the shutter buttons come back and the HUD closes.
	 */
	private void endShot() {
		setEnableStatus(true);
		if (animHUD != null) {
			if (animHUD.isShowing()) {
				animHUD.cancel();
			}
		}
	}

	/**
	 * Picks the picture size, then starts a capture for the current mode. Any exception here is
	 * printed and the shutter buttons are enabled again.
	 */
	private void takePicture() {

		try {
			Vibrator mvibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);

			mvibrator.vibrate(100);
			savedUri = null;
			// For example a millisecond count of 123456789 gives 123456789.jpg.
			lastFileName = System.currentTimeMillis() + ".jpg";
			// Camera 0 uses the size saved by cameraSettings for the _Back preferences when one
			// was chosen, and otherwise the optimal size for the screen from the supported preview
			// sizes; camera 1 does the same with the _Front preferences.
			if (mCameraId == 0) {
				if (preference.getResolutionsChecked_Back()) {
					
					parameters = mPreview.mCamera.getParameters();
					
					if (parameters != null) {
						parameters.setPictureSize(preference.getLastSelectedWidth_Back(), preference.getLastSelectedHeight_Back());
						mPreview.mCamera.setParameters(parameters);
						mPreview.mCamera.startPreview();
					}
					
					
				} else {
					
					parameters = mPreview.mCamera.getParameters();
					
					
					
					if (parameters != null) {
						Camera.Size sizen = MyUtils.getOptimalPreviewSize(
								parameters.getSupportedPreviewSizes(), width,
								height);
						
						parameters.setPictureSize(sizen.width, sizen.height);
						mPreview.mCamera.setParameters(parameters);
						mPreview.mCamera.startPreview();
						
						
					}
					
				}
				
			} else {
				if (preference.getResolutionsChecked_Front()) {
					
					parameters = mPreview.mCamera.getParameters();

					
					if (parameters != null) {
						parameters.setPictureSize(preference.getLastSelectedWidth_Front(), preference.getLastSelectedHeight_Front());
						mPreview.mCamera.setParameters(parameters);
						mPreview.mCamera.startPreview();
					}
}
				else {
					
					parameters = mPreview.mCamera.getParameters();
					if (parameters != null) {
						Camera.Size sizen = MyUtils.getOptimalPreviewSize(
								parameters.getSupportedPreviewSizes(), width,
								height);

						parameters.setPictureSize(sizen.width, sizen.height);
						mPreview.mCamera.setParameters(parameters);
						mPreview.mCamera.startPreview();
					}
					}
			}
			
			
			// HD mode always uses the optimal screen-sized picture size; the size read back is set
			// again unchanged.
			if (isEnhanceHD) {
				parameters = mPreview.mCamera.getParameters();
				Camera.Size sizen = MyUtils.getOptimalPreviewSize(
						parameters.getSupportedPreviewSizes(), width,
						height);

				parameters.setPictureSize(sizen.width, sizen.height);
				if (parameters != null) {
					Camera.Size magixSize = parameters.getPictureSize();
					parameters.setPictureSize(magixSize.width,
							magixSize.height);
					mPreview.mCamera.setParameters(parameters);
					mPreview.mCamera.startPreview();
				}

			}

			// Collage shot. The JPEG is written to a fresh Pictures file and decoded, then rotated
			// -90 degrees on camera 0 or 90 on camera 1, then a further 180, so the net turn is 90
			// or 270. The result fills the cell keyed by bit.size(), and the cell's view id is
			// recorded in the editor's number list.
			if (isCollage) {
				
				parameters = mPreview.mCamera.getParameters();
				
				if (parameters != null) {
					Camera.Size sizer = MyUtils.getOptimalPreviewSize(
							parameters.getSupportedPreviewSizes(), width,
							height);
					
					parameters.setPictureSize(sizer.width, sizer.height);
					mPreview.mCamera.setParameters(parameters);
					mPreview.mCamera.startPreview();
				}
				
				
				
				mPreview.mCamera.takePicture(null, null, new PictureCallback() {

					@Override
					public void onPictureTaken(byte[] data, Camera camera) {
						File pictureFile = getOutputMediaFile();
						if (pictureFile == null) {
							Log.d("ASDF",
									"Error creating media file, check storage permissions");
						} else {
							try {
								FileOutputStream fos = new FileOutputStream(
										pictureFile);
								try {
									fos.write(data);
								} finally {
									fos.close();
								}
							} catch (FileNotFoundException e) {
								Log.d("ASDF",
										"File not found: " + e.getMessage());
								setEnableStatus(true);
								return;
							} catch (IOException e) {
								Log.d("ASDF",
										"Error accessing file: "
												+ e.getMessage());
								setEnableStatus(true);
								return;
							}

							Bitmap bitmapCollage = MyUtils
									.decodeFileForCollage(new File(pictureFile
											.getAbsolutePath()));


							setEnableStatus(true);
							
							Matrix matrixs = new Matrix();
							System.out.println("<<<::ID "+mCameraId);
							if(mCameraId == 0){
								matrixs.setRotate(-90,
										bitmapCollage.getWidth() / 2f,
										bitmapCollage.getHeight() / 2f);
								}
							
							else{
								matrixs.setRotate(90,
										bitmapCollage.getWidth() / 2f,
										bitmapCollage.getHeight() / 2f);
							}

							bitmapCollage = Bitmap.createBitmap(
									bitmapCollage, 0, 0,
									bitmapCollage.getWidth(),
									bitmapCollage.getHeight(), matrixs, true);

							if (collargeRow.selfiedroplist != null) {
								Map<Integer, ImageView> list = collargeRow.selfiedroplist;
								Matrix matrix = new Matrix();
								matrix.postRotate(180);
								bitmapCollage = Bitmap.createBitmap(bitmapCollage, 0, 0, bitmapCollage.getWidth(), bitmapCollage.getHeight(), matrix, true);
								// With a four-cell grid and two bitmaps, this photo goes into cell
								// 2 and bit grows to 3; the fourth photo fills cell 3, sizes match
								// at 4, and the editor opens.
								ImageView imageView = list.get(bit.size());
								Drawable d = new BitmapDrawable(getResources(),
										getThumbNail(bitmapCollage));
								imageView.setImageDrawable(d);
								SelfieCollageActivity.number.add(list.get(bit.size()).getId());
								bit.add(bitmapCollage);
								
								if (collargeRow.selfiedroplist.size() == bit.size()) {
									isCollage = false;
						Intent intent = new Intent(MainMenu.this,SelfieCollageActivity.class);
				intent.putExtra("passposition", valueEnter);
				intent.putExtra("childposition", vchild);
				finish();
				startActivity(intent);

						}

								
								resetCam();		
							}
						}
					}
				});
				
				
				
			}
			else  if(takeNewImage==true){
				new TakePicture(lastFileName, "TAKE_NEW_IMAGE").execute();
			    resetCam();
			}
			else if (isEnhanceMagix) {
				
				new TakePicture(lastFileName, "MY_MAGIX_SHOOT").execute();
				resetCam();
			} else if (isEnhanceHD) {
				
				
				new TakePicture(lastFileName, "MY_MAGIXHD_SHOOT").execute();
             resetCam();
             
                 
			} else {
				System.out.println("<<<::InsideNormal");
			new TakePicture(lastFileName, "Normal").execute();
				resetCam();
			}

		} catch (Exception e) {
			System.out.println("<<<::Exception:TakePicture "+e);
			setEnableStatus(true);
		}

	}
	
	void resetCam() {
		mPreview.mCamera.startPreview();
	}
	
	/**
	 * Runs when the built-in grid animation ends. It switches the shutter to collage capture and
	 * rebuilds grid pos with 120 / row and 150 as the sizes; integer division makes a 3-row grid
	 * use 40. It redraws bitmaps already captured into their cells and goes straight to the editor
	 * if every cell is filled.
	 */
	public void onitemselectbydefault(int pos){
		
		isCollage = true;
		istrueservergrid = false;
		pairImages.setVisibility(View.GONE);
		flashLayout.setVisibility(View.VISIBLE);
		flaglayout=false;
		isZoomClicOncollage = true;
		 // A position beyond the built-in thumbnails skips the grid, but the text animation still
		 // starts.
		 if(pos < BottomList.collage_thumb.length){
			collageLinear.setVisibility(View.VISIBLE);			
			valueEnter = pos;
		listViewAdapter.setposition(pos);
	listViewAdapter.notifyDataSetChanged();
			collargeRow.selfiedroplist.clear();
				
				setNumericValue();
				ColageRect colageRect = BottomList.getColageRect(pos);
				
				int row = colageRect.row;
				System.out.println("<<<::row "+row);
			    collageTable= (TableLayout) ViewSelfieFactory.SelfieaddNewView(collargeRow,this,
			        		row,colageRect.column,colageRect.weight,colageRect.subcolumn,
			        		(120 / row), 150 ,false);
				
				if (collageLinear != null) {

					if (collageLinear.getChildCount() > 0) {
						collageLinear.removeAllViews();
					}
				}
			    collageLinear.addView(collageTable);
				

		
				animZoomin=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);		
				collageLinear.startAnimation(animZoomin);
				
				
				removeImageAddButton();
				
		// Each existing bitmap is stored and drawn under the id recorded when it was shot; when
		// the editor's imageCell is set, every bitmap is stored under that one id.
		for (int i = 0; i < bit.size(); i++) {
			Map<Integer, ImageView> list = collargeRow.selfiedroplist;
			ImageView view1 = list.get(i);

			if (bit.size() > i) {

				Drawable d = new BitmapDrawable(getResources(), bit.get(i));
				if (SelfieCollageActivity.imageCell != null) {

					collargeRow.imagelist.put(
							SelfieCollageActivity.imageCell.getId(), d);
				} else {

					collargeRow.imagelist.put(
							SelfieCollageActivity.number.get(i), d);

				}

				if (d != null) {
					
					list.get(SelfieCollageActivity.number.get(i))
					.setImageDrawable(d);

				}
			}
		}
		// If the new grid has no more cells than there are bitmaps, nothing is left to shoot, so
		// the editor opens with valueEnter set to the cell count.
		if (collargeRow.selfiedroplist.size() <= bit.size()) {
			valueEnter = collargeRow.selfiedroplist.size();
			collageListLength = bit.size();
			isCollage = false;
			Intent intent = new Intent(MainMenu.this,SelfieCollageActivity.class);
				intent.putExtra("passposition", pos);
				
				finish();
				startActivity(intent);

		}
				  fm.setVisibility(View.GONE);
		}
		 iv.setVisibility(View.VISIBLE);
		    
			 // Every 100 ms after a 10 ms delay, the next text frame is shown and textFrame wraps
			 // back to 0 after the last one. Each call cancels the previous Timer before starting a
			 // new one.
			 final Handler mHandler = new Handler();
			    		 
			    	 // Create runnable for posting
			    	 final Runnable mUpdateResults = new Runnable() { 
			    		 
			    	  public void run() {
			    		  if(textFrame < textimages.length){
			    			
			    			  iv.setBackgroundResource(textimages[textFrame]);
			    			  textFrame++;
			    		  
			    		  if(textFrame == textimages.length){
			    			  textFrame=0;
			    		  }
			    		  }
			    	 
			    	  }                            
					};
					            
					int delay = 10; 
					int period = 100; 
					if (timer != null)
						timer.cancel();
					timer = new Timer();
					            
					timer.scheduleAtFixedRate( new TimerTask() {              
					@Override              
					public void run() {               
					         
						mHandler.post(mUpdateResults);
				                        
						}    
					}, delay, period);
		
	}
	
	
	
	/**
	 * Runs on a built-in grid tap. It builds grid pos inside the hidden collage view with
	 * density-scaled sizes, 50 dp / row and 67 dp, and plays the zoom-out on image_anime.
	 * onAnimationEnd then calls onitemselectbydefault, and isZoomClicOncollage stays false until
	 * then.
	 */
	public void setanimationdefault(int pos){
		iv.setVisibility(View.GONE);
		isZoomClicOncollage = false;
		if(pos < BottomList.collage_thumb.length){
			collageLinear.setVisibility(View.VISIBLE);			
			valueEnter = pos;
		listViewAdapter.setposition(pos);
	listViewAdapter.notifyDataSetChanged();
			collargeRow.selfiedroplist.clear();
				
				setNumericValue();
				 ColageRect colageRect = BottomList.getColageRect(pos);
				
				
				int row = colageRect.row;				
				System.out.println("<<<::row "+row);
				collageTable=(TableLayout) ViewSelfieFactory.SelfieaddNewView(collargeRow,this,
		        		row,colageRect.column,colageRect.weight,colageRect.subcolumn,
		        		((int) getScaledValue(50) / row), (int) getScaledValue(67) ,false);
				image_anime.setVisibility(View.VISIBLE);
				animSeqDefault = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomout); 
				animSeqDefault.setAnimationListener(this);	
				image_anime.setAnimation(animSeqDefault);	
				 if (collageLinear != null) {

						if (collageLinear.getChildCount() > 0) {
							collageLinear.removeAllViews();
						}
					}
				
				 collageLinear.addView(collageTable);
				 
				 collageLinear.setVisibility(View.GONE);
				
				removeImageAddButton();
				 fm.setVisibility(View.GONE);
		}
		
	}
	
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		setanimationdefault(pos);		
	}

	@Override
	public boolean onTouch(View v, final MotionEvent event) {
		try {
			if (canTouch) {
				pairImages.setVisibility(View.GONE);
				flashLayout.setVisibility(View.VISIBLE);
				flaglayout=false;
				parameters = mPreview.mCamera.getParameters();

				int action = event.getActionMasked();
				if (event.getPointerCount() == 2) {
					if (action == MotionEvent.ACTION_POINTER_DOWN) {
						mDist = getFingerSpacing(event);
					}

					else if (action == MotionEvent.ACTION_MOVE
							&& parameters.isZoomSupported()) {
						mPreview.mCamera.cancelAutoFocus();
						handleZoom(event, parameters);
					}
				}
				switch (event.getAction()) {
				
               case MotionEvent.ACTION_DOWN:
            	   int heigthRan = height - height/5;
            	   int yRan = (int)Math.abs(event.getY());
            	   if(yRan < heigthRan){
					drawingViewSet = true;
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						float x = event.getX();
						float y = event.getY();
						float xh,yh; 
					// The ring is drawn with an offset of 50 px on screens up to 500 px wide and
					// 100 px otherwise, so it sits around the finger.
					if(width <= 500){
							xh = x - 50;
						    yh=y-50;
					}else{
						 xh =x-100;
						 yh=y-100;
					}
						if (drawingViewSet) {
							drawingView.setxycordinate(true, xh,yh);
							drawingView.invalidate();
							final Handler handler = new Handler();
							handler.postDelayed(new Runnable() {

								@Override
								public void run() {
									drawingView.setxycordinate(false, 0, 0);
									drawingView.invalidate();
									drawingViewSet = false;
									
									if(parameters != null)
									{
							           handleFocus(event, parameters);
									}
								}
							}, 1000);

						}
					} 
           }
              default:
						break;
}
			}
		} catch (Exception e) {

			System.out.println("<<<::Exceptions:OnTouch "+e);
		}
		
		return true;
	}

	float mDist;

	/**
	 * Moves zoom one step per move event in the pinch direction, clamped to 0 and getMaxZoom. At
	 * zoom 5 of 30, fingers spreading give 6; equal spacing leaves it unchanged.
	 */
	private void handleZoom(MotionEvent event, Camera.Parameters params) {
		int maxZoom = params.getMaxZoom();
		int zoom = params.getZoom();
		float newDist = getFingerSpacing(event);
		if (newDist > mDist) {
			// zoom in
			if (zoom < maxZoom)
				zoom++;
		} else if (newDist < mDist) {
			// zoom out
			if (zoom > 0)
				zoom--;
		}
		mDist = newDist;
		params.setZoom(zoom);
		mPreview.mCamera.setParameters(params);
	}
	
	/**
	 * Runs an autofocus only when continuous-picture focus is listed; a success redraws the centre
	 * ring, and any exception is ignored.
	 */
	public void handleFocus(MotionEvent event, Camera.Parameters params) {
		try {
			int pointerId = event.getPointerId(0);
			int pointerIndex = event.findPointerIndex(pointerId);
			// Get the pointer's current position
			float x = event.getX(pointerIndex);
			float y = event.getY(pointerIndex);

			List<String> supportedFocusModes = params.getSupportedFocusModes();
			if (supportedFocusModes != null
					&& supportedFocusModes.contains("continuous-picture")) {
				mPreview.mCamera.autoFocus(new Camera.AutoFocusCallback() {

					@Override
					public void onAutoFocus(boolean success, Camera camera) {
						if (success) {
						 getFocusAuto(success);
						}
					}
				});
				
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Same as handleFocus for FOCUS_MODE_CONTINUOUS_PICTURE, without catching exceptions.
	 */
	public void continousFocus(Camera.Parameters params) {
	 
		List<String> supportedFocusModes = params.getSupportedFocusModes();
		if (supportedFocusModes != null && supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				mPreview.mCamera.autoFocus(new Camera.AutoFocusCallback() {
					
					@Override
					public void onAutoFocus(boolean success, Camera camera) {
						if (success) {
							getFocusAuto(success);
						}
					}
				});
		}
	}

	/**
	 * Shows the centre ring for 1000 ms using the same offsets as getFoucus, reading the display
	 * size afresh each call.
	 */
	public void getFocusAuto(boolean success) {

		float x = getWindowManager().getDefaultDisplay().getWidth();
		float xhm = x/2;
		
		float  y = getWindowManager().getDefaultDisplay().getHeight()/2;
		int xn = (int)getScaledValue(50);
		int yn = xn;
		int xm = (int) getScaledValue(58);
		int ym = (int)getScaledValue(58);
		float xh,yh;
		if(x <= 500){
			 xh = xhm-xn;
				 yh = y - yn;
		}else {
			 xh = xhm-xm;
				 yh = y- ym;
		}
	
		drawingView.setxycordinate(true, xh,yh);
		drawingView.invalidate();
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				drawingView.setxycordinate(false, 0, 0);
				drawingView.invalidate();
			}
		}, 1000);

	}

	/**
	 * Euclidean distance between the first two pointers: dx 30 and dy 40 give 50.
	 */
	private float getFingerSpacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	@Override
	public void cameraSettings() {

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.picture_settings);
		final ListView listView = (ListView) dialog
				.findViewById(R.id.pictureList);
		

		if (supportedPictureList != null) {
			supportedPictureString = new ArrayList<>();
			for (int i = 0; i < supportedPictureList.size(); i++) {
				if (supportedPictureList.get(i).width <= 4000
						&& supportedPictureList.get(i).height <= 4000) {
					String size = Integer
							.toString(supportedPictureList.get(i).width)
							+ "X"
							+ String.valueOf(supportedPictureList.get(i).height);
					supportedPictureString.add(size);
				}
			}
			
			if ((Build.MANUFACTURER.equalsIgnoreCase("Samsung"))||(Build.MODEL.equalsIgnoreCase("GT-I9082"))) {
				supportedPictureString.remove("3264X1836");
				supportedPictureString.remove("2048X1360");
				supportedPictureString.remove("2048X1152");
				supportedPictureString.remove("1920X1080");
				supportedPictureString.remove("1280X720");
				supportedPictureString.remove("800X480");
				supportedPictureString.remove("720X480");
				supportedPictureString.remove("704X576");
				supportedPictureString.remove("640X480");
				supportedPictureString.remove("640X360");
				supportedPictureString.remove("352X288");
				supportedPictureString.remove("320X180");
			}

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, supportedPictureString) {
				@Override
				public View getView(int position, View convertView,
						ViewGroup parent) {
					// Each row is inflated fresh instead of reusing convertView, so a recycled row
					// cannot keep the green highlight of another position.
					View view = super.getView(position, LayoutInflater.from(
							MainMenu.this).inflate(
							android.R.layout.simple_list_item_1, null), parent);
					if (mCameraId == 0) {
						if (position == preference.getLastSelectedIndex_Back()) {
							view.setBackgroundColor(getResources().getColor(
									R.color.green));
						}
					} else {
						if (position == preference.getLastSelectedIndex_Front()) {
							view.setBackgroundColor(getResources().getColor(
									R.color.green));
						}
					}
					return view;
				}
			};
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (mCameraId == 0) {
						preference.setLastSelectedIndex_Back(position);
						preference.setResolutionsChecked_Back(true);
						// "1920X1080" splits into 1920 and 1080 for the stored width and height.
						String[] arr = ((TextView) view).getText().toString()
								.split("X");
						preference.setLastSelectedWidth_Back(Integer
								.parseInt(arr[0]));
						preference.setLastSelectedHeight_Back(Integer
								.parseInt(arr[1]));
					} else {
						preference.setLastSelectedIndex_Front(position);
						preference.setResolutionsChecked_Front(true);
						String[] arr = ((TextView) view).getText().toString()
								.split("X");
						preference.setLastSelectedWidth_Front(Integer
								.parseInt(arr[0]));
						preference.setLastSelectedHeight_front(Integer
								.parseInt(arr[1]));
					}
					dialog.dismiss();
						popupEnhance.setUnselected();
					
				}
			});
		}
		dialog.show();

	}

	@Override
	public void onModeClick(int pos) {
	
		parameters = mPreview.mCamera.getParameters();
		if (parameters != null) {
			parameters.setSceneMode(mPreview.getModeList(pos));
			mPreview.mCamera.setParameters(parameters);
			currentScene = pos;
		}

	}

	@Override
	public void enhanceNormal() {
		preference.setEnhanceStatus(0);
		isEnhanceNormal = true;
		isEnhanceMagix = false;
		isEnhanceHD = false;
		magixImage.setVisibility(View.GONE);
		magixImageHd.setVisibility(View.GONE);
		mPreview.mCamera.setPreviewCallback(null);
		cameraParent.removeView(mPreview);
		mPreview = null;
		createCameraPreview();
	}

	@Override
	public void enhanceMagix() {
		preference.setEnhanceStatus(1);
		isEnhanceMagix = true;
		isEnhanceNormal = false;
		isEnhanceHD = false;
		
		getToast(1);
		magixImage.setVisibility(View.VISIBLE);
		magixImageHd.setVisibility(View.GONE);
		setMagixMode();
	}

	/**
	 * Applies the second white balance the camera lists: for A, B, C it applies B. With fewer than
	 * two entries, enhance stays null and null is passed to setWhiteBalance.
	 */
	private void setMagixMode() {
		int i = 1;
		String enhance = null;
		parameters = mPreview.mCamera.getParameters();
		if (parameters != null)
        {
			 List<String> enh = parameters.getSupportedWhiteBalance();
			for ( String en : enh)
             {
            	System.out.println("<<<<<<<the listheigth"+en);
                // the second supported white balance is applied
                if (i == 2)
                {
                	System.out.println("<<<<<<<the appliedlistheigt"+en);
                   enhance = en;
                }
                i++;
             }
         }
		
		parameters.setWhiteBalance(enhance);
		mPreview.mCamera.setParameters(parameters);
	}

	@Override
	public void enhanceHD() {
		preference.setEnhanceStatus(2);
		isEnhanceHD = true;
		isEnhanceMagix = false;
		isEnhanceNormal = false;

		getToast(2);
		magixImage.setVisibility(View.GONE);
		magixImageHd.setVisibility(View.VISIBLE);
		mPreview.mCamera.setPreviewCallback(null);
		cameraParent.removeView(mPreview);
		mPreview = null;
		createCameraPreview();
	}

	/**
	 * Cycles counter through 0, 1, 2, 3 every 250 ms and swaps the Magix and HD badge frames on
	 * the UI thread. The loop ends when the thread is interrupted, which onDestroy does.
	 */
	class ChangeImage extends Thread {
		private int[] image, image1;  	
		Thread tmagix;

		public ChangeImage(int[] imagedh, int[] imagemagix) {
			this.image = imagedh;
			this.image1 = imagemagix;
			tmagix = new Thread();
		}

		public void run() {

			while (true) {

				try {
					sleep(250);
					// The counter advances on this thread and is read by the posted runnable: 3
					// goes to 0, so frames run 1, 2, 3, 0.
					counter = getCounter();
						
					runOnUiThread(new Runnable() {
						public void run() {
							magixImage.setBackgroundResource(image1[counter]);
						     magixImageHd.setBackgroundResource(image[counter]);
						}
					});
				} catch (InterruptedException e) {
					return;
				}
			}
		}

		private int getCounter() {
			if (counter == 3) {
				counter = 0;
			} else {
				counter += 1;
			}
			return counter;
		}
	}

	/**
	 * One capture in a given mode: TAKE_NEW_IMAGE, MY_MAGIX_SHOOT, MY_MAGIXHD_SHOOT or Normal.
	 * doInBackground only asks the camera to take the picture, and the callback does the decoding
	 * and saving. failed records a takePicture call that threw, so onPostExecute can close the
	 * HUD.
	 */
	public class TakePicture extends AsyncTask<Void, Void, Void> {
		private Bitmap bitmap;
		private ContentResolver mResolver;
		private String lastFileName;
		private String modeType;

		public TakePicture(String lasfile, String type) {
			lastFileName = lasfile;
			mResolver = getContentResolver();
			modeType = type;
			
		}

		private ImageView animImage;
		private AnimationDrawable animArawable;
		private String savepath;
		private boolean failed;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			System.out.println("<<<::InsideonPre");
			// Magix and HD shots show a processing message, other modes an empty HUD; the
			// thumbnail hides until message 0 shows it again.
			if ((modeType.equalsIgnoreCase("MY_MAGIXHD_SHOOT")) || (modeType.equalsIgnoreCase("MY_MAGIX_SHOOT"))) {
				
				animHUD = ProgressHUD.show(MainMenu.this,
						"Processing HD Image..", false, false);
			}else{
			animHUD = ProgressHUD.show(MainMenu.this, "", false, false);
			}
			previewImage.setVisibility(View.INVISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			
			System.out.println("<<<::InsidedoIN");

			try {
				mPreview.mCamera.takePicture(null, null, callback);
			} catch (RuntimeException r) {
				failed = true;
				System.out.println("<<<::Excep "+r);
			} catch (Exception e) {
				failed = true;
				System.out.println("<<<::Excep "+e);
				
			}
			return null;
		}
			
		/**
		 * Writes the raw JPEG to a new Pictures file and decodes it, using decodeFileForCollage
		 * for TAKE_NEW_IMAGE and HD and decodeFile otherwise. It rotates 90 degrees on camera 0
		 * and -90 on camera 1. TAKE_NEW_IMAGE then joins the collage; the other modes are
		 * compressed at quality 100 and saved, HD after the HDR filter.
		 */
		Camera.PictureCallback callback = new PictureCallback() {
			
			public void onPictureTaken(byte[] data, Camera camera) {
				
				File file = null;
				
				System.out.println("<<<::InsideCallBack");
					
				// No file is made unless external storage is mounted; with no file the shot is not
				// kept.
				if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
					  file = getOutputMediaFile();
				}
				
				if (file == null) {
					System.out.println("<<<::Exception file is null");
					} else {
					try {
						
						FileOutputStream fos = new FileOutputStream(file);
						try {
							fos.write(data);
						} finally {
							fos.close();
						}
						
					} catch (Exception e) {
						System.out.println("<<<::Exceptions1 "+e);
						endShot();
						return;
					}
					
					 if ((modeType.equalsIgnoreCase("TAKE_NEW_IMAGE")) || (modeType.equalsIgnoreCase("MY_MAGIXHD_SHOOT"))) {				
						bitmap = MyUtils.decodeFileForCollage(new File(file
								.getAbsolutePath()));
					} else {
						bitmap = MyUtils.decodeFile(new File(file
								.getAbsolutePath()));
					}
						System.out.println(">>>::bitmap "+bitmap.getWidth() + " "
								+ bitmap.getHeight());
				Matrix matrixs = new Matrix();
				if(mCameraId == 0){
				matrixs.setRotate(90,
						bitmap.getWidth() / 2f,
						bitmap.getHeight() / 2f);
				}
				else{
					matrixs.setRotate(-90,
							bitmap.getWidth() / 2f,
							bitmap.getHeight() / 2f);
				}
				bitmap = Bitmap.createBitmap(
						bitmap, 0, 0,
						bitmap.getWidth(),
						bitmap.getHeight(), matrixs, true);

					// The new image is appended to the collage bitmaps and the editor opens in
					// place of this screen.
					if(modeType.equalsIgnoreCase("TAKE_NEW_IMAGE")){	
						takeNewImage = false;
												bit.add(bitmap);											
						Intent intents = new Intent(MainMenu.this,SelfieCollageActivity.class);
						intents.putExtra("passposition", valueEnter);
						intents.putExtra("childposition", vchild);
						finish();
						startActivity(intents);
										
					}else{
													
						if (modeType.equalsIgnoreCase("MY_MAGIX_SHOOT")) {							
								ByteArrayOutputStream bos = new ByteArrayOutputStream();
								bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
										bos);
								saveData(bos.toByteArray());
								bitmap.recycle();
								bitmap = null;					
						} else if (modeType.equalsIgnoreCase("MY_MAGIXHD_SHOOT")) {							
							bitmap = BitmapFilter.changeStyle(bitmap, BitmapFilter.HDR_STYLE);
							ByteArrayOutputStream bos = new ByteArrayOutputStream();
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
									bos);
							saveData(bos.toByteArray());
							bitmap.recycle();
							bitmap = null;
						} else {							
							ByteArrayOutputStream bos = new ByteArrayOutputStream();
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
									bos);
							saveData(bos.toByteArray());
							bitmap.recycle();
							bitmap = null;
							}  			
					}
				}
				
			
			}
		};
		
		/**
		 * The only follow-up is a call to showFull after 3.5 seconds. The progress HUD is
		 * dismissed by the handler's message 0 once the media scan completes, or here when the
		 * capture could not start.
		 */
		@Override
		protected void onPostExecute(Void result) {
			
			super.onPostExecute(result);			
			if (failed) {
				endShot();
			}
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
																
						showFull();
										
				}

			}, 3500); 
			
			
		
		}

		/**
		 * Writes the JPEG bytes to the APP_NAME folder under lastFileName and records the file in
		 * fileSaved for the existence check in setParameters. It asks the media scanner to index
		 * it, whose callback stores savedUri and sends message 0, and inserts a gallery row. A
		 * write failure closes the stream and ends the shot.
		 */
		void saveData(final byte[] data) {
			File mFile = new File(Environment.getExternalStorageDirectory(),
					APP_NAME);
			try {
				if(modeType.equalsIgnoreCase("TAKE_NEW_IMAGE")){
					// the preview is not restarted when a new collage image is taken
				}else{
				mPreview.mCamera.startPreview();
				}
			} catch (Exception e) {
				Toast.makeText(MainMenu.this, "Capture Failed", Toast.LENGTH_SHORT)
						.show();
			}

			FileOutputStream fos = null;
			File savefile;

			try {
				if (!mFile.exists()) {

					// mkdir makes one level, which is enough for a folder directly under the
					// storage root.
					mFile.mkdir();

				}
				savefile = new File(mFile.getPath(), lastFileName);
				fileSaved = savefile;
				fos = new FileOutputStream(savefile);
				fos.write(data);
				fos.flush();
				fos.close();

				// The scan is requested once the bytes are written, so it indexes the whole file.
				MediaScannerConnection.scanFile(MainMenu.this, new String[] { savefile
						.toString() }, null,
						new MediaScannerConnection.OnScanCompletedListener() {

							@Override
							public void onScanCompleted(String path, Uri uris) {
								savedUri = uris;
								handler.sendEmptyMessage(0);
							}
						});
			} catch (IOException e) {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException ignored) {
					}
				}
				endShot();
				return;
			}
			final ContentValues values = new ContentValues();
			values.put(Images.Media.MIME_TYPE, "image/jpeg");
			values.put(Images.ImageColumns.DATA, savefile.getAbsolutePath());
			values.put(Images.ImageColumns.SIZE, savefile.length());
			saveGallery(values);
		}

		/**
		 * Inserts the MediaStore row, then asks the handler for the mode toast: message 1 for
		 * Magix, 2 for HD, none for other modes.
		 */
		private void saveGallery(ContentValues values) {
			mResolver.insert(Images.Media.EXTERNAL_CONTENT_URI, values);
			if (modeType.equalsIgnoreCase("MY_MAGIX_SHOOT")) {
				handler.sendEmptyMessage(1);
			} else if (modeType.equalsIgnoreCase("MY_MAGIXHD_SHOOT")) {
				handler.sendEmptyMessage(2);
			}

		}

	}

	private LinearLayout collageHorizontalLayout;
	
	/**
	 * Message 0 loads the saved image from savedUri into the 160 by 160 thumbnail, re-enables the
	 * shutter buttons and dismisses the HUD, even when the load fails. Messages 1 and 2 show the
	 * mode toast.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				previewImage.setVisibility(View.VISIBLE);
				try {
					final Bitmap myBitmap = MediaStore.Images.Media.getBitmap(
							getContentResolver(), savedUri);
					previewImage.setImageBitmap(getThumbNail(myBitmap));
				
					myBitmap.recycle();

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					endShot();
				}

				break;

			case 1:
				getToast(1);
				break;
			case 2:
				getToast(2);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Set by openCamera and cleared in onDestroy.
	 */
	public static boolean isMainMenuVisible = false;
	/**
	 * Camera id: 0 uses the _Back preferences and shows the flash, 1 uses the _Front preferences
	 * and hides flash and scene modes.
	 */
	private int mCameraId = 0;

	/**
	 * Centre-cropped 160 by 160 copy, used for the thumbnail and the collage cells.
	 */
	private Bitmap getThumbNail(Bitmap thumbNail) {
		return ThumbnailUtils.extractThumbnail(thumbNail, 160,
				160);
	}
	
	/**
	 * Compares the squared acceleration to g squared, so a device at rest gives about 1. z = 12.1
	 * with x and y at 0 gives 146.41 / 96.17 ≈ 1.52, which is at least 1.5 and redraws the focus
	 * ring. event.timestamp is in nanoseconds, so the 10 gap is 10 ns.
	 */
	private void getAcc(SensorEvent event) {

		float[] values = event.values;
		float x = values[0];
		float y = values[1];
		float z = values[2];
		float accelationSquareRoot = (x * x + y * y + z * z)
				/ (SensorManager.GRAVITY_EARTH * SensorManager.GRAVITY_EARTH);
		long actualTime = event.timestamp;
		if (accelationSquareRoot >= 1.5) if (actualTime - lastUpdate >= 10) 
		{
			lastUpdate = actualTime;
			getFoucus();
		}
	}

	long lastUpdate;

	@Override
	public void onAnimationStart(Animation animation) {
		ivCamera.setEnabled(false);
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		
		image_anime.setVisibility(View.GONE);
	if(animation == animSeqDefault){
		collageviewfm.setVisibility(View.VISIBLE);
		onitemselectbydefault(valueEnter);
		ivCamera.setEnabled(true);
		}else if(animation == animSeqPack)
		{
			collageviewfm.setVisibility(View.VISIBLE);
			applyforfolder(valueEnter,vchild);
			ivCamera.setEnabled(true);
			
			
		}
		
		
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	private static final String takenewImage_shoot = "TAKE_NEW_IMAGE";
	private static final String magix_shoot = "MY_MAGIX_SHOOT";
	private static final String magixHD_shoot = "MY_MAGIXHD_SHOOT";
	private static final String collage_shoot = "MY_COLLAGE_SHOOT";
	
	@SuppressLint("NewApi")
	private void getPhoneModeStatus() {
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		
		CameraInfo info = new CameraInfo();
		int ringerMode = audioManager.getRingerMode();

	}

		@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Intent intent = new Intent();
		if (data != null) {
			Bundle extras = data.getExtras();

			if (extras != null) {
				intent.putExtras(extras);
			}
		}
		this.setResult(RESULT_OK, data);
		finish();
		
	}
	
	/**
	 * 37 frames at 100 ms each, so one loop of the text animation lasts 3.7 seconds.
	 */
	int[] textimages = {R.drawable.text_01 , R.drawable.text_03 ,
    		R.drawable.text_05,R.drawable.text_07, R.drawable.text_09 , R.drawable.text_11 ,
    		R.drawable.text_13,R.drawable.text_15, R.drawable.text_17 , R.drawable.text_19 ,
    		R.drawable.text_21,R.drawable.text_23, R.drawable.text_25 , R.drawable.text_27 ,
    		R.drawable.text_29,R.drawable.text_31, R.drawable.text_33 , R.drawable.text_35 ,
    		R.drawable.text_37,R.drawable.text_39, R.drawable.text_41 , R.drawable.text_43 ,
    		R.drawable.text_45,R.drawable.text_47, R.drawable.text_49 , R.drawable.text_51 ,
    		R.drawable.text_53,R.drawable.text_55, R.drawable.text_57 , R.drawable.text_59 ,
    		R.drawable.text_61,R.drawable.text_63, R.drawable.text_65 , R.drawable.text_67 ,
    		R.drawable.text_69,R.drawable.text_71, R.drawable.text_73 };
	


	/**
	 * Builds IMG_yyyyMMdd_HHmmss.jpg in a fixed folder under the public Pictures directory,
	 * returning null if the folder cannot be made; two shots within the same second map to the
	 * same path.
	 */
	private File getOutputMediaFile() {

		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),"CollageMagix");
		
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				return null;
			}
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		return new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
		
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (popupEnhance != null) {
			if (popupEnhance.isEnhanceVisible) {
				popupEnhance.setUnselected();
			}
		}
	}
	
	 /**
	  * Turns dp into pixels: at density 2, 50 dp is 100 px.
	  */
	 private float getScaledValue(float dp) {
			float density = getResources().getDisplayMetrics().density;
			System.out.println("density is = "+density);
		    return density * dp;
		  }
	
	/**
	 * Custom toast 120 dp above the bottom edge, showing the Magix image for mode 1 and the HD
	 * image for any other mode.
	 */
	public void getToast(int mode){
		LayoutInflater inflater = getLayoutInflater();
		
		View layout = inflater.inflate(R.layout.toastlayout,
		                               (ViewGroup) findViewById(R.id.toast_layout_root));
		
		Toast toast = new Toast(getApplicationContext());
		
		ImageView imageMagix = (ImageView)layout.findViewById(R.id.imageView1);
		ImageView imageMagixHd = (ImageView)layout.findViewById(R.id.imageView2);
		if(mode == 1){
			 
		        imageMagix.setVisibility(View.VISIBLE);
		        imageMagixHd.setVisibility(View.GONE);
				
		}else{
			imageMagix.setVisibility(View.GONE);
	        imageMagixHd.setVisibility(View.VISIBLE);
		}
		
		int x = (int) getScaledValue(120);
		
		toast.setGravity(Gravity.BOTTOM, 0, x);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}
	

/**
 * 1 returns the thumbnail paths and 3 the names of the last pack loadPacks read, since both lists
 * are replaced per pack; any other value returns null.
 */
public ArrayList<String> getLListPack (int pos){
		
		 switch (pos) {
			case 1:
				return shop_listhumb;
			case 2:
				return shop_listsrc;			
			case 3:
				return thumbname;
		}
		return null;
	
	}
ArrayList<ArrayList<String>> arrayList_forpackssrc;
ArrayList<ArrayList<String>> arrayList_forpacksname;
ArrayList<String> shop_listhumb,groupListimage,shop_listsrc, thumbname;
ArrayList<ArrayList<String>> arrayList_forpacks;
List<String> groupList;
ExpandableListviewAdapterPa expListAdapter;

static String credit=null;
/**
 * True while a pack grid is chosen and false for a built-in grid.
 */
public static boolean istrueservergrid = false;

ArrayList<String> img ;
List<String> childList,childListname;
Map<String, List<String>> packGridThumbs,packGridNames;

/**
 * Copies the thumbnails into a new childList, which loadPacks stores as the current pack's entry.
 */
private void loadChild(ArrayList<String> thumbs) {
	childList = new ArrayList<String>();
	for (String thumb : thumbs)
		childList.add(thumb);
}

private void loadChildname(ArrayList<String> names) {
	childListname = new ArrayList<String>();
	for (String name : names)
		childListname.add(name);
}

/**
 * Parses one grid file into a ColageRectNew and appends it to colageRectsnew. For row, columns and
 * weights the last entry written wins. subColums is three levels deep, and each innermost array is
 * inserted at its index: two outer entries [[A]] and [[B]] give [B, A]. A JSONException, such as a
 * missing key, is printed and nothing is appended, which is how loadPacks tells a failed parse.
 */
public void parseJson(String str) throws Exception {
	try {
		ColageRectNew colageRect = new ColageRectNew();
		JSONObject mainobj = new JSONObject(str);
		JSONArray arra = mainobj.getJSONArray("column_no");
		int[] l1 = new int[arra.length()];
		for (int i = 0; i < arra.length(); i++) {
			l1[i] = arra.getInt(i);
		}
		JSONArray arra1 = mainobj.getJSONArray("row");
		for (int i = 0; i < arra1.length(); i++) {
			colageRect.setRow(arra1.getInt(i));
		}
		JSONArray arra2 = mainobj.getJSONArray("columns");
		for (int j = 0; j < arra2.length(); j++) {
			JSONArray sarra2 = arra2.getJSONArray(j);
			int[] l3 = new int[sarra2.length()];
			for (int i = 0; i < sarra2.length(); i++) {
				l3[i] = sarra2.getInt(i);
				colageRect.setColumn(l3);
			}
		}
		JSONArray arra3 = mainobj.getJSONArray("weights");
		for (int j = 0; j < arra3.length(); j++) {
			JSONArray sarra3 = arra3.getJSONArray(j);
			String[] l4 = new String[sarra3.length()];
			for (int i = 0; i < sarra3.length(); i++) {
				l4[i] = sarra3.getString(i);
				colageRect.setWeight(l4);
			}
		}
		JSONArray arra4 = mainobj.getJSONArray("subColums");
		ArrayList<int[]> al5 = new ArrayList<int[]>();
		for (int j = 0; j < arra4.length(); j++) {
			JSONArray sarra4 = arra4.getJSONArray(j);
			for (int i = 0; i < sarra4.length(); i++) {
				JSONArray ssarra1 = sarra4.getJSONArray(i);
				int[] l5 = new int[ssarra1.length()];
				for (int k = 0; k < ssarra1.length(); k++) {
					l5[k] = ssarra1.getInt(k);
				}
				al5.add(i, l5);
				colageRect.setSubcolumn(al5);
			}
		}
		colageRectsnew.add(colageRect);
	} catch (JSONException e) {
		e.printStackTrace();
	}
}

/**
 * Index into the grids of the last pack parsed.
 */
public ColageRectNew getColageanil(int index) {
	return colageRectsnew.get(index);
}

/**
 * Reads the packs that the store delivered, one folder a pack under CollageMagix/Packs: icon.png
 * and, per grid, its .json beside its .png thumbnail, packs and grids in name order. A grid that
 * does not parse is left out. No folder, no packs.
 */
private void loadPacks() {
	File[] packs = new File(Environment.getExternalStorageDirectory(), APP_NAME + "/Packs").listFiles();
	if (packs == null) {
		return;
	}
	// Packs and grids are sorted so group and child positions stay stable and match co_ordinate.
	Arrays.sort(packs);
	groupList = new ArrayList<String>();
	groupListimage = new ArrayList<String>();
	packGridThumbs = new HashMap<String, List<String>>();
	packGridNames = new HashMap<String, List<String>>();
	co_ordinate = new ArrayList<ArrayList<ColageRectNew>>();
	for (File pack : packs) {
		File[] grids = pack.listFiles();
		// listFiles returns null for a plain file, so stray files beside the pack folders are
		// skipped.
		if (grids == null) {
			continue;
		}
		Arrays.sort(grids);
		shop_listhumb = new ArrayList<String>();
		thumbname = new ArrayList<String>();
		colageRectsnew = new ArrayList<ColageRectNew>();
		for (File grid : grids) {
			String name = grid.getName();
			if (!name.endsWith(".json")) {
				continue;
			}
			// "grid1.json" loses its 5-character extension and becomes "grid1", whose thumbnail is
			// "grid1.png".
			name = name.substring(0, name.length() - 5);
			int parsed = colageRectsnew.size();
			try {
				parseJson(new String(Files.readAllBytes(grid.toPath())));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A thumbnail and name are listed only when the parse appended a layout, so the child
			// positions line up with co_ordinate.
			if (colageRectsnew.size() > parsed) {
				shop_listhumb.add(new File(pack, name + ".png").getPath());
				thumbname.add(name);
			}
		}
		loadChild(shop_listhumb);
		loadChildname(thumbname);
		groupList.add(pack.getName());
		groupListimage.add(new File(pack, "icon.png").getPath());
		packGridThumbs.put(pack.getName(), childList);
		packGridNames.put(pack.getName(), childListname);
		co_ordinate.add(colageRectsnew);
	}
	expListAdapter = new ExpandableListviewAdapterPa(this);
	expListAdapter.setlistgroup(groupList);
	expListAdapter.setListParentImage(groupListimage);
	expListAdapter.setlistpackthumb(packGridThumbs);
	expListAdapter.setlistname(packGridNames);
	horizontalListViewdown.setAdapter(expListAdapter);
}
	
	/**
	 * Labels cells 1 to n on their add buttons with transparent background and shows them;
	 * removeImageAddButton later hides them again.
	 */
	public void setNumericValue() {
		for ( int i = 0 ; i < collargeRow.selfiedroplist.size();i++) {
			
			SelfieCollageRow.ViewHolder viHolder=(SelfieCollageRow.ViewHolder) collargeRow.selfiedroplist.get(i).getTag();
			String value = String.valueOf(i+1);
			viHolder.add_button.setText(value);
			viHolder.add_button.setTextSize(12);
			viHolder.add_button.setBackgroundColor(android.graphics.Color.TRANSPARENT);			
			viHolder.add_button.setVisibility(View.VISIBLE);
		}
	}
   
    /**
     * Pack counterpart of onitemselectbydefault. It takes layout childp of pack groupp, turns on
     * collage capture and builds the grid with 120 / row and 150, so a 2-row grid uses 60. It
     * redraws the existing bitmaps, opens the editor if every cell is already filled, and starts
     * the text animation.
     */
    private void applyforfolder(int groupp, int childp) {
    	pairImages.setVisibility(View.GONE);
    	flashLayout.setVisibility(View.VISIBLE);
    	flaglayout=false;
		isCollage = true;
		
		collageLinear.setVisibility(View.VISIBLE);
		collageLinear.setClickable(true);
			cl = new ArrayList<ColageRectNew>();
			cl.addAll(co_ordinate.get(groupp));
			ColageRectNew colageRect =cl.get(childp);
			System.out.println("setColageViewserver..."+childp);
			valueEnter = groupp;
			vchild = childp ;
		istrueservergrid = true;
		isZoomClicOncollage = true;
		collargeRow.selfiedroplist.clear();
	int row = colageRect.row;
	collageTable= (TableLayout) ViewSelfieFactory.SelfieaddNewView(collargeRow,this,
    		row,colageRect.column,colageRect.weight,colageRect.subcolumn,
    		(120 / row), 150 ,false);
			if (collageLinear != null) {

				if (collageLinear.getChildCount() > 0) {
					collageLinear.removeAllViews();
				}
			}
			collageLinear.addView(collageTable);
		

			animZoomin=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);		
			collageLinear.startAnimation(animZoomin);
			
			
			removeImageAddButton();
			
	for (int i = 0; i < bit.size(); i++) {
		Map<Integer, ImageView> list = collargeRow.selfiedroplist;
		ImageView view = list.get(i);

		if (bit.size() > i) {

			Drawable d = new BitmapDrawable(getResources(), bit.get(i));
			if (SelfieCollageActivity.imageCell != null) {

				collargeRow.imagelist.put(
						SelfieCollageActivity.imageCell.getId(), d);
			} else {

				collargeRow.imagelist.put(
						SelfieCollageActivity.number.get(i), d);

			}

			if (d != null) {
				
				list.get(SelfieCollageActivity.number.get(i))
				.setImageDrawable(d);
			}

			
		}
	}
	if (collargeRow.selfiedroplist.size() <= bit.size()) {
		valueEnter = collargeRow.selfiedroplist.size();
		isCollage = false;
		Intent intent = new Intent(MainMenu.this,SelfieCollageActivity.class);
			intent.putExtra("passposition", groupp);
			intent.putExtra("childposition", vchild);
			
			finish();
			startActivity(intent);

	}
	   fm.setVisibility(View.GONE);
			
    iv.setVisibility(View.VISIBLE);
    final Handler mHandler = new Handler();
	 
    	 // Create runnable for posting
    	 final Runnable mUpdateResults = new Runnable() { 
    		 
    	  public void run() {
    		  if(textFrame < textimages.length){
    			
    			  iv.setBackgroundResource(textimages[textFrame]);
    			  textFrame++;
    		  
    		  if(textFrame == textimages.length){
    			  textFrame=0;
    		  }
    		  }
    	 
    	  }                            
		};
		            
		int delay = 10; 
		int period = 100; 
		if (timer != null)
			timer.cancel();
		timer = new Timer();
		            
		timer.scheduleAtFixedRate( new TimerTask() {              
		@Override              
		public void run() {               
		         
			mHandler.post(mUpdateResults);
	                        
			}    
		}, delay, period);
		
}

	
/**
 * Pack counterpart of setanimationdefault. It builds the grid hidden with 150 / row and 200,
 * records the positions and plays the zoom-out; onAnimationEnd then calls applyforfolder with
 * them.
 */
public void setanimapplyfolder(int groupp, int childp){
		
	iv.setVisibility(View.GONE);
	collageLinear.setVisibility(View.VISIBLE);
			cl = new ArrayList<ColageRectNew>();
			cl.addAll(co_ordinate.get(groupp));
			ColageRectNew colageRect =cl.get(childp);
			valueEnter = groupp;
			vchild = childp ;
		istrueservergrid = true;
		isZoomClicOncollage = false;
		collargeRow.selfiedroplist.clear();
		int row = colageRect.row;
		collageTable= (TableLayout) ViewSelfieFactory.SelfieaddNewView(collargeRow,this,
        		row,colageRect.column,colageRect.weight,colageRect.subcolumn,
        		(150 / row), 200 ,false);
		
		if (collageLinear != null) {

			if (collageLinear.getChildCount() > 0) {
				collageLinear.removeAllViews();
			}
		}
		collageLinear.addView(collageTable);
	
		collageLinear.setVisibility(View.GONE);
		image_anime.setVisibility(View.VISIBLE);
		animSeqPack = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomout); 
		animSeqPack.setAnimationListener(this);	
		image_anime.setAnimation(animSeqPack);	
		
		removeImageAddButton();
			fm.setVisibility(View.GONE);
		
	}
	
 /**
  * Closes the menu panel.
  */
 public void onclick_i(View v) {
		pairImages.setVisibility(View.GONE);
		flaglayout=false;
 }

         @Override
 	protected void onDestroy() {
 		super.onDestroy();
 		canTouch = false;
 		MainMenu.isMainMenuVisible = false;
 		SelfieCollageActivity.lastsaveimage = false;
 		if (timer != null)
 			timer.cancel();
 		if (badgeAnimation != null)
 			badgeAnimation.interrupt();
 		
 	}
	/**
	 * No timer is offered on this screen, so nothing calls this.
	 */
	@Override
	public void onTimerClick(int delay, boolean backCam) {
	}

	@Override
	public void onColorEffect(int pos) {
		parameters = mPreview.mCamera.getParameters();
		if (parameters != null) {
			parameters.setColorEffect(mPreview.getColorList(pos));
			mPreview.mCamera.setParameters(parameters);
			currentColor = pos;
		}
	}
	
	/**
	 * Showing the banner finds the view again if it is missing; hiding uses the view found in
	 * init.
	 */
	private void showBannerAd(boolean flag){
		if(flag){
		if(main_menu_banner_ad !=null){
			main_menu_banner_ad.setVisibility(View.VISIBLE);
			
		}else{
			main_menu_banner_ad =findViewById(R.id.main_menu_banner_ad);
			main_menu_banner_ad.setVisibility(View.VISIBLE);
		}
		}else{
			  main_menu_banner_ad.setVisibility(View.GONE);
		}
	}
	
	private void showFull(){

	}

	/**
	 * Any failure of the engine setup is ignored, so the camera still opens.
	 */
	private void initEngine(){
		try {
			MainActivityEngine mac = new MainActivityEngine();
			mac.initObjects(this);
		}catch (Exception e){

		}

	}


	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Granted only when results exist and all of them are granted: camera allowed but storage
		// denied finishes the screen, as does an empty result from a cancelled request.
		boolean granted = grantResults.length > 0;
		for (int result : grantResults)
			granted = granted && result == PackageManager.PERMISSION_GRANTED;
		if (requestCode == 101 && granted) {
			openCamera();
		}
			else{
			finish();
			}
	}

	/**
	 * preference is created before init because setParameters, reached from init, reads the
	 * enhance status from it.
	 */
	private void openCamera(){

		initEngine();
		isMainMenuVisible = true;
		my_account_i = (LinearLayout) findViewById(R.id.my_account_i);
		preference = new SharedPreference(this);
		init();

	}

}
