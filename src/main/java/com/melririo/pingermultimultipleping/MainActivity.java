/*
 * Runs the app's single screen: a toolbar and navigation drawer over a frame that holds one ping
 * fragment at a time, a banner ad, an interstitial ad, and two overlays for the splash and the
 * start confirmation. On a first launch, onCreate puts TabbedActivity in the frame and starts a 7
 * s splash timer. The confirm button starts the Background service. Choosing a ping item in the
 * drawer cancels every ping class, swaps the fragment after 3 s and covers the screen with the
 * loading overlay for those 3 s. A double back press or onDestroy tears everything down: pings,
 * the Background wake lock, notifications, the splash timer and the cache.
 */
package com.melririo.pingermultimultipleping;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.io.File;

import unnamed.fx;

/**
 * The tab listener is registered here but only onTabSelected does anything, and it moves viewPager
 * to the tab's position.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
		android.app.ActionBar.TabListener
   
{
	public static boolean SEKALISAJA;
	public static int nilaigantian;
	public static float waktupingberapa;
	/**
	 * Set to 0 each time a ping screen is chosen from the drawer.
	 */
	public static int totalping;
    public static String number_waktu;
	
	private android.app.ActionBar actionBar;
	
	/*----------TAB-----------*/
	private ViewPager viewPager;
	Fragment fragment;
	/**
	 * Set by the first back press and cleared by a handler 1000 ms later, so only a second press
	 * within that second exits.
	 */
	boolean doubleBackToExitPressedOnce = false;
	
	public static boolean keloadquotes;
	/**
	 * Loaded in onCreate and reloaded each time it closes, so a fresh ad is ready for the next
	 * show call.
	 */
	private PublisherInterstitialAd interstitial;
	private PublisherAdRequest publisherAdRequest;
	private AdView mAdView; 
	
	/*UNTUK DRAWER / SIDEBAR*/
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private CharSequence mDrawerTitle;
    private CharSequence mTitle;
    private String[] mDrawerItmes;
    private ListView mDrawerList;
	
	RelativeLayout loadingawal;
	RelativeLayout konfirmasi;
	Button btnkonfirmasi;
    String linkrate;
	
	public static boolean loadingpasAWAL;
	public boolean bisamuncul;
	
	/**
	 * Cleared in onDestroy only when it still points at the instance being destroyed, so a newer
	 * instance's reference is kept.
	 */
	public static Context context;
	
	/**
	 * Reset to 0 on both exit paths and on every ping-screen selection.
	 */
	public static int superad;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState); 
        setContentView(R.layout.activity_main); 
        Toolbar toolbar = findViewById(R.id.toolbar); 
        setSupportActionBar(toolbar); 
        DrawerLayout drawer = findViewById(R.id.drawer_layout); 
        NavigationView navigationView = findViewById(R.id.nav_view); 
    
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close); 
        drawer.setDrawerListener(toggle); toggle.syncState(); 
        navigationView.setNavigationItemSelectedListener(this); 
		// A static reference to this activity is kept until it is destroyed. The click listener and
		// deleteCache calls go through it.
		context=MainActivity.this;
		
		// After recreation the fragment manager restores the previous fragment itself, and
		// replacing it here would throw the restored screen away.
		if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, new TabbedActivity()).commit();
        }
		
		String unitint = getString(R.string.unit_interstitial);
		interstitial = new PublisherInterstitialAd(MainActivity.this);
		interstitial.setAdUnitId(unitint);
		publisherAdRequest = new PublisherAdRequest.Builder().build();
		interstitial.loadAd(publisherAdRequest);
		
		// An interstitial can be shown only once per load, so a new request is made as soon as the
		// shown one is closed.
		interstitial.setAdListener(new AdListener()
		{
			@Override
			public void onAdClosed()
			{
				interstitial.loadAd(new PublisherAdRequest.Builder().build());
			}
		});
		
		mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		
		mAdView.loadAd(adRequest);
		mAdView.setVisibility(View.VISIBLE);
		
		loadingawal=findViewById(R.id.loadingawal);	
		konfirmasi=findViewById(R.id.konfirmasiawal);
		btnkonfirmasi=findViewById(R.id.buttonon);
		
		final String appPackageName = getPackageName();
	    // Kept for the rate item in the drawer, which opens this store page.
	    linkrate="https://play.google.com/store/apps/details?id=" + appPackageName;
		
		bisamuncul=true;
		// Starting the ping service also shows the 3 s loading overlay and hides the confirmation
		// panel, so the button cannot be pressed again in this instance.
		btnkonfirmasi.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
			Intent backgroud_batre;
			
				backgroud_batre = new Intent(context,
						 Background.class);
					backgroud_batre.putExtra("MULTI","PING");
					 
					// From Android O on, a service started from here must go through
					// startForegroundService, and startService is used only on older versions.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(backgroud_batre);
					} else {
                        startService(backgroud_batre);
					}
					
			
			
				if (fx.a()) interstitial.show();
			LOADINGAKTIF();
			konfirmasi.setVisibility(RelativeLayout.GONE);
		} });
		
		// loadingpasAWAL is static, so it outlives a recreated activity in the same process. Once
		// the 7 s splash has finished, later onCreate calls hide both overlays at once. It is
		// cleared again on double-back exit and in onDestroy, unless the activity is only recreated.
		if (loadingpasAWAL) {
		loadingawal.setVisibility(RelativeLayout.GONE);
		konfirmasi.setVisibility(RelativeLayout.GONE);	
		} else	{
		  // Background.hitungmundur is reset to 0 only on this first-splash path, and again on
		  // both exit paths.
		  Background.hitungmundur = 0;		
		  // Interval and duration are both 7000 ms, so the timer simply fires onFinish once after
		  // 7 s. It is kept in the static field so that either exit path can cancel it.
		  timer = new CountDownTimer(7000, 7000) { 
        					public void onTick(long millisUntilFinished) { }
        					public void onFinish() { 
								try { 
									loadingawal.setVisibility(RelativeLayout.GONE);
									loadingpasAWAL=true;
								} catch(Exception e) {  } } }.start(); }
			   

		}
	
	void callagain() {  }
	
    
	
	/**
	 * A back press closes an open drawer first. Otherwise the first press only arms the exit flag,
	 * and a second press within 1000 ms runs the full teardown.
	 */
	@Override
	public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else if (doubleBackToExitPressedOnce) {
            
			Background.hitungmundur=0;
			superad=0;
			deleteCache(context);
			
			
			// The null check and the reset to null together make sure the wake lock is released at
			// most once, even if onDestroy runs the same block afterwards.
			if (Background.wakeLock != null) {
			Background.wakeLock.release(); 	
			Background.wakeLock=null;  
			}
		
                	NotificationManager notificationManager = (NotificationManager)
							getSystemService(NOTIFICATION_SERVICE);
                	notificationManager.cancelAll();	
					
					CANCELALLPING();
					// Clearing the flag means the next launch in this process shows the 7 s splash
					// and the confirmation again.
					loadingpasAWAL=false;
					timer.cancel();
                		finish();
			super.onBackPressed(); 
				
         } else {
            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Press double back to exit", Toast.LENGTH_SHORT).show();
			
			
			
            // The flag is dropped after 1000 ms, so a press after that counts as a new first
            // press.
            new Handler().postDelayed(new Runnable() { @Override public void run() { doubleBackToExitPressedOnce = false; } }, 1000);
        } }
	
	/**
	 * Shows the loading overlay and hides it 3 s later, the same delay the GANTIke methods use for
	 * their fragment swap. Each call starts its own timer, so with calls at 0 s and 2 s the first
	 * timer hides the overlay at 3 s.
	 */
	public void LOADINGAKTIF() {
		loadingawal.setVisibility(RelativeLayout.VISIBLE);
		 
		new CountDownTimer(3000, 3000) {
        					public void onTick(long millisUntilFinished) {
									
							}
							
        					public void onFinish() {
							loadingawal.setVisibility(RelativeLayout.GONE);	
        					} }.start();
	
	
	
	
	}

	
	@Override
	public void onDestroy() {
	  // A configuration change only recreates the activity: pings, wake lock, notification and the
	  // finished splash carry over to the new one.
	  if (isChangingConfigurations()) { super.onDestroy(); return; }
      // This is the same teardown as the double-back exit, so pings, the wake lock and
      // notifications are stopped however the activity ends for good.
      deleteCache(context);
	  Background.hitungmundur=0;
	  superad=0;
	  if (Background.wakeLock != null) {
			Background.wakeLock.release(); 	
			Background.wakeLock=null;  
			}
		loadingpasAWAL=false;
		// timer is static, so this cancels the splash timer even if it was started by an earlier
		// instance.
		timer.cancel();
		CANCELALLPING();
		NotificationManager notificationManager =
			(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notificationManager.cancelAll();
		if (context == MainActivity.this) context = null;
		super.onDestroy();
	}

	/**
	 * Holds the 7 s splash timer. It is assigned only when onCreate runs the splash branch.
	 */
	public static CountDownTimer timer;
	
	public void onResume()
	{
		super.onResume();
		
	}

	public void onPause()
	{
		super.onPause();
	
	}

	/**
	 * Empties the internal cache and the external cache folder. Any exception is only printed, so
	 * the exit paths that call this carry on.
	 */
	public static void deleteCache(Context context)
	{
		try
		{
			File dir = context.getCacheDir();
			// getExternalCacheDir can return null when external storage is not available, and
			// deleteDir returns false for null without doing anything.
			File dir2 = context.getExternalCacheDir();
			deleteDir(dir);
			deleteDir(dir2);
		}
		catch (Exception e)
		{ e.printStackTrace(); }
	}


	/**
	 * Deletes depth-first, because File.delete removes a directory only once it is empty. For a
	 * folder with files a and b, it deletes a, then b, then the folder itself. The first child
	 * that fails stops the walk and gives false, leaving the remaining entries and the folder in
	 * place.
	 */
	public static boolean deleteDir(File dir)
	{
		if (dir != null && dir.isDirectory())
		{
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++)
			{
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success)
				{
					return false;
				}
			}
			return dir.delete();
		}
		else if (dir != null && dir.isFile())
		{
			return dir.delete();
		}
		else
		{
			// Reached for null or for a path that no longer exists.
			return false;
		}
	}
	
	/**
	 * The 3000 ms delay matches the 3000 ms loading overlay from LOADINGAKTIF, so the fragment
	 * swap happens while the overlay covers the screen. The commit is allowed after the state is
	 * saved, so the swap also happens while the app is in the background; other exceptions are
	 * swallowed, so a swap that fails leaves the old fragment shown.
	 */
	void GANTIkeMULTI()
	{
		new CountDownTimer(3000, 3000) {
			public void onTick(long millisUntilFinished) {}
			public void onFinish() {
				try {
					fragment = new TabbedActivity();
					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commitAllowingStateLoss();

				}
				catch (Exception e) {}
			}
		}.start();
	}
	
	/**
	 * Works like GANTIkeMULTI and differs only in the fragment class it puts in frame_container.
	 * The same holds for each GANTIke method that follows.
	 */
	void GANTIkeMULTI2()
	{
		new CountDownTimer(3000, 3000) {
			public void onTick(long millisUntilFinished) {}
			public void onFinish() {
				try {
					fragment = new TabbedActivity2();
					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commitAllowingStateLoss();
				}
				catch (Exception e) {}
			}
		}.start();
	}
	void GANTIkeMULTI3()
	{
		new CountDownTimer(3000, 3000) {
			public void onTick(long millisUntilFinished) {}
			public void onFinish() {
				try {
					fragment = new TabbedActivity3();
					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commitAllowingStateLoss();
				}
				catch (Exception e) {}
			}
		}.start();
	}
	
	void GANTIkeMULTI4()
	{
		new CountDownTimer(3000, 3000) {
			public void onTick(long millisUntilFinished) {}
			public void onFinish() {
				try {
					fragment = new TabbedActivity4();
					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commitAllowingStateLoss();
				}
				catch (Exception e) {}
			}
		}.start();
	}
	
	void GANTIkeBRUST()
	{
		new CountDownTimer(3000, 3000) {
			public void onTick(long millisUntilFinished) {}
			public void onFinish() {
				try {
					fragment = new multiping_burst();
					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commitAllowingStateLoss();
				}
				catch (Exception e) {}
			}
		}.start();
	}
	
	void GANTIkeBRUST2()
	{
		new CountDownTimer(3000, 3000) {
			public void onTick(long millisUntilFinished)
			{}
			public void onFinish() {
				try {
					fragment = new multiping_burst2();
					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commitAllowingStateLoss();
				}
				catch (Exception e) {}
			}
		}.start();
	}
	void GANTIkeBRUST3()
	{
		new CountDownTimer(3000, 3000) {
			public void onTick(long millisUntilFinished) {}
			public void onFinish() {
				try {
					fragment = new multiping_burst3();
					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commitAllowingStateLoss();
				}
				catch (Exception e) {}
			}
		}.start();
	}

	void GANTIkeBRUST4()
	{
		new CountDownTimer(3000, 3000) {
			public void onTick(long millisUntilFinished) {}
			public void onFinish() {
				try {
					fragment = new multiping_burst4();
					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commitAllowingStateLoss();
				}
				catch (Exception e) {}
			}
		}.start();
	}
	void GANTIkeBRUST5()
	{
		new CountDownTimer(3000, 3000) {
			public void onTick(long millisUntilFinished) {}
			public void onFinish() {
				try {
					fragment = new multiping_burst5();
					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commitAllowingStateLoss();
				}
				catch (Exception e) {}
			}
		}.start();
	}
	void GANTIkeBRUST6()
	{
		new CountDownTimer(3000, 3000) {
			public void onTick(long millisUntilFinished) {}
			public void onFinish() {
				try {
					fragment = new multiping_burst6();
					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commitAllowingStateLoss();
				}
				catch (Exception e) {}
			}
		}.start();
	}

	
	
	
	
	
	
	
	
	/**
	 * Called before every drawer-driven screen change and on both exit paths. Each ping class gets
	 * its cancelled flag set to true and its cancel method called.
	 */
	public void CANCELALLPING()
	{
		Ping.cancelled = true;
		Ping.cancel();
		PingAz.cancelled = true;
		PingAz.cancel();
		PingBz.cancelled = true;
		PingBz.cancel();
		PingCz.cancelled = true;
		PingCz.cancel();
		PingDz.cancelled = true;
		PingDz.cancel();
		PingEz.cancelled = true;
		PingEz.cancel();
		PingFz.cancelled = true;
		PingFz.cancel();
		PingGz.cancelled = true;
		PingGz.cancel();
		PingHz.cancelled = true;
		PingHz.cancel();
		PingIz.cancelled = true;
		PingIz.cancel();
		PingJz.cancelled = true;
		PingJz.cancel();
		PingKz.cancelled = true;
		PingKz.cancel();
		PingLz.cancelled = true;
		PingLz.cancel();
		PingMz.cancelled = true;
		PingMz.cancel();
		PingNz.cancelled = true;
		PingNz.cancel();
		PingOz.cancelled = true;
		PingOz.cancel();
		PingPz.cancelled = true;
		PingPz.cancel();
		PingQz.cancelled = true;
		PingQz.cancel();
		PingRz.cancelled = true;
		PingRz.cancel();
		PingSz.cancelled = true;
		PingSz.cancel();
		PingTz.cancelled = true;
		PingTz.cancel();
		PingCek.cancelled = true;
		PingCek.cancel();
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Opens a share chooser with a plain-text link to this app's store page, built from
		// getPackageName.
		if (id == R.id.action_settings) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "Sharing URL");
			intent.putExtra(Intent.EXTRA_TEXT, "Download here : https://play.google.com/store/apps/details?id=" + getPackageName());
			startActivity(Intent.createChooser(intent, "Share URL"));
		}

		// The dialog cannot be cancelled by touching outside it or pressing back, so only CLOSE
		// dismisses it.
		if (id == R.id.action_info) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					MainActivity.this);

			alertDialogBuilder.setTitle("LIST DNS/IP ADDRESS");
			alertDialogBuilder
				.setMessage(" Google DNS : 8.8.8.8 / 8.8.4.4 \n\n Open DNS : 208.67.222.222 / 208.67.220.220 \n\n Cloudflare DNS : 1.1.1.1 / 1.0.0.1 \n\n Norton DNS : 198.153.192.1 / 198.153.194.2 \n\n EasyDNS : 205.210.42.205 / 64.68.200.200 ")
				.setCancelable(false)
				.setPositiveButton("CLOSE", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						
						dialog.cancel();
					}
				});
			
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
		
		
		// The superclass handles any item this method does not match and gives its result, so a
		// share or info item still returns whatever the superclass returns.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Every ping item follows the same order: reset totalping, cancel all pings, schedule the 3 s
	 * fragment swap, show the 3 s overlay, reset superad and maybe show the interstitial. The two
	 * store items open links without touching pings or fragments.
	 */
	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId(); 
		if (id == R.id.nav_multiping) { 
			
			// The pings are cancelled before the swap is scheduled, so during the 3 s overlay none
			// of the previous screen's ping classes is left uncancelled.
			totalping=0;
			CANCELALLPING();
			GANTIkeMULTI();
			LOADINGAKTIF();
			
			superad=0;
				if (fx.a()) interstitial.show();
		} 
		
		else if (id == R.id.nav_multiping2) {
			
			totalping=0;
			CANCELALLPING();
			GANTIkeMULTI2();
			LOADINGAKTIF();
			
			superad=0;
				if (fx.a()) interstitial.show();
			
		} 
		else if (id == R.id.nav_multiping3) {
			totalping=0;
			CANCELALLPING();
			GANTIkeMULTI3();
			LOADINGAKTIF();
			
			superad=0;
				if (fx.a()) interstitial.show();
			
		}  
		else if(id == R.id.nav_multiping4) {
			totalping=0;
			CANCELALLPING();
			GANTIkeMULTI4();
			LOADINGAKTIF();
			
			superad=0;
				if (fx.a()) interstitial.show();
			
		}
		else if(id == R.id.nav_burstping) {
			totalping=0;
			CANCELALLPING();
			GANTIkeBRUST();
			LOADINGAKTIF();
			
			superad=0;
				if (fx.a()) interstitial.show();
			
		}
		else if(id == R.id.nav_burstping2) {
			totalping=0;
			CANCELALLPING();
			GANTIkeBRUST2();
			LOADINGAKTIF();
			
			superad=0;
				if (fx.a()) interstitial.show();
			
		}
		else if(id == R.id.nav_burstping3) {
			totalping=0;
			CANCELALLPING();
			GANTIkeBRUST3();
			LOADINGAKTIF();
			
			superad=0;
				if (fx.a()) interstitial.show();
			
		}
		else if(id == R.id.nav_burstping4) {
			totalping=0;
			CANCELALLPING();
			GANTIkeBRUST4();
			LOADINGAKTIF();
			
			superad=0;
				if (fx.a()) interstitial.show();
			
		}
		else if(id == R.id.nav_burstping5) {
			totalping=0;
			CANCELALLPING();
			GANTIkeBRUST5();
			LOADINGAKTIF();
			
			superad=0;
				if (fx.a()) interstitial.show();
			
		}
		else if(id == R.id.nav_burstping6) {
			totalping=0;
			CANCELALLPING();
			GANTIkeBRUST6();
			LOADINGAKTIF();
			
			superad=0;
				if (fx.a()) interstitial.show();
			
		}
		else if(id == R.id.nav_buypro) {
			
			// Opens a fixed store page in whatever app handles ACTION_VIEW for that link.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.melririo.pingermultipro"));
			startActivity(intent); 
		}
		else if (id == R.id.nav_rate) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkrate));
            startActivity(intent);
		} 
		
		// fragment is assigned only inside the delayed swap timers. At this point it still holds
		// the fragment from the previous swap, or null before the first swap, and it is committed
		// again right away. The newly chosen screen replaces it 3 s later.
		if (fragment != null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
		}
		
		// The drawer is closed for every item, including the store links.
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
		return true;
	}
	

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
		
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// show respected fragment view
		viewPager.setCurrentItem(tab.getPosition());
		
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		
	}

	/**
	 * Writes 2 under semiPersistantFlag into every saved state.
	 */
	@Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("semiPersistantFlag", 2);
    }
	 
    /**
     * A restored value of 2 is overwritten with 0 in the restored bundle. The activity's own
     * fields are not changed.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.getLong("semiPersistantFlag") == 2)
        {
            savedInstanceState.putLong("semiPersistantFlag", 0);
        }
    }
	
}
