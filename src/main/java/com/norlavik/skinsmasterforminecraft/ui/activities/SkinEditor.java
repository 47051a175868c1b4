/*
 * A skin editing screen in which a local HTML page inside a WebView does the painting and a GL
 * view in an end drawer shows a 3D preview of the same skin. Java drives the page by loading
 * `javascript:` URLs, for example to set the tool, the colour, the body part or an undo step. The
 * page calls back through ResourceInterface, registered as "Android", to report picked colours,
 * strokes, load progress and the re-encoded image. Those callbacks feed the colour history
 * (mParse), the undo list (mDataList, tagged by countClick) and mMainBitmap, which is pushed to
 * the GL renderer. Fields marked @State survive recreation through Bridge: they are restored at
 * the start of onCreate and saved in onSaveInstanceState.
 */
package com.norlavik.skinsmasterforminecraft.ui.activities;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.appodeal.ads.Appodeal;
import com.norlavik.skinsmasterforminecraft.MyApp;
import com.norlavik.skinsmasterforminecraft.R;
import com.norlavik.skinsmasterforminecraft.data.database.EditSkins;
import com.norlavik.skinsmasterforminecraft.data.database.EditSkinsDao;
import com.norlavik.skinsmasterforminecraft.data.database.UploadSkins;
import com.norlavik.skinsmasterforminecraft.data.database.UploadSkinsDao;
import com.norlavik.skinsmasterforminecraft.data.managers.CacheEditManager;
import com.norlavik.skinsmasterforminecraft.ui.fragments.skinseditor.AdvancedColorPicker;
import com.norlavik.skinsmasterforminecraft.ui.fragments.skinseditor.ModelsSkins;
import com.norlavik.skinsmasterforminecraft.ui.fragments.skinseditor.OptionsSettings;
import com.norlavik.skinsmasterforminecraft.ui.viewholders.ColorViewHolder;
import com.norlavik.skinsmasterforminecraft.ui.views.skineditor.Backward;
import com.norlavik.skinsmasterforminecraft.ui.views.skineditor.ResourceInterface;
import com.norlavik.skinsmasterforminecraft.utils.Base64Util;
import com.norlavik.skinsmasterforminecraft.utils.ColorUtils;
import com.norlavik.skinsmasterforminecraft.utils.MyConfig;
import com.norlavik.skinsmasterforminecraft.utils.Randomer;
import com.norlavik.skinsmasterforminecraft.utils.getScreenXY;
import com.norlavik.skinsmasterforminecraft.utils.minecraftskinrender.BodyPart;
import com.norlavik.skinsmasterforminecraft.utils.minecraftskinrender.MinecraftSkinRenderer;
import com.norlavik.skinsmasterforminecraft.utils.minecraftskinrender.SkinGLSurfaceView;
import com.norlavik.skinsmasterforminecraft.utils.minecraftskinrender.SkinRender;
import com.github.florent37.viewtooltip.ViewTooltip;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.livefront.bridge.Bridge;

import icepick.State;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class SkinEditor extends AppCompatActivity {

    /**
     * Assigned the current instance in onCreate and never cleared in this class, so it keeps
     * pointing at the last editor that was created.
     */
    public static Activity fa;
    /**
     * Chooses which DAO onCreate opens, and therefore which table the save button updates. It is
     * read from the intent on every onCreate, so the intent value replaces any restored value.
     */
    @State
    boolean mType; // type: true - upload, false - edit
    /**
     * Set the first time the stroke count passes the random threshold. Because it is saved state,
     * the stroke-triggered interstitial is attempted at most once for this editor, even across
     * recreation.
     */
    @State
    boolean mShowAdOnce;
    @State
    boolean checkHeightScroll;
    @State
    boolean ifAppodealAds;
    /**
     * The current skin PNG as plain base64 with no data-URI prefix. onCreate decodes it,
     * onPageFinished sends it to the page, and getBitmapFromSkin replaces it after stripping the
     * 22-character prefix. It is mirrored in SharedPreferences under SAVED_BITMAP.
     */
    @State
    String mSkinBase64;
    /**
     * Taken from the "saved_hash_icon" extra. The save button uses it to find the database row
     * with unique(), and it is also the disk-cache key of the saved preview image.
     */
    @State
    String mHashIcon;
    /**
     * Picks alex.html or steve.html and the renderer model. It comes from the "type_of_skins"
     * extra when that extra is present; otherwise it is the negation of SkinRender.isSteveSkin on
     * the decoded bitmap.
     */
    @State
    boolean isAlex;
    /**
     * Tool mode: 0 pen, 1 brush, 2 bucket, 3 smart brush. It sets the tool icon in imageView6 and
     * decides which setter runs in onPageFinished and on a draw-button tap. Only mode 3 makes the
     * page callbacks step through colour bands.
     */
    @State
    int currentMode;
    /**
     * Index 0 to 11 of the body part shown on the page, with the mapping given in setStatePick.
     * After a page load it is sent again only when it is non-zero.
     */
    @State
    int statePick;
    /**
     * Colour history as ARGB ints, without duplicates because onClickBlock and setColorAdvanced
     * scan it before adding. ColorAdapter reads this list directly, so every change must be
     * followed by notifyDataSetChanged.
     */
    @State
    ArrayList<Integer> mParse;
    /**
     * Stroke counter. It tags undo entries, is shown in countText, shows the 3D-preview hint at 3
     * and gates the interstitial after about 200 strokes.
     */
    @State
    int countClick;
    /**
     * Undo entries from arrayOfPaint, each holding the stroke number, a cell name and a colour
     * string from the page. One undo step decrements countClick, replays every entry whose id
     * equals the new value, then removes those entries.
     */
    @State
    ArrayList<Backward> mDataList;
    /**
     * The active drawing colour. It starts as Color.RED and is changed by page picks, history taps
     * and setColorAdvanced.
     */
    @State
    int mCurrentColor;
    /**
     * Scratch flag for the duplicate scan in onClickBlock and setColorAdvanced. Each scan resets
     * it to false at the end, so it never carries over to the next colour.
     */
    boolean isHasColor;
    private ImageButton open3d;
    private ImageButton locker;
    private ColorAdapter mColorAdapter;
    private RecyclerView mRecycleView;
    private WebView webView;
    /**
     * True on large or larger screens; see isTablet.
     */
    private boolean mTablet;
    /**
     * True while rotation on the page is disabled. Only the locker button and setPen change it.
     */
    private boolean mRotationLocked;
    private TextView countText;
    private long idOfSkin;
    private String hashIcon;
    private String nameOfSkin;
    private ResourceInterface resourceInterface;
    /**
     * Set by pick and erase modes. The next draw-button tap consumes it and skips opening the
     * colour picker once, so returning to drawing from those tools does not pop up the picker.
     */
    private boolean afterPick;
    private SkinGLSurfaceView mGLSurfaceView;
    private DrawerLayout drawerLayout;
    private SharedPreferences sharedPreferences;
    private View selectedTool;
    private RoundCornerProgressBar loadingProgress;
    private double currentZoom = 25.0;
    private boolean ifRated;
    private boolean ifFirstLoad = false;
    private InterstitialAd mInterstitialAd;
    /**
     * Together with runnableGL this keeps the preview redrawing while the drawer is open, because
     * the GL view renders only when a frame is requested.
     */
    private Handler handlerGL = new Handler();
    private Bitmap mMainBitmap;
    private MinecraftSkinRenderer mRenderer;
    /**
     * Requests one frame and posts itself again after 1 ms, so frames keep being requested until
     * the runnable is removed. open3d starts it; closing the drawer and onDestroy remove it.
     */
    private Runnable runnableGL = new Runnable() {
        @Override
        public void run() {
            mGLSurfaceView.requestRender();
            handlerGL.postDelayed(runnableGL, 1);
        }
    };
    private View mCloseButton;
    private View mBackButton;
    private AdView mAdView;
    private View mSaveButton;
    private View mEraseButton;
    private View mDrawButton;
    private View mPickButton;
    private int countBack;
    /**
     * Position in ColorUtils.getColorBands(mCurrentColor) for the smart brush. It is reset by
     * touch start and touch end, and wraps at the STEP_SMART preference (default 8).
     */
    private int mCountColor;
    private RelativeLayout mChooseModel;
    private Handler loadingHandler = new Handler();
    private EditSkinsDao mEditDao;
    private UploadSkinsDao mUploadDao;
    private LinearLayout mColorHistory;
    private View currentColorView;
    public SkinEditor() {
        currentMode = 1;
        mCountColor = 0;
        statePick = 0;
        mParse = new ArrayList<>();
        countClick = 0;
        mDataList = new ArrayList<>();
        mCurrentColor = Color.RED;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before anything below reads the @State fields (currentMode, mParse, countClick,
        // mSkinBase64).
        Bridge.restoreInstanceState(this,savedInstanceState);
        setContentView(R.layout.skin_editor);
        sharedPreferences = MyApp.getSharedPreferences();

        Intent intent = getIntent();
        // On a fresh start the skin comes from the intent, and "from_other_b64" wins over
        // "base64_skin" when the external-app flag is set. On recreation the restored
        // mSkinBase64 is kept. In both cases it is plain base64 with no data-URI prefix.
        if (savedInstanceState == null) {
            mSkinBase64 = intent.getStringExtra("base64_skin");
            if (intent.getBooleanExtra("from_other_app_intent", false)) {
                mSkinBase64 = intent.getStringExtra("from_other_b64");
            }
        }

        // These two extras are read again on every creation, including recreation, so the intent
        // decides the type and the hash, not the restored state.
        mType = intent.getBooleanExtra("saved_type", false);
        mHashIcon = intent.getStringExtra("saved_hash_icon");

        // Only one of the two DAOs is created, and the save button uses the one matching mType.
        if (mType) {
            mUploadDao = MyApp.getDaoSession().getUploadSkinsDao();
        } else {
            mEditDao = MyApp.getDaoSession().getEditSkinsDao();
        }

        countText = (TextView) findViewById(R.id.textView);
        loadingProgress = (RoundCornerProgressBar) findViewById(R.id.progress_1);
        mColorHistory = (LinearLayout)findViewById(R.id.colorPanel);
        currentColorView = findViewById(R.id.View03);
        mTablet = isTablet(this);
        // A recreated editor rebuilds from restored state the views that a fresh start would set
        // through the page callbacks: the tool icon, the colour panel and swatch, and the stroke
        // counter.
        if (savedInstanceState != null) {
            ImageView imageView = (ImageView) findViewById(R.id.imageView6);

            switch (currentMode) {
                case 0:
                    imageView.setBackgroundResource(R.drawable.panel_pen);
                    break;
                case 1:
                    imageView.setBackgroundResource(R.drawable.panel_brush);
                    break;
                case 2:
                    imageView.setBackgroundResource(R.drawable.panel_pickup);
                    break;
                case 3:
                    imageView.setBackgroundResource(R.drawable.panel_brush_stars);
                    break;
            }

            if(mParse!=null&&mParse.size()!=0) {
                mColorHistory.setVisibility(View.VISIBLE);
                currentColorView.setBackgroundColor(mCurrentColor);
            }
            countText.setText(String.valueOf(countClick));
            // The counter text drops to size 8 once the count has four digits. For example, 999
            // stays at 10 and 1000 becomes 8. The same rule is repeated wherever countClick
            // changes.
            if (Integer.valueOf(countText.getText().toString()) > 999) {
                countText.setTextSize(8);
            } else {
                countText.setTextSize(10);
            }
        }

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.main_drawer);
        // Locked closed so a swipe cannot open the preview drawer; open3d opens it from code
        // instead.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        mChooseModel = (RelativeLayout)findViewById(R.id.chooseModel);
        ImageButton imageButtonClosePreview = (ImageButton) findViewById(R.id.imageButtonClosePreview);
        imageButtonClosePreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(Gravity.END, true);
            }
        });
        fa = this;
        loadingProgress.setProgressColor(Color.parseColor("#F84343"));
        loadingProgress.setProgressBackgroundColor(Color.parseColor("#66000000"));
        loadingProgress.setMax(100);
        loadingProgress.setProgress(0);

        mRecycleView = (RecyclerView)findViewById(R.id.colorItems);
        mColorAdapter = new ColorAdapter();
        mRecycleView.setAdapter(mColorAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(linearLayoutManager);
        // drag the color history panel with the finger
        mColorHistory.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_MOVE){
                    ViewGroup.MarginLayoutParams layoutParams=new ViewGroup.MarginLayoutParams(mColorHistory.getLayoutParams());
                    layoutParams.setMargins((int)event.getRawX()-mColorHistory.getWidth()/2,(int)event.getRawY()-mColorHistory.getHeight()/2,0,0);
                    RelativeLayout.LayoutParams relativeLayoutParams=new RelativeLayout.LayoutParams(layoutParams);
                    mColorHistory.setLayoutParams(relativeLayoutParams);
                }
                return true;
            }
        });
        mChooseModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // The sheet is given the current statePick. The commit allows state loss so a tap
                // arriving after state has been saved does not throw.
                Fragment current  = ModelsSkins.newInstance(statePick);
                ft.add(current, "models_skins");
                ft.commitAllowingStateLoss();
            }
        });

        mAdView = (AdView) findViewById(R.id.adViewEditBottom);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        // On Android O and later the GL view is visible only while the drawer is open. On every
        // version, closing the drawer stops the render loop.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mGLSurfaceView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mGLSurfaceView.setVisibility(View.GONE);
                }
                handlerGL.removeCallbacks(runnableGL);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        idOfSkin = intent.getLongExtra("id_of_current_edit_skin", -1);
        hashIcon = intent.getStringExtra("hash_icon");
        nameOfSkin = intent.getStringExtra("name_of_skin");

        open3d = (ImageButton) findViewById(R.id.imageButtonB);
        // Opening the drawer and posting runnableGL together start the continuous preview;
        // onDrawerClosed undoes the second step.
        open3d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.END);
                handlerGL.post(runnableGL);
                countBack += 1;
            }
        });

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // A new interstitial is requested after each one closes, so a later show call can find a
        // loaded ad.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        // The page calls these methods through the "Android" JavaScript bridge. Every callback
        // except getBitmapFromSkin and onTouchItem's band reset posts its UI and field work with
        // runOnUiThread.
        resourceInterface = new ResourceInterface(new ResourceInterface.MyBlockClickListener() {
            @Override
            public void onClickBlock(final String hex) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int color = Color.parseColor(hex);
                        currentColorView.setBackgroundColor(color);
                        mCurrentColor = color;
                        for(int i=0;i<mParse.size();i++){
                            if(mParse.get(i).equals(color)){
                                isHasColor=true;
                            }
                        }
                        if(!isHasColor) {
                            setAnimateColor();
                            mParse.add(color);
                            mColorAdapter.notifyDataSetChanged();
                            mColorHistory.setVisibility(View.VISIBLE);
                            mRecycleView.scrollToPosition(mParse.size()-1);
                        }
                        isHasColor=false;
                    }
                });

            }

            @Override
            public void getBitmapFromSkin(final String dataUri) {
                Bitmap bitmap = decodeBase64(dataUri);
                if (bitmap != null) {
                    mMainBitmap = bitmap;
                    mSkinBase64 = dataUri.substring(22);
                    SharedPreferences.Editor sp = sharedPreferences.edit();
                    sp.putString(MyConfig.SAVED_BITMAP, mSkinBase64);
                    sp.apply();
                    mRenderer.updateTexture(mMainBitmap);
                }
            }

            @Override
            public void arrayOfPaint(final String id, final String color) {
                // The page calls on its own thread; the undo list and counter are kept on the UI
                // thread, in the page's order.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Backward backward = new Backward();
                        // The entry is tagged with countClick as it is when the runnable runs, so
                        // strokes reported before the click counter increments are grouped under
                        // that stroke number for undo.
                        backward.id = countClick;
                        backward.name = id.toCharArray();
                        backward.color = color.toCharArray();
                        mDataList.add(backward);
                    }
                });
            }

            @Override
            public void onTouchEnd() {
                mCountColor = 0;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setColorToWebView(getMainColor());
                    }
                });
            }

            @Override
            public void onTouchItem(String id) {
                if (currentMode == 3) {
                    mCountColor = 0;
                    int newcolor = ColorUtils.getColorBands(getMainColor()).get(mCountColor);
                    mCountColor++;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setColorToWebView(newcolor);
                        }
                    });
                }
            }

            @Override
            public void onClickItem(final String id) {
                if (currentMode == 3) {
                    if (mCountColor >= sharedPreferences.getInt(MyConfig.STEP_SMART, 8)) {
                        mCountColor = 0;
                    }
                    final int newcolor = ColorUtils.getColorBands(getMainColor()).get(mCountColor);
                    mCountColor++;

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setColorToWebView(newcolor);
                        }
                    });

                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Every item click counts as one stroke, whatever the mode, so countClick
                        // is also the id that later arrayOfPaint entries get.
                        countClick += 1;
                        countText.setText(String.valueOf(countClick));
                        if (Integer.valueOf(countText.getText().toString()) > 999) {
                            countText.setTextSize(8);
                        } else {
                            countText.setTextSize(10);
                        }
                        // The 3D preview hint appears when the count reaches exactly 3 and only
                        // until the THREED_HELPER preference is set. Tapping the tooltip hides it
                        // and sets that preference.
                        if (countClick == 3) {
                            if (!sharedPreferences.getBoolean(MyConfig.THREED_HELPER, false)) {
                                ViewTooltip
                                        .on(open3d)
                                        .corner(30)
                                        .autoHide(false, 10)
                                        .color(ContextCompat.getColor(SkinEditor.this, R.color.grey_dark))
                                        .align(ViewTooltip.ALIGN.CENTER)
                                        .position(ViewTooltip.Position.LEFT)
                                        .text(getString(R.string.skin_preview_helper))
                                        .textColor(Color.WHITE)
                                        .withShadow(false)
                                        .show()
                                        .setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                v.setVisibility(View.GONE);
                                                SharedPreferences.Editor sp = sharedPreferences.edit();
                                                sp.putBoolean(MyConfig.THREED_HELPER, true);
                                                sp.apply();
                                            }
                                        });
                            }
                        }
                        // A new threshold between 200 and 220 is drawn on each click. The flag is
                        // set before the availability check, so if neither interstitial is loaded
                        // the one chance is still used up.
                        if (countClick > Randomer.getRandomFrom(200, 220) && !mShowAdOnce) {
                            mShowAdOnce = true;
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                                Appodeal.show(SkinEditor.this, Appodeal.INTERSTITIAL);
                            }
                        }
                    }
                });
            }

            @Override
            public void onLoaded(final int percent) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setInvisibleLoad(percent);
                    }
                });
            }
        });
        selectedTool = findViewById(R.id.editButton);
        ImageButton optionSetting = (ImageButton) findViewById(R.id.optionSetting);
        optionSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                Fragment current = new OptionsSettings();
                ft.add(current, "options_skins");
                ft.commitAllowingStateLoss();
            }
        });
        locker = (ImageButton) findViewById(R.id.locker);
        locker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mRotationLocked true means page rotation is disabled; each tap flips it and tells
                // the page.
                if (mRotationLocked) {
                    locker.setBackgroundResource(R.drawable.unlock);
                    mRotationLocked = false;
                    if (webView != null) {
                        webView.loadUrl("javascript:(function() { window.enabledRotate();})();");
                    }
                } else {
                    locker.setBackgroundResource(R.drawable.lock);
                    mRotationLocked = true;
                    if (webView != null) {
                        webView.loadUrl("javascript:(function() { window.disabledRotate();})();");
                    }
                }
            }
        });
        // mSkinBase64 must be plain base64 here; the data-URI form is only accepted by
        // decodeBase64.
        mMainBitmap = decodeBase64WithoutSubString(mSkinBase64);
        mGLSurfaceView = (SkinGLSurfaceView) findViewById(R.id.previewEdit);
        // An explicit extra wins over guessing from the bitmap's layout, which matters for skins
        // where the guess would pick the wrong model.
        if (intent.hasExtra("type_of_skins")) {
            isAlex = intent.getBooleanExtra("type_of_skins", false);
        } else {
            isAlex = !SkinRender.isSteveSkin(mMainBitmap);
        }
        // The renderer starts with running off; the saved preferences below then decide body,
        // overlay, running and background.
        mRenderer = new MinecraftSkinRenderer(this, R.raw.nullchar, isAlex);
        mRenderer.mCharacter.SetRunning(false);
        // An RGBA 8888 surface with a 16-bit depth buffer, placed on top of the window, lets the
        // preview draw over the drawer layout.
        mGLSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        mGLSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
        mGLSurfaceView.setZOrderOnTop(true);
        mGLSurfaceView.setRenderer(mRenderer, getResources().getDisplayMetrics().density);
        mGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        mGLSurfaceView.requestRender();
        // Keeping the EGL context across onStop/onStart avoids re-uploading the skin texture each
        // time the screen returns.
        mGLSurfaceView.setPreserveEGLContextOnPause(true);
        mRenderer.updateTexture(mMainBitmap);

        // Each display preference is applied here with the same defaults that the showBody,
        // showOverlay, showRun and showBackgroundColor setters write back: body and overlay on,
        // running off, plain background.
        if (sharedPreferences.getBoolean(MyConfig.SHOW_BODY, true)) {
            mRenderer.mCharacter.ResetRunForBody();
            ShowBody();
        } else {
            mRenderer.mCharacter.ResetRunForBody();
            HideBody();
        }
        if (sharedPreferences.getBoolean(MyConfig.SHOW_OVERLAY, true)) {
            mRenderer.mCharacter.ResetRunForBody();
            ShowBodyOverLay();
        } else {
            mRenderer.mCharacter.ResetRunForBody();
            HideBodyOverlay();
        }
        if (sharedPreferences.getBoolean(MyConfig.SHOW_RUN, false)) {
            mRenderer.mCharacter.SetRunning(true);
        } else {
            mRenderer.mCharacter.SetRunning(false);
        }
        if (sharedPreferences.getBoolean(MyConfig.SHOW_COLOR, false)) {
            mGLSurfaceView.setBackgroundColor(Color.parseColor(sharedPreferences.getString(MyConfig.SHOW_COLOR_CURRENT, "#F84343")));
        } else {
            mGLSurfaceView.setBackgroundColor(Color.parseColor("#F9F9F9"));
        }

        // Posted so the layout params exist. The drawer is then set to half the screen width,
        // rounded; for example 1080 becomes 540.
        navigationView.post(new Runnable() {
            @Override
            public void run() {
                DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) navigationView.getLayoutParams();
                params.width = (int) Math.round(getScreenXY.getWidth(SkinEditor.this) * 0.5);
                navigationView.setLayoutParams(params);
            }
        });

        mSaveButton = findViewById(R.id.saveButton);
        mBackButton = findViewById(R.id.backButton);
        mEraseButton = findViewById(R.id.eraseButton);
        mPickButton = findViewById(R.id.pickButton);
        mDrawButton = selectedTool;
        mCloseButton = findViewById(R.id.closeButton);
        setButtonClicker();

        // EXIT_WITHOUT_SAVE starts as true and is set to false only when the user confirms
        // leaving, in onBackPressed or through the close button. The current skin, hash and type
        // are stored alongside it.
        SharedPreferences.Editor sp = sharedPreferences.edit();
        sp.putString(MyConfig.SAVED_BITMAP, mSkinBase64);
        sp.putBoolean(MyConfig.EXIT_WITHOUT_SAVE, true);
        sp.putString(MyConfig.SAVED_HASH_ICON, mHashIcon);
        sp.putBoolean(MyConfig.SAVED_TYPE, mType);
        sp.apply();
        // This must run after resourceInterface is built, because that object is registered on the
        // page, and after isAlex is known, because isAlex picks the page.
        onWebViewInit();
        // Only a fresh start tries an interstitial, 1.5 seconds later, trying the first ad object
        // and then the other network.
        if (savedInstanceState == null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                        Appodeal.show(SkinEditor.this, Appodeal.INTERSTITIAL);
                    }
                }
            }, 1500);
        }
    }

    public int getMainColor() {
        return mCurrentColor;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // GL rendering follows visibility: resumed in onStart and paused in onStop.
        mGLSurfaceView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mGLSurfaceView.onPause();
    }

    private void loadBody(String whatLoad) {
        // The part name is appended to "set". For example, "leftarm" calls window.setleftarm() on
        // the page.
        webView.loadUrl("javascript:(function() { window.set" + whatLoad + "();})();");
    }

    /**
     * Only the RGB channels reach the page; alpha is dropped. For example, 0xFF3366CC becomes
     * rgb(51,102,204).
     */
    private void setColorToWebView(int color) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        webView.loadUrl("javascript:(function() { $('.miniColors-trigger').css('background-color', 'rgb("
                + red + "," + green + "," + blue + ")');})();");
    }

    /**
     * Marks only the fill button as selected and clears getcolor and erase. setBucket calls
     * setPenMode first, which also turns smartPainting off.
     */
    private void setFillMode() {
        webView.loadUrl("javascript:(function() { $('.button.paint').removeClass('selected');$('.button.color-dropper').removeClass('selected');$('.button.fill').addClass('selected');})();");
        webView.loadUrl("javascript:(function() { $.getcolor = false;$.erase = false;})();");
    }

    private void setSmartPainting() {
        webView.loadUrl("javascript:(function() { $('.button.paint').addClass('selected');$('.button.fill').removeClass('selected');$('.button.color-dropper').removeClass('selected');})();");
        webView.loadUrl("javascript:(function() { $.getcolor = false;$.erase = false;$.smartPainting = true;})();");
    }

    // Функция что бы сказать Webview что сейчас будет выбор цвета
    private void setPickColorMode() {
        webView.loadUrl("javascript:(function() { $('.button.paint').removeClass('selected');$('.button.fill').removeClass('selected');$('.button.color-dropper').addClass('selected');})();");
        webView.loadUrl("javascript:(function() { $.getcolor = true;$.erase = false;$.smartPainting = false;})();");
        afterPick = true;
    }

    // Функция что бы сказать Webview что сейчас будет выбор пера
    private void setPenMode() {
        webView.loadUrl("javascript:(function() { $('.button.paint').addClass('selected');$('.button.fill').removeClass('selected');$('.button.color-dropper').removeClass('selected');})();");
        webView.loadUrl("javascript:(function() { $.getcolor = false;$.erase = false;$.smartPainting = false;})();");
    }

    // Функция, которая приближает(увиличивает) модель
    private void ZoomIn() {
        if (currentZoom < 100) {
            currentZoom += 5.0;
        }
        webView.loadUrl("javascript:(function() { window.zoomIn(" + currentZoom + ");})();");
    }

    // Функция, которая удаляет(отдаляет) модель
    private void ZoomOut() {
        if (currentZoom > 10) {
            currentZoom -= 5.0;
        }
        webView.loadUrl("javascript:(function() { window.zoomIn(" + currentZoom + ");})();");
    }

    // Функция, которая сигнализирует что сейчас будет стирание
    private void EraseMode() {
        if (webView != null) {
            webView.loadUrl("javascript:(function() { window.disabledPen();$.getcolor = false;$.erase = true;$.smartPainting = false;})();");
            afterPick = true;
        }
    }

    // strips the 22-character "data:image/png;base64," prefix before decoding
    private static Bitmap decodeBase64(String dataUri) {
        Bitmap bitmap;
        // "data:image/png;base64," is exactly 22 characters, so substring(22) starts at the
        // payload. A string of 22 or fewer characters gives null instead of a bitmap.
        if (dataUri.length() > 22) {
            byte[] b = Base64.decode(dataUri.substring(22), Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
        } else {
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Expects the payload alone. BitmapFactory returns null when the decoded bytes are not an
     * image.
     */
    private static Bitmap decodeBase64WithoutSubString(String base64) {
        byte[] b = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    /**
     * Passes false for all six base parts; ShowBody passes true for the same six, and the overlay
     * pair does the same for the six overlay parts.
     */
    private void HideBody() {
        mRenderer.mCharacter.hideBodyPart(BodyPart.RIGHT_LEG, false);
        mRenderer.mCharacter.hideBodyPart(BodyPart.LEFT_LEG, false);
        mRenderer.mCharacter.hideBodyPart(BodyPart.LEFT_ARM, false);
        mRenderer.mCharacter.hideBodyPart(BodyPart.HEAD, false);
        mRenderer.mCharacter.hideBodyPart(BodyPart.BODY, false);
        mRenderer.mCharacter.hideBodyPart(BodyPart.RIGHT_ARM, false);
    }

    private void ShowBody() {
        mRenderer.mCharacter.hideBodyPart(BodyPart.RIGHT_LEG, true);
        mRenderer.mCharacter.hideBodyPart(BodyPart.LEFT_LEG, true);
        mRenderer.mCharacter.hideBodyPart(BodyPart.LEFT_ARM, true);
        mRenderer.mCharacter.hideBodyPart(BodyPart.HEAD, true);
        mRenderer.mCharacter.hideBodyPart(BodyPart.BODY, true);
        mRenderer.mCharacter.hideBodyPart(BodyPart.RIGHT_ARM, true);
    }

    private void HideBodyOverlay() {
        mRenderer.mCharacter.hideBodyPart(BodyPart.RIGHT_LEG_OVERLAY, false);
        mRenderer.mCharacter.hideBodyPart(BodyPart.LEFT_LEG_OVERLAY, false);
        mRenderer.mCharacter.hideBodyPart(BodyPart.LEFT_SLEEVE, false);
        mRenderer.mCharacter.hideBodyPart(BodyPart.HAT, false);
        mRenderer.mCharacter.hideBodyPart(BodyPart.JACKET, false);
        mRenderer.mCharacter.hideBodyPart(BodyPart.RIGHT_SLEEVE, false);
    }

    private void ShowBodyOverLay() {
        mRenderer.mCharacter.hideBodyPart(BodyPart.RIGHT_LEG_OVERLAY, true);
        mRenderer.mCharacter.hideBodyPart(BodyPart.LEFT_LEG_OVERLAY, true);
        mRenderer.mCharacter.hideBodyPart(BodyPart.LEFT_SLEEVE, true);
        mRenderer.mCharacter.hideBodyPart(BodyPart.HAT, true);
        mRenderer.mCharacter.hideBodyPart(BodyPart.JACKET, true);
        mRenderer.mCharacter.hideBodyPart(BodyPart.RIGHT_SLEEVE, true);
    }

    /**
     * The colour goes into $.fbc before $.br is called with the cell name, so the page restores
     * that cell with the stored colour. The char arrays from Backward are turned back into strings
     * here.
     */
    private void setBackward(char[] id, String color) {
        webView.loadUrl("javascript:(function() { $.fbc = '" + color + "';var cer = $('.cell."
                + String.valueOf(id) + "');$.br('" + String.valueOf(id) + "');})();");
    }

    @Override
    public void onBackPressed() {
        // An open preview drawer takes the back press first. Otherwise a dialog asks whether to
        // leave: yes clears EXIT_WITHOUT_SAVE and finishes without writing the skin to the
        // database, and no keeps editing.
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawers();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.edit_save_edit));
            builder.setPositiveButton(R.string.edit_yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    SharedPreferences.Editor sp = sharedPreferences.edit();
                    sp.putBoolean(MyConfig.EXIT_WITHOUT_SAVE, false);
                    sp.apply();
                    finish();
                }
            });
            builder.setNegativeButton(R.string.edit_no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

            builder.show();
        }
    }

    private void onWebViewInit() {
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollContainer(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // blocks touches until the editor page has finished loading
        webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // Registered before the page loads so its scripts can call Android from the start.
        webView.addJavascriptInterface(resourceInterface, "Android");
        if (!isAlex) {
            webView.loadUrl("file:///android_asset/steve.html");
        } else {
            webView.loadUrl("file:///android_asset/alex.html");
        }

        // When the page finishes loading, Java sends everything the page needs in order: the skin
        // image, the tool mode, the colour and, if non-zero, the body part.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Re-encoding with NO_WRAP puts the base64 on a single line, because a line break
                // would end the JavaScript string literal sent below.
                String skinBase64 = Base64.encodeToString(Base64.decode(mSkinBase64, Base64.DEFAULT), Base64.NO_WRAP);
                view.loadUrl("javascript:(function() { $('#SkinLoader').attr('src', 'data:image/png;base64,"
                        + skinBase64 + "');})();");
                switch (currentMode) {
                    case 0:
                        setPen();
                        break;
                    case 1:
                        setBrush();
                        break;
                    case 2:
                        setBucket();
                        break;
                    case 3:
                        setSmartBrush();
                        break;
                }
                setColorToWebView(getMainColor());
                if (statePick != 0) {
                    setStatePick(statePick);
                }

            }
        });
    }

    /**
     * The buttons use touch listeners: DOWN shows the pressed background, UP performs the action
     * and CANCEL restores it. selectedTool is the selected tool button and keeps the textlines2
     * background.
     */
    private void setButtonClicker() {
        // The draw button is the selected tool at start, so it begins with the selected
        // background.
        selectedTool.setBackgroundResource(R.drawable.textlines2);
        mSaveButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN: v.setBackgroundResource(R.drawable.textlines2); break;
                    case MotionEvent.ACTION_UP: {
                        if(selectedTool!=null){
                            selectedTool.setBackgroundResource(R.drawable.textlines2);
                        }
                        v.setBackgroundResource(R.drawable.textlines);
                        String format = new SimpleDateFormat(MyConfig.DATE_FORMAT).format(new Date());
                        // The row whose hash matches mHashIcon gets the current bitmap and a
                        // timestamp in the row type that mType selects.
                        if (mType) {
                            UploadSkins uploadSkins = mUploadDao.queryBuilder()
                                    .where(UploadSkinsDao.Properties.HashIcon.eq(mHashIcon))
                                    .unique();
                            uploadSkins.setLastUpdate(format);
                            uploadSkins.setSkin64(Base64Util.encodeBase64(mMainBitmap));
                            mUploadDao.update(uploadSkins);
                        } else {
                            EditSkins editSkins = mEditDao.queryBuilder()
                                    .where(EditSkinsDao.Properties.HashIcon.eq(mHashIcon))
                                    .unique();
                            editSkins.setLastUpdate(format);
                            editSkins.setSkin64(Base64Util.encodeBase64(mMainBitmap));
                            mEditDao.update(editSkins);
                        }
                        // A front and back preview of the skin is cached on disk under the same
                        // hash as the row.
                        new CacheEditManager(SkinEditor.this).saveBitmapToDiskCache(mHashIcon, SkinRender.overlay(SkinRender.renderBodyFront(mMainBitmap), SkinRender.renderBackFront(mMainBitmap)));
                        Toast toast = Toast.makeText(SkinEditor.this, getString(R.string.saved), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        // An interstitial is attempted 2 seconds after saving, unless the activity
                        // is already finishing by then.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!SkinEditor.this.isFinishing()) {
                                    if (mInterstitialAd.isLoaded()) {
                                        mInterstitialAd.show();
                                    } else if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                                        Appodeal.show(SkinEditor.this, Appodeal.INTERSTITIAL);
                                    }
                                }
                            }
                        }, 2000);
                    }; break;
                    case MotionEvent.ACTION_CANCEL: v.setBackgroundResource(R.drawable.textlines); break;
                }
                return true;
            }
        });
        final Handler undoHandler = new Handler();
        // repeats the undo step every 100 ms while the back button is held
        final Runnable repeater = new Runnable() {
            @Override
            public void run() {
                // An undo with no strokes left stops the repeater, because it returns before
                // posting itself again.
                if (countClick <= 0) {
                    return;
                }
                if (countClick > 0) {
                    countClick -= 1;
                }
                // Matching entries are sent to the page first; the second loop then removes them.
                for (int i = 0; i < mDataList.size(); i++) {
                    if (mDataList.get(i).id == countClick) {
                        setBackward(mDataList.get(i).name, String.valueOf(mDataList.get(i).color));
                    }
                }
                // Stepping a back after each removal keeps the element that moved into slot i from
                // being skipped.
                for (int i = 0; i < mDataList.size(); i++) {
                    if (mDataList.get(i).id == countClick) {
                        mDataList.remove(i);
                        i--;
                    }
                }
                // Back at zero the whole list is cleared, including entries whose id never
                // matched.
                if (countClick == 0) {
                    mDataList.clear();
                }
                countText.setText(String.valueOf(countClick));
                if (Integer.valueOf(countText.getText().toString()) > 999) {
                    countText.setTextSize(8);
                } else {
                    countText.setTextSize(10);
                }
                // The page is asked for its current image so that getBitmapFromSkin updates
                // mMainBitmap, the stored base64 and the 3D preview.
                webView.loadUrl("javascript:(function() { Android.getBitmapFromSkin($(\"#SkinImage\").attr(\"src\"));})();");
                undoHandler.postDelayed(this,100);
            }
        };
        // A long press starts the 100 ms undo repeater; UP and CANCEL stop it by clearing every
        // message on undoHandler, which carries only the repeater.
        final GestureDetector longPressDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener(){
            @Override
            public void onLongPress(MotionEvent e) {
                undoHandler.post(repeater);
            }
        });
        mBackButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setBackgroundResource(R.drawable.textlines2);
                        break;
                    case MotionEvent.ACTION_UP: {
                        if(selectedTool!=null){
                            selectedTool.setBackgroundResource(R.drawable.textlines2);
                        }
                        // A release first stops any running repeater and then undoes one more
                        // step, so a long press ends with one extra undo.
                        undoHandler.removeCallbacksAndMessages(null);
                        if (countClick > 0) {
                            countClick -= 1;
                        }
                        for (int i = 0; i < mDataList.size(); i++) {
                            if (mDataList.get(i).id == countClick) {
                                setBackward(mDataList.get(i).name, String.valueOf(mDataList.get(i).color));
                            }
                        }
                        for (int i = 0; i < mDataList.size(); i++) {
                            if (mDataList.get(i).id == countClick) {
                                mDataList.remove(i);
                                i--;
                            }
                        }
                        if (countClick == 0) {
                            mDataList.clear();
                        }
                        countText.setText(String.valueOf(countClick));
                        if (Integer.valueOf(countText.getText().toString()) > 999) {
                            countText.setTextSize(8);
                        } else {
                            countText.setTextSize(10);
                        }
                        webView.loadUrl("javascript:(function() { Android.getBitmapFromSkin($(\"#SkinImage\").attr(\"src\"));})();");
                        v.setBackgroundResource(R.drawable.textlines);
                    }; break;
                    case MotionEvent.ACTION_CANCEL: v.setBackgroundResource(R.drawable.textlines); undoHandler.removeCallbacksAndMessages(null); break;
                }
                // Every event goes to the detector so it can time and report the long press.
                return longPressDetector.onTouchEvent(event);
            }
        });
        mEraseButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN: v.setBackgroundResource(R.drawable.textlines2); break;
                    case MotionEvent.ACTION_UP: {
                        if(selectedTool!=null){
                            selectedTool.setBackgroundResource(R.drawable.textlines);
                        }
                        selectedTool=v;
                        // Pen mode is set first and erase mode last, so the page ends with erase
                        // on and smartPainting off.
                        setPenMode();
                        EraseMode();
                        v.setBackgroundResource(R.drawable.textlines2);
                    }; break;
                    case MotionEvent.ACTION_CANCEL: v.setBackgroundResource(R.drawable.textlines);  break;
                }
                return true;
            }
        });
        mPickButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN: v.setBackgroundResource(R.drawable.textlines2); break;
                    case MotionEvent.ACTION_UP: {
                        if(selectedTool!=null){
                            selectedTool.setBackgroundResource(R.drawable.textlines);
                        }
                        selectedTool=v;
                        setPickColorMode();
                        v.setBackgroundResource(R.drawable.textlines2);
                    }; break;
                    case MotionEvent.ACTION_CANCEL: v.setBackgroundResource(R.drawable.textlines); break;
                }
                return true;
            }
        });
        mDrawButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN: v.setBackgroundResource(R.drawable.textlines2); break;
                    case MotionEvent.ACTION_UP: {
                        if(selectedTool!=null){
                            selectedTool.setBackgroundResource(R.drawable.textlines);
                        }
                        selectedTool=v;

                        // Returning to the draw tool resends the current mode and colour, because
                        // pick and erase changed the page's flags.
                        switch (currentMode) {
                            case 0:
                                setPen();
                                break;
                            case 1:
                                setBrush();
                                break;
                            case 2:
                                setBucket();
                                break;
                            case 3 :
                                setSmartBrush();
                                break;
                        }

                        setColorToWebView(getMainColor());

                        // The picker opens only when not coming from pick or erase, and only if no
                        // fragment with the "colorpick" tag is already attached, so repeated taps
                        // do not stack pickers.
                        if (!afterPick) {
                            Fragment picker = getSupportFragmentManager().findFragmentByTag("colorpick");
                            if (picker == null) {
                                FragmentManager fm = getSupportFragmentManager();
                                FragmentTransaction ft = fm.beginTransaction();
                                Fragment current = new AdvancedColorPicker();
                                ft.add(current, "colorpick");
                                ft.commitAllowingStateLoss();
                            }
                        } else {
                            afterPick = false;
                        }
                        v.setBackgroundResource(R.drawable.textlines2);
                    }; break;
                    case MotionEvent.ACTION_CANCEL: v.setBackgroundResource(R.drawable.textlines); break;
                }
                return true;
            }
        });
        mCloseButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN: v.setBackgroundResource(R.drawable.textlines2); break;
                    case MotionEvent.ACTION_UP: {
                        // Shows the same leave-confirmation dialog as onBackPressed.
                        AlertDialog.Builder builder = new AlertDialog.Builder(SkinEditor.this);
                        builder.setTitle(getString(R.string.edit_save_edit));
                        builder.setPositiveButton(R.string.edit_yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                SharedPreferences.Editor sp = sharedPreferences.edit();
                                sp.putBoolean(MyConfig.EXIT_WITHOUT_SAVE, false);
                                sp.apply();
                                finish();
                            }
                        });
                        builder.setNegativeButton(R.string.edit_no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                        builder.show();
                        v.setBackgroundResource(R.drawable.textlines);
                    }; break;
                    case MotionEvent.ACTION_CANCEL: v.setBackgroundResource(R.drawable.textlines);  break;
                }
                return true;
            }
        });
    }

    private int getRandomFrom(int min, int max) {
        Random random = new Random();
        return random.nextInt((max - min) + 1) + min;
    }

    public void setInvisibleLoad(int percent) {
        // Progress is divided by 0.64. For example, 32 becomes 50 and 64 becomes 100. Above 99 the
        // bar hides, the touch blocker set in onWebViewInit is removed, and the body-parts hint is
        // shown once, 2 seconds later, unless PARTS_HELPER is set.
        double scaled = (percent / 0.64);
        loadingProgress.setProgress((int) scaled);
        if (scaled > 99) {
            loadingProgress.setVisibility(View.GONE);
            if (webView != null) {
                webView.setOnTouchListener(null);
            }
            if (!sharedPreferences.getBoolean(MyConfig.PARTS_HELPER, false)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!SkinEditor.this.isFinishing()) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ViewTooltip
                                            .on(mChooseModel)
                                            .corner(30)
                                            .autoHide(false, 10)
                                            .color(ContextCompat.getColor(SkinEditor.this, R.color.grey_dark))
                                            .position(ViewTooltip.Position.LEFT)
                                            .align(ViewTooltip.ALIGN.CENTER)
                                            .text(getString(R.string.bodyparts))
                                            .withShadow(false)
                                            .textColor(Color.WHITE)
                                            .show()
                                            .setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    v.setVisibility(View.GONE);
                                                    SharedPreferences.Editor sp = sharedPreferences.edit();
                                                    sp.putBoolean(MyConfig.PARTS_HELPER, true);
                                                    sp.apply();
                                                }
                                            });
                                }
                            }, 2000);
                        }
                    }
                });
            }
        }
    }

    public void setPen() {
        currentMode = 0;
        setPenMode();
        // Entering pen mode resets the lock flag and icon to unlocked; the page receives
        // window.enabledPen.
        if (mRotationLocked) {
            locker.setBackgroundResource(R.drawable.unlock);
            mRotationLocked = false;
        }
        findViewById(R.id.imageView6).setBackgroundResource(R.drawable.panel_pen);
        if (webView != null) {
            webView.loadUrl("javascript:(function() { window.enabledPen();$.smartPainting = false;})();");
        }
    }

    public void setBrush() {
        currentMode = 1;
        findViewById(R.id.imageView6).setBackgroundResource(R.drawable.panel_brush);
        if (webView != null) {
            // Brush mode is sent as one script that disables the pen, selects the paint button and
            // clears all three tool flags.
            webView.loadUrl("javascript:(function() { window.disabledPen();$('.button.paint').addClass('selected');$('.button.fill').removeClass('selected');$('.button.color-dropper').removeClass('selected');$.getcolor = false;$.erase = false;$.smartPainting = false;})();");
        }
    }

    public void setSmartBrush() {
        currentMode = 3;
        findViewById(R.id.imageView6).setBackgroundResource(R.drawable.panel_brush_stars);
        if (webView != null) {
            // The same as setBrush, except that smartPainting is set to true so the page works
            // with the band colours sent by the callbacks.
            webView.loadUrl("javascript:(function() { window.disabledPen();$('.button.paint').addClass('selected');$('.button.fill').removeClass('selected');$('.button.color-dropper').removeClass('selected');$.getcolor = false;$.erase = false;$.smartPainting = true;})();");
        }
    }

    public void setBucket() {
        currentMode = 2;
        // The order sets pen flags, then the fill selection, then enables the pen on the page.
        setPenMode();
        setFillMode();
        findViewById(R.id.imageView6).setBackgroundResource(R.drawable.panel_pickup);
        if (webView != null) {
            webView.loadUrl("javascript:(function() { window.enabledPen();$.getcolor = false;$.erase = false;$.smartPainting = false;})();");
        }
    }

    /**
     * Applies the choice to the renderer and stores it under the same preference that onCreate
     * reads, so the choice persists.
     */
    public void showBody(boolean show) {
        if (show) {
            mRenderer.mCharacter.ResetRunForBody();
            ShowBody();
        } else {
            mRenderer.mCharacter.ResetRunForBody();
            HideBody();
        }
        SharedPreferences.Editor sp = sharedPreferences.edit();
        sp.putBoolean(MyConfig.SHOW_BODY, show);
        sp.apply();
    }

    public void showOverlay(boolean show) {
        if (show) {
            mRenderer.mCharacter.ResetRunForBody();
            ShowBodyOverLay();
        } else {
            mRenderer.mCharacter.ResetRunForBody();
            HideBodyOverlay();
        }
        SharedPreferences.Editor sp = sharedPreferences.edit();
        sp.putBoolean(MyConfig.SHOW_OVERLAY, show);
        sp.apply();
    }

    public void showRun(boolean show) {
        if (show) {
            mRenderer.mCharacter.SetRunning(true);
        } else {
            mRenderer.mCharacter.SetRunning(false);
        }
        SharedPreferences.Editor sp = sharedPreferences.edit();
        sp.putBoolean(MyConfig.SHOW_RUN, show);
        sp.apply();
    }

    public void showBackgroundColor(boolean show) {
        if (show) {
            mGLSurfaceView.setBackgroundColor(Color.parseColor(sharedPreferences.getString(MyConfig.SHOW_COLOR_CURRENT, "#F84343")));
        } else {
            mGLSurfaceView.setBackgroundColor(Color.parseColor("#F9F9F9"));
        }
        SharedPreferences.Editor sp = sharedPreferences.edit();
        sp.putBoolean(MyConfig.SHOW_COLOR, show);
        sp.apply();
    }

    public void setCurrentColorBackgroundOptions(int colorRGB) {
        // Stored as six hex digits without alpha, while the view gets the full value. For example,
        // 0xFF112233 is stored as "#112233".
        String colorHex = String.format("#%06X", (0xFFFFFF & colorRGB));
        SharedPreferences.Editor sp = sharedPreferences.edit();
        sp.putString(MyConfig.SHOW_COLOR_CURRENT, colorHex);
        sp.apply();
        mGLSurfaceView.setBackgroundColor(colorRGB);
    }

    private void disableAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdView != null) {
                    mAdView.pause();
                    mAdView.setEnabled(false);
                    mAdView.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        handlerGL.removeCallbacks(runnableGL);
        super.onDestroy();
        Bridge.clear(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void makeAnimateRotate(final View v, final int mode) {
        if (mode == 0) {
            if (mTablet) {
                v.animate().rotation(0).start();
            } else {
                v.animate().rotation(-90).start();
            }
        } else if (mode == 2) {
            if (mTablet) {
                v.animate().rotation(-180).start();
            } else {
                v.animate().rotation(90).start();
            }
        } else if (mode == 1) {
            if (mTablet) {
                v.animate().rotation(-90).start();
            } else {
                v.animate().rotation(-180).start();
            }
        } else if (mode == 3) {
            if (mTablet) {
                v.animate().rotation(-270).start();
            } else {
                v.animate().rotation(0).start();
            }
        }
    }

    private void rotateGlSurfaceView(final int mode) {
        if (mode == 0) {
            if (mTablet) {
                mGLSurfaceView.mRenderer.setmRotate(0);
                mGLSurfaceView.setRotateMode(0);
            } else {
                mGLSurfaceView.mRenderer.setmRotate(90);
                mGLSurfaceView.setRotateMode(1);
            }
        } else if (mode == 2) {
            if (mTablet) {
                mGLSurfaceView.mRenderer.setmRotate(180);
                mGLSurfaceView.setRotateMode(3);
            } else {
                mGLSurfaceView.mRenderer.setmRotate(-90);
                mGLSurfaceView.setRotateMode(2);
            }
        } else if (mode == 1) {
            if (mTablet) {
                mGLSurfaceView.mRenderer.setmRotate(90);
                mGLSurfaceView.setRotateMode(1);
            } else {
                mGLSurfaceView.mRenderer.setmRotate(-180);
                mGLSurfaceView.setRotateMode(3);
            }
        } else if (mode == 3) {
            if (mTablet) {
                mGLSurfaceView.mRenderer.setmRotate(270);
                mGLSurfaceView.setRotateMode(2);
            } else {
                mGLSurfaceView.mRenderer.setmRotate(0);
                mGLSurfaceView.setRotateMode(0);
            }
        }
    }

    private boolean isTablet(Context context) {
        // Large and xlarge screen layouts count as tablets.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Same history rule as onClickBlock, but this path also sends the colour to the page and skips
     * the panel animation.
     */
    public void setColorAdvanced(int color) {
        currentColorView.setBackgroundColor(color);
        mCurrentColor = color;
        setColorToWebView(color);

        for(int i=0;i<mParse.size();i++){
            if(mParse.get(i).equals(color)){
                isHasColor=true;
            }
        }
        if(!isHasColor) {
            mParse.add(color);
            mColorAdapter.notifyDataSetChanged();

            mColorHistory.setVisibility(View.VISIBLE);
            mRecycleView.scrollToPosition(mParse.size()-1);
        }
        isHasColor=false;
    }

    /**
     * Numbers 0 to 11 map to the six base parts and then their overlays. Any other number is still
     * stored, but only resets the camera.
     */
    public void setStatePick(int number) {
        statePick = number;
        switch (number) {
            case 0:
                loadBody("head");
                break;
            case 1:
                loadBody("body");
                break;
            case 2:
                loadBody("leftarm");
                break;
            case 3:
                loadBody("rightarm");
                break;
            case 4:
                loadBody("leftleg");
                break;
            case 5:
                loadBody("rightleg");
                break;
            case 6:
                loadBody("headoverlay");
                break;
            case 7:
                loadBody("bodyoverlay");
                break;
            case 8:
                loadBody("leftarmoverlay");
                break;
            case 9:
                loadBody("rightarmoverlay");
                break;
            case 10:
                loadBody("leftlegoverlay");
                break;
            case 11:
                loadBody("rightlegoverlay");
                break;
            default:
                break;
        }
        if (webView != null) {
            webView.loadUrl("javascript:(function() { window.resetCamera();})();");
        }
    }

    /**
     * The adapter has no list of its own and reads mParse on every call.
     */
    class ColorAdapter extends RecyclerView.Adapter<ColorViewHolder> {
        @Override
        public ColorViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.element_color, viewGroup, false);
            return new ColorViewHolder(layoutView, new ColorViewHolder.IMyViewHolderClicks() {
                @Override
                public void onClickColor(int clickedPosition, View itemView) {
                    // Picking a colour from history makes it current and sends it to the page,
                    // without changing the history order.
                    int color = mParse.get(clickedPosition);
                    currentColorView.setBackgroundColor(color);
                    setColorToWebView(color);
                    mCurrentColor = color;
                    PropertyValuesHolder scaleY=PropertyValuesHolder.ofFloat(View.SCALE_Y,0f,1f);
                    PropertyValuesHolder scaleX=PropertyValuesHolder.ofFloat(View.SCALE_X,0f,1f);
                    ObjectAnimator animator=ObjectAnimator.ofPropertyValuesHolder(itemView,scaleX,scaleY);
                    animator.setDuration(200);
                    animator.start();
                    setAnimateColor();
                }

                @Override
                public void onClickLong(final int clickedPosition) {
                    new AlertDialog.Builder(layoutView.getContext())
                            .setMessage(R.string.delete_color)
                            .setPositiveButton(R.string.edit_yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // clickedPosition is an int, so this removes by index rather
                                    // than by value. When the last colour is removed the panel
                                    // hides.
                                    mParse.remove(clickedPosition);
                                    if(mParse.size()==0){
                                        mColorHistory.setVisibility(View.INVISIBLE);
                                    }
                                    notifyDataSetChanged();
                                    dialog.dismiss();
                                }
                            }).setNegativeButton(R.string.edit_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();

                }
            });
        }

        @Override
        public void onBindViewHolder(ColorViewHolder colorViewHolder, int position) {
            GradientDrawable colorDrawable=(GradientDrawable) colorViewHolder.mColor.getBackground();
            int color = mParse.get(position);
            colorDrawable.setColor(color);
        }

        public void setItems(ArrayList<Integer> items) {
            // Replaces the history list without notifying the view.
            mParse = items;
        }

        @Override
        public int getItemCount() {
            return mParse != null ? mParse.size() : 0;
        }
    }

    public void setAnimateColor(){
        // The swatch shrinks from 1.5 times its size back to normal over 200 ms.
        PropertyValuesHolder scaleY=PropertyValuesHolder.ofFloat(View.SCALE_Y,1.5f,1f);
        PropertyValuesHolder scaleX=PropertyValuesHolder.ofFloat(View.SCALE_X,1.5f,1f);
        ObjectAnimator animator=ObjectAnimator.ofPropertyValuesHolder(currentColorView,scaleX,scaleY);
        animator.setDuration(200);
        animator.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public int getCurrentMode() {
        return currentMode;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Bridge stores the @State fields here; onCreate restores them and onDestroy clears them.
        Bridge.saveInstanceState(this, outState);
    }
}
