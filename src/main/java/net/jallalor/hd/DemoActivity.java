/*
 * Runs a native game in a full-screen Android activity and passes requests between the native
 * library and the platform. onCreate hands the native side the device ID, the Wi-Fi MAC string,
 * connectivity, assets and locale, and runs its engine and audio setup. It then measures the
 * screen and an ad slot size, shows a GL surface view in a RelativeLayout, and registers this
 * activity for accelerometer updates. Each accelerometer event is a polling tick: while the window
 * has focus it asks the native code whether to share text, open a URL, vibrate or exit, and it
 * reports connectivity and screen on/off. Lifecycle callbacks forward pause and resume to the GL
 * view and native code, and onDestroy unregisters the sensor before calling quitApp. Most state
 * lives in static fields that outlive any one instance, so onCreate resets the flags it relies on.
 */
package net.jallalor.hd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Locale;

/**
 * onCreate registers this instance as the accelerometer listener; the same object also supplies
 * the OnTouchListener callback.
 */
public class DemoActivity extends Activity implements View.OnTouchListener, SensorEventListener {
	public static final String MYAPID = "000000";
	public static final String MYINTAPID = "000000";
	public static final String MYGOALID = "12345";
	/**
	 * Ad sizes in dp. onCreate checks the widths with canFit, which converts them to pixels.
	 */
	private static final int BANNER_AD_HEIGHT = 50 ;
	private static final int BANNER_AD_WIDTH = 320 ;
	private static final int MED_BANNER_HEIGHT = 60 ;
	private static final int MED_BANNER_WIDTH = 480 ;
	private static final int IAB_LEADERBOARD_HEIGHT = 90 ;
	private static final int IAB_LEADERBOARD_WIDTH = 728 ;

	/**
	 * Ad slot size in pixels, chosen in onCreate from the dp constants at the screen's density;
	 * being static, it keeps its value across activity instances in the process until the next
	 * onCreate.
	 */
	public static int adsHeight;
	public static int adsWidth;
	/**
	 * Reset to false by each onCreate and set true by onSensorChanged the first time
	 * getMobfoxEnabled reports true while the window has focus, so that ID setup runs once per
	 * activity creation.
	 */
	static boolean adsInitialised = false;
	static boolean flurryInitialised = false;
	static boolean tapjoyViewInitialised = false;
	static boolean flurryAdLoaded = false;
	static boolean mopubAdLoaded = false;
	static boolean admobAdLoaded = false;
	static boolean mperfAdLoaded = false;
    static boolean chartBoostInterstitialShown = false;
    static boolean chartBoostError = false;
    static boolean heyzapInterstitialShown = false;
	static boolean admobClicked = false;
	static boolean flurryClicked = false;
	static boolean heyzapClicked = false;
	static boolean homeClicked = false;
	static boolean tapjoyShown = false;
	static boolean heyzapShown = false;
    static boolean tapjoyError = false;
    static boolean heyzapError = false;
    static boolean heyzapHasBeenDisabled = false;
    static int heyzapDisplayed = 0;
    static boolean flurryError = false;
    static boolean admobError = false;
    static boolean admobHasBeenDisabled = false;
    static int admobReceived = 0;
	static boolean admobResumed = false;
	static boolean mopubClicked = false;
	static boolean mobfoxClicked = false;
	static boolean mperfClicked = false;
	static boolean mperfInitialised = false;
	static boolean mperfBannerCreated = false;
	static boolean mperfInterstitialLoaded = false;
	static boolean mperfInterstitialCreated = false;
	static boolean mperfStarted = false;
	static boolean adcashClicked = false;
	static boolean adcashAdLoaded = false;
	static boolean adcashResumed = false;
	static boolean mopubResumed = false;
	static boolean mopubError = false;	
	static boolean mobfoxResumed = false;	
	static boolean mperfResumed = false;	
	boolean leadboltError = false;
	boolean madvertiseError = false;
	static boolean mobfoxAdLoaded = false;
	static boolean millennialClicked = false;
	static boolean millennialError = false;
	static boolean millennialAdLoaded = false;
	/**
	 * Unlike adsWidth and adsHeight, these hold the chosen size in dp, copied straight from the
	 * constants; a 480 x 60 choice stays 480 and 60 whatever the density.
	 */
	static int millennialWidth;
	static int millennialHeight;
	boolean adfonicError = false;
	private static final String MY_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	private static final int KBD_A = 65;
	private static final int KBD_B = 66;
	private static final int KBD_C = 67;
	private static final int KBD_D = 68;
	private static final int KBD_E = 69;
	private static final int KBD_F = 70;
	private static final int KBD_G = 71;
	private static final int KBD_H = 72;
	private static final int KBD_I = 73;
	private static final int KBD_J = 74;
	private static final int KBD_K = 75;
	private static final int KBD_L = 76;
	private static final int KBD_M = 77;
	private static final int KBD_N = 78;
	private static final int KBD_O = 79;
	private static final int KBD_P = 80;
	private static final int KBD_Q = 81;
	private static final int KBD_R = 82;
	private static final int KBD_S = 83;
	private static final int KBD_T = 84;
	private static final int KBD_U = 85;
	private static final int KBD_V = 86;
	private static final int KBD_W = 87;
	private static final int KBD_X = 88;
	private static final int KBD_Y = 89;
	private static final int KBD_Z = 90;
	private static final String TAG = "Chartboost";
    private static final String HEY = "Heyzap";
    private static final String TAP = "Tapjoy";
	private static final String FLU = "Flurry";
	private static final String LEAD = "Leadbolt";
	private static final String MAD = "Madvertise";
	private static final String MOBFOX = "Mobfox";
	private static final String ADFONIC = "Adfonic";
	static String flurryString;
	static String admobString;
	static String adcashString;
	static String mperfString;
	static String mobfoxString;
	static String millennialString;
	static String mopubString;
	public String keyboardString;
	static String packageName;
	/**
	 * Holds the integer the native side returns from getLocale, after onCreate has passed it the
	 * locale's first three characters.
	 */
	static int language;
	
    static Vibrator vibro;
    /**
     * True while onSensorChanged has seen the screen off and has already called nativePause; it
     * makes the screen-off pause and the screen-on resume each fire once per change, not on every
     * sensor event.
     */
    static boolean appPaused;
    /**
     * Static so onSensorChanged can recheck the active network on every event; both places that
     * use it treat a null manager as disconnected.
     */
    static ConnectivityManager m_connectivityManager;

    /**
     * Asks for the soft keyboard to always show for this window, and hideSoftKeyboard sets the
     * opposite mode; both work through the window's soft input mode rather than by focusing a
     * view.
     */
    public void showSoftKeyboard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
    
    public void hideSoftKeyboard () {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

	/**
	 * Shows a long toast on the application context, the same toast onTouch shows for a down
	 * event.
	 */
	public void onClick(View v) {
		Context context = getApplicationContext() ;
		Toast toast = Toast.makeText(context, "DOWN!", Toast.LENGTH_LONG);
		toast.show();
	}
	
	@Override
	public boolean onTouch(View v,MotionEvent event){
		boolean ok = true;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
    		Context context = getApplicationContext() ;
    		Toast toast = Toast.makeText(context, "DOWN!", Toast.LENGTH_LONG);
    		toast.show();
        } else {
        	ok= false;
        }
        return ok;
	}
	
	/**
	 * Converts the dp width to pixels at the current density and compares it with the screen width
	 * in pixels. At density 2.0, 480 dp becomes 960 px, which fits a 1080-px-wide screen but not a
	 * 720-px one; an exact match counts as fitting.
	 */
	protected boolean canFit(int adWidth) {
		int adWidthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				adWidth, getResources().getDisplayMetrics());
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		return (metrics.widthPixels >= adWidthPx);
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		if (mSensorManager != null) {
			mSensorManager.unregisterListener(this);
		}
		quitApp();
	}

    /*
     * Retrieves the statusbar height.
     */
    public int getStatusBarHeight() {
      // Looks up the platform's dimen resource by name and returns its size in pixels;
      // getIdentifier returns 0 when the name isn't found, and the result then stays 0.
      int result = 0;
      int resourceId =
          getResources().getIdentifier("status_bar_height", "dimen", "android");
      if (resourceId > 0) {
          result = getResources().getDimensionPixelSize(resourceId);
      }
      return result;
    }
	
	/**
	 * Paused and resumed together with the activity in onPause and onResume.
	 */
	private GLSurfaceView mGLView;

	Activity myActivity = this;
    public EditText mTextInputWidget;

    /**
     * These statics outlive the activity and each onCreate overwrites them; mContext holds the
     * application context, not this activity.
     */
    static Context mContext;
	static Sensor mAccelerometer;
	static SensorManager mSensorManager ;
	static PowerManager.WakeLock wl;
	/**
	 * Full screen size in pixels, copied from videoModeWidth and videoModeHeight once onCreate has
	 * finished measuring.
	 */
	static Point size;
	static AssetManager assetManager ;
	static Locale myLocale;
	static RelativeLayout layout;
	View mperfView = null;
	
	static {
		// This runs when the class is initialised, before onCreate. That lets every native method
		// below be linked before onCreate calls them.
		System.loadLibrary("jallalor") ;
	}
	/**
	 * leadboltCounter and toastCounter count focused sensor events in onSensorChanged, where
	 * toastCounter wraps back to 0 at 6000; resumeCounter counts onResume calls.
	 */
	int leadboltCounter = 0;
	int toastCounter = 0;
	int resumeCounter = 0;	
	protected AdView adView;
	/**
	 * Screen size in pixels: the display size from the reflective calls in onCreate when they
	 * succeed, otherwise the DisplayMetrics size.
	 */
	public static int videoModeWidth;
	public static int videoModeHeight;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // An activity that isn't its task's root yet was started by a launcher MAIN intent
	    // finishes here, returning before any native setup or static resets run.
	    if (! isTaskRoot()
	            && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
	            && getIntent().getAction() != null
	            && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
	        finish();
	        return;
	    }
		// Statics keep their values from any earlier instance in the same process, so the flags
		// that this method and onSensorChanged depend on are set back to false here.
		appPaused = false;
	    homeClicked = false;
	    adsInitialised = false;
        // The secure ANDROID_ID string, and below it the MAC string from the current Wi-Fi
        // connection, go to the native side through setUUID and setMacAddress before the engine is
        // created.
        String unique_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        setUUID(unique_id);
	    mContext = getApplicationContext();
        WifiManager wifiMan = (WifiManager) this.getSystemService(
                Context.WIFI_SERVICE);
        WifiInfo wifiInf = wifiMan.getConnectionInfo();
        String macAddr = wifiInf.getMacAddress();
        setMacAddress(macAddr);
        m_connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports 1 when any network is active and 0 otherwise, including when the manager is
        // null; onSensorChanged repeats the same check on each event.
        if ((m_connectivityManager != null) && (m_connectivityManager.getActiveNetworkInfo() != null))
        	sendNetworkConnectivity(1);
        else
        	sendNetworkConnectivity(0);

        	
	    // Window features must be requested before content is added, so this call has to stay
	    // ahead of setContentView at the end of the method; a later request would throw.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		assetManager = getAssets();
                
        // The native setup runs in this order, and all of it before the GL view is created below,
        // so the renderer's first nativeInit on the GL thread comes after the file system,
        // environment object, engine and audio player exist.
        initFileSys(assetManager);
        setEnvObj();
		createEngine() ;
		createBufferQueueAudioPlayer() ;
        // Only the first three characters of the locale's display name are sent: a display name of
        // "English (United States)" sends 'E', 'n', 'g'. A display name shorter than three
        // characters would make charAt throw StringIndexOutOfBoundsException.
        String gotLocale = this.getBaseContext().getResources().getConfiguration().locale.getDisplayName();
        nativeLocale(gotLocale.charAt(0), gotLocale.charAt(1), gotLocale.charAt(2));
        language = getLocale();

        // onSensorChanged checks vibro for null before vibrating.
        vibro = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        
        size = new Point();
        WindowManager w = getWindowManager();
        Display d = w.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        d.getMetrics(metrics);
        // These DisplayMetrics values are the fallback. On API 14 to 16 the code tries getRawWidth
        // and getRawHeight, and on API 17 and up getRealSize, both found by reflection; any
        // exception leaves the earlier values in place.
        videoModeWidth = metrics.widthPixels;
        videoModeHeight = metrics.heightPixels;

    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
    			&& Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// For some devices, 14+ but not 17+
			try {
				Method mGetRawW = Display.class.getMethod("getRawWidth");
				Method mGetRawH = Display.class.getMethod("getRawHeight");
				videoModeWidth = (Integer) mGetRawW.invoke(d);
				videoModeHeight = (Integer) mGetRawH.invoke(d);
			} catch (Exception e) {
				// this may not be 100% accurate, but it's all we've got
			}
		}
    	
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
	    	try {
	    	    Point realSize = new Point();
	    	    // getRealSize fills the Point it is given, so the size is read from realSize after
	    	    // the call.
	    	    Display.class.getMethod("getRealSize", Point.class).invoke(d, realSize);
	    	    videoModeWidth = realSize.x;
	    	    videoModeHeight = realSize.y;
	    	} catch (Exception ex) {
	    	}
		}

        size.x = videoModeWidth;
        size.y = videoModeHeight;
        // Each branch below overwrites these defaults.
        millennialWidth = BANNER_AD_WIDTH;
        millennialHeight = BANNER_AD_HEIGHT;
        // Pick the largest ad size whose width in dp fits the screen at the current density
	    if (!canFit(MED_BANNER_WIDTH)) {
    		// A 720-px-wide screen at density 2.0 lands here, because 480 dp is 960 px; adsHeight
    		// becomes 100 px and adsWidth 640 px.
    		adsHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
    				BANNER_AD_HEIGHT, getResources().getDisplayMetrics());
	        adsWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
	        		BANNER_AD_WIDTH, getResources().getDisplayMetrics());
	        millennialWidth = BANNER_AD_WIDTH;
	        millennialHeight = BANNER_AD_HEIGHT;
	    } else if (!canFit(IAB_LEADERBOARD_WIDTH)) {
    		// At density 2.0 on a 1080-px-wide screen, 480 dp (960 px) fits but 728 dp (1456 px)
    		// does not, so this branch runs. adsHeight becomes 90 dp = 180 px, adsWidth comes from
    		// the fixed 600 dp = 1200 px, and the dp pair is set to 480 x 60.
    		adsHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
    				IAB_LEADERBOARD_HEIGHT, getResources().getDisplayMetrics());
	        adsWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
	        		600, getResources().getDisplayMetrics());
	        millennialWidth = MED_BANNER_WIDTH;
	        millennialHeight = MED_BANNER_HEIGHT;
	    } else {
    		// Reached only when 728 dp fits, so the leaderboard size is used both in pixels and in
    		// the dp pair.
    		adsHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
    				IAB_LEADERBOARD_HEIGHT, getResources().getDisplayMetrics());
	        adsWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
	        		IAB_LEADERBOARD_WIDTH, getResources().getDisplayMetrics());
	        millennialWidth = IAB_LEADERBOARD_WIDTH;
	        millennialHeight = IAB_LEADERBOARD_HEIGHT;
	    }

		// Creating the view also creates and sets its DemoRenderer.
		mGLView = new DemoGLSurfaceView(this);
		
        // Resets the flags for some providers; mopubError and leadboltError start out true.
        mperfClicked = false;
        mperfInitialised = false;
        mperfAdLoaded = false;
        mperfResumed = false;
        mperfBannerCreated = false;
        mperfInterstitialLoaded = false;
        mperfInterstitialCreated = false;        
        mperfView = null;
        
        mopubAdLoaded = false;
        mopubClicked = false;
        mopubError = true;
        
        leadboltError = true;
        
        mobfoxAdLoaded = false;
        mobfoxClicked = false;
        mobfoxResumed = false;
        
        // Each onCreate builds a new static layout whose only child is the GL view; it then
        // becomes the content view.
        layout = new RelativeLayout(this);
        	        
        layout.addView(mGLView);

		//accelerometer code
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// The rate set here is also the rate at which onSensorChanged polls native requests; with
		// a null manager nothing is registered, and native requests are never polled.
		if (mSensorManager != null ) {
        	mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        	mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_GAME);
		}
		setContentView(layout);

	} // end of onCreate
	
	// for checking whether physical keyboard present
	public static boolean hasPhysicalKeyboard(Context context) {
		// True only for a QWERTY hardware keyboard; a 12-key pad or no keyboard gives false.
		Configuration configuration = context.getResources().getConfiguration(); 
		return configuration.keyboard == Configuration.KEYBOARD_QWERTY; 
	}
	
	/**
	 * Letters map by their offset from KEYCODE_A onto 65 to 90, and digits by their offset from
	 * KEYCODE_0 onto '0' to '9'. KEYCODE_C, two past KEYCODE_A, gives 67, and KEYCODE_5 gives 53;
	 * any other key gives 0.
	 */
	public static int toAscii(int keyCode) {
		int ascii = 0;
		if (keyCode >= KeyEvent.KEYCODE_A && (keyCode <= KeyEvent.KEYCODE_Z)) {
			ascii = (keyCode - KeyEvent.KEYCODE_A + KBD_A);
		} else if (keyCode >= KeyEvent.KEYCODE_0 && (keyCode <= KeyEvent.KEYCODE_9)) {
			ascii = (keyCode - KeyEvent.KEYCODE_0 + '0');
		}
		return ascii;
	}
	
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event) {
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK
			&& event.getRepeatCount() == 0) {
			if (!getInGame()) {
				setKbd();
			}
		} else {
	        if ((keyCode == KeyEvent.KEYCODE_HOME)
	                && event.getRepeatCount() == 0) {
				homeClicked = true;
	        }
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public boolean onKeyUp(int keyCode,KeyEvent event) {
		return super.onKeyUp(keyCode,event);
	}

	/**
	 * Writes to standard output, which Android sends to the system log.
	 */
	public void messageMe(String messageString) {
		System.out.println(messageString);
	}
	
    /**
     * Opens the parsed URL with a view intent; startActivity throws ActivityNotFoundException when
     * no installed app handles it, and nothing here catches that.
     */
    public void androidOpenUrl(String urlString) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(urlString));
        startActivity(intent);
    }

    /**
     * Builds a plain-text share intent whose subject and chooser title are linkText and whose body
     * is the message, link URL and picture URL on three lines.
     */
    public void androidFB(String linkText, String messText, String linkUrl, String pictureUrl) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, linkText);
        intent.putExtra(Intent.EXTRA_TEXT, messText + "\n" + linkUrl + "\n" + pictureUrl);
        startActivity(Intent.createChooser(intent, linkText));
    }

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
	
	//
	// onSensorChanged - each sensor update polls the native side for
	// pending requests (ads setup, sharing, URLs, vibration, exit)
	//

	@Override
	public void onSensorChanged(SensorEvent event) {
	    // All of this runs only while the window has focus, so without focus no native request is
	    // polled and no connectivity is reported.
	    if (this.hasWindowFocus()) {
	        if (!adsInitialised) {
	        	// String.format with "%s" turns a null from native into the text "null" rather
	        	// than a null reference.
	        	if (getMobfoxEnabled()) {
					adsInitialised = true;
					adcashClicked = false;
					adcashAdLoaded = false;
					adcashResumed = false;
					adcashString = String.format("%s", getAdcashId());
					millennialAdLoaded = false;
					millennialError = true;
					millennialString = String.format("%s", getMillenialId());
					millennialAdLoaded = false;
					millennialError = true;
					
	        	}
	        }
	        
	        // Checks the screen state on each event: a screen that is off triggers nativePause
	        // once and a screen that is on triggers nativeResume once, with appPaused keeping each
	        // from repeating.
	        PowerManager pm = (PowerManager) getSystemService(Activity.POWER_SERVICE);
        	if (pm.isScreenOn() == false) {
        		if (!appPaused) {
        			nativePause();
        			appPaused = true;
        		}
        	} else {
        		if (appPaused) {
        			nativeResume();
        			appPaused = false;
        		}
        	}
	        
	        toastCounter++;
	        leadboltCounter++;
	        
	        final Calendar cal = Calendar.getInstance();
	        int hour = cal.get(Calendar.HOUR_OF_DAY);
	        if (adsInitialised && ((toastCounter==600) || (toastCounter == 1200) || (toastCounter == 2400))) {
	        }
	        // Wrapping at 6000 makes the 600, 1200 and 2400 checks above come round again in each
	        // cycle.
	        if (toastCounter >= 6000) {
	        	toastCounter = 0;
	        }
	        // Each do... call asks the native code whether a request is pending, and the getters
	        // then supply that request's text or URL.
	        if (doFB()) {
                Log.i("doFB", "androidFB launched");
        		androidFB(getFBlink(), getFBmess(), getFBlinkUrl(), getFBpictureUrl());
	        }
	        if (doOpenUrl()) {
	        	androidOpenUrl(getUrl());
	        }
	        // Vibrates for 160 ms, and calls stopVibrate even when there is no vibrator, so the
	        // native request is cleared and doesn't fire again on the next event.
	        if (doVibrate()) {
	        	if (vibro != null) {
	        		vibro.vibrate(160);
	        	}
	        	stopVibrate();
	        }
	        // Exit ends the whole process right after finish, not only this activity.
	        if (doExit()) {
	        	finish();
	        	android.os.Process.killProcess(android.os.Process.myPid());
	        	super.onDestroy();
	        }
	        
	        if ((m_connectivityManager != null) && (m_connectivityManager.getActiveNetworkInfo() != null))
	        	sendNetworkConnectivity(1);
	        else
	        	sendNetworkConnectivity(0);
	    }
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    mGLView.onPause();
	    nativePause();
	}
	  
	@Override
	protected void onResume() {
	    super.onResume();
	    mGLView.onResume();
	    nativeResume();
    	resumeCounter++;
	    mopubClicked = false;
	    millennialClicked = false;
	    flurryClicked = false;
	    admobClicked = false;
	    mobfoxClicked = false;
	    homeClicked = false;
	    adcashClicked = false;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

    @Override
    public void onBackPressed() {
    		super.onBackPressed();
    }


	/**
	 * These bind to the library loaded in the static initialiser; calling one whose symbol that
	 * library lacks throws UnsatisfiedLinkError at the call.
	 */
	public static native void createEngine() ;
	public static native void createBufferQueueAudioPlayer() ;
	public static native void initFileSys(AssetManager am) ;
	public native void setEnvObj() ;
	public native void getJniString() ;
	public native void quitApp() ;
	public native void setMacAddress(String myMac) ;
	public static native void sendNetworkConnectivity(int connected) ;
	public native void setUUID(String myUuid) ;
	private static native void callFBcallback(int facebookNative) ;
	private static native int getLocale();
	private static native void nativeLocale(char nativeLocale, char nativeLocale2, char nativeLocale3) ;
    private static native boolean doVibrate();
    private static native void stopVibrate();
    private static native boolean doCB();
    private native static void disableCB();
    private native static void disableHeyzap();
    private native static void disableHeyzapInterstitial();
    private native static void disableTapjoy();
    private native static void disableFlurry();
    private native static void disableAdmob();
    private native static void disableMopub();
    private native static void disableMobfox();
    private native static void disableLeadbolt();
    private native static void disableMillennial();
    private native static void disableMillennialInterstitial();
    private native static void disableMperf();
    private native static void disableAppflood();
    private native static void disableAdfonic();
    private native static void disableRevmob();
    private native static void disableInMobi();
    private native static void disableAdcash();
    private native static void disableAmazon();
    private native static void addAdRefresh(int adNumber);
    private native static void addAdClick(int adNumber);
	private static native boolean getMillenialClicked();
	private static native void setMillenialNoClick();
    private static native boolean getChartBoostEnabled();
    private static native boolean getHeyzapEnabled();
    private static native boolean getTapjoyEnabled();
    private static native boolean getFlurryEnabled();
    private static native boolean getAdmobEnabled();
    private static native boolean getMopubEnabled();
    private static native boolean getMobfoxEnabled();
    private static native boolean getMillenialEnabled();
    private static native boolean getMillenialInterstitialEnabled();
    private static native boolean getAdfonicEnabled();
    private static native boolean getAdcashEnabled();
    private static native boolean getInMobiEnabled();
    private static native boolean getAmazonEnabled();
    private static native boolean getAppfloodEnabled();
    private static native boolean getRevmobEnabled();
    private static native boolean getMperfEnabled();
    private static native boolean getLeadboltEnabled();
    private static native String getFlurryId();
    private static native String getAdmobId();
    private static native String getMobfoxId();
    private static native String getMillenialId();
    private static native String getMillenialInterstitialId();
    private static native String getAdcashId();
    private static native String getMopubId();
    private static native String getMperfId();
    private static native String getRevmobId();
    private static native String getAdmobInterstitialId();
	private static native void nativeAdsHeight(int mHeight) ;
	private static native void nativePause();
	private static native void nativeResume();
	private native static int getAdPosition();
	private native static int getAdAlignment();
	private native static boolean doFB();
	private native static boolean doExit();
	private native static boolean doOpenUrl();
	private native static boolean getInGame();
	private native static boolean getHeyzapInterstitialEnabled();
			
	/**
	 * onKeyDown calls setKbd, and onSensorChanged reads getFBlink, getFBmess, getFBlinkUrl,
	 * getFBpictureUrl and getUrl.
	 */
	private native static void sendKey(int keycode);
	private native static void setKbd();
	private native static String getAlertText();
	private native static String getCountClicsString();
	private native static String getFBlinkUrl();
	private native static String getFBpictureUrl();
	private native static String getFBmess();
	private native static String getFBlink();
	private native static String getUrl();
}
