/*
 * Static bridge between the Cocos2d-x game's native code and Android: banner and interstitial ads,
 * leaderboard sign-in and scores, store and web links, sharing, file copies and device queries.
 * initData or initDataNoAd must run first, because they store the activity and frame layout that
 * almost every other method reads from static fields, and they create the game-services helper. Ad
 * calls stay inert until outside code sets the two completion flags through
 * setIsAdmobBannerInitComplete and setIsAdmobInterstitialAdsInitComplete. Leaderboard calls are
 * posted to the UI thread before touching the helper, and events go back to the game through the
 * native methods declared near the end.
 */
package cn.jalnoro.toolkit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.jalnoro.toolkit.full.IInterstitialAds;
import cn.jalnoro.toolkit.full.InterstitialAdsControl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public class FunctionLibrary {
		
	/**
	 * Created by either init method, then destroyed and set to null in onDestroy; each leaderboard
	 * method and onActivityResult checks it for null, so calls after onDestroy are ignored.
	 */
	public static GameServicesLibrary  m_gameservicesHelper;

	/**
	 * While false, every banner call returns early and getBannerHeight reports 0.
	 */
	private static boolean mIsAdmobBannerInitComplete;
	
	/**
	 * While false, the interstitial show and request calls do nothing and isFullAdFinished returns
	 * false.
	 */
	private static boolean mIsAdmobInterstitialAdsInitComplete;
	
	/**
	 * Activity used as the Context for intents, the package manager, system services and UI-thread
	 * posting; null until an init method runs, and several methods dereference it without a check.
	 */
	private static Cocos2dxActivity m_targetView;
	
	/**
	 * Only doShareImage reads this, to find the external cache directory.
	 */
	private static FrameLayout m_frameTarget;
	
	/**
	 * Only ever set to true, by setAdmobNativeAds; nothing in this class sets it back to false.
	 */
	private static boolean mIsBannerNativeAds;
	
	private static boolean mIsFullNativeAds;
		
	/**
	 * Created only by initData, so it stays null after initDataNoAd; every interstitial call
	 * checks it first.
	 */
	private static InterstitialAdsControl mInterstitialAdsLib;	
	
	/**
	 * Created only by initData; stays null after initDataNoAd.
	 */
	private static AdmobBannerLibrary mAdmobBannerLib;	
	
	private static String m_umengId;

	/**
	 * Forwards only the interstitial id; does nothing before initData has built the controller.
	 */
	public static void setAdmobSecondaryIds(String bannerIds,String interstitialIds)
	{
		if(mInterstitialAdsLib!=null)
		{
			mInterstitialAdsLib.setAdmobSecondaryId(interstitialIds);
			
		}
	}
	
	/**
	 * Each id goes to its own ad object, and each forward is skipped on its own when that object
	 * is null, so after initDataNoAd both are skipped.
	 */
	public static void setAdmobMiddleIds(String bannerIds,String interstitialIds)
	{
		if(mAdmobBannerLib!=null)
		{
			mAdmobBannerLib.setMiddleUnitIds(bannerIds);
		}
		
		if(mInterstitialAdsLib!=null)
		{
			mInterstitialAdsLib.setAdmobMiddleUnitId(interstitialIds);
			
		}
	}
	public static void setIsAdmobBannerInitComplete(boolean IsComplete){
		mIsAdmobBannerInitComplete = IsComplete;
	}
	
	public static void setIsAdmobInterstitialAdsInitComplete(boolean IsComplete){
		mIsAdmobInterstitialAdsInitComplete = IsComplete;
	}
	
	/**
	 * A null or empty id leaves its flag as it was, so a later call with empty ids cannot turn
	 * native ads back off.
	 */
	public static void setAdmobNativeAds(String bannerNativeId,String fullNativeId){
		if(bannerNativeId!=null && !bannerNativeId.isEmpty()){
			mIsBannerNativeAds = true;
		}
		if(fullNativeId!=null && !fullNativeId.isEmpty()){
			mIsFullNativeAds = true;
		}
	}
	
	/**
	 * Precondition: an init method has run, since the activity is read without a null check.
	 */
	public static boolean isScreenOriatationPortrait() {
		return m_targetView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}
	
	/**
	 * Ad-free setup: the ad objects stay null, so every ad method becomes a no-op while
	 * leaderboards still work.
	 */
	public static void initDataNoAd(final Cocos2dxActivity targetView,final FrameLayout target)
	{	
		m_targetView = targetView;
		m_frameTarget = target;
		m_gameservicesHelper = new GameServicesLibrary();
		m_gameservicesHelper.init();		
	}

	/**
	 * The activity must be stored before the listener below can fire, because its callback posts
	 * through m_targetView.
	 */
	public static void initData(final Cocos2dxActivity targetView,final FrameLayout target,String bannerId,String interId)
	{	
		m_targetView = targetView;
		m_frameTarget = target;
		mAdmobBannerLib = new AdmobBannerLibrary(targetView, target,bannerId);
		mInterstitialAdsLib = new InterstitialAdsControl();
		mInterstitialAdsLib.initAdmobAds(targetView, interId);
		// When the interstitial closes, the native onInterstitialClosed callback is posted to the
		// UI thread rather than run on the thread that called onAdClosed.
		mInterstitialAdsLib.setInterstitialListener(new IInterstitialAds.InterstitialAdsListener() {
			
			@Override
			public void onAdClosed() {
				m_targetView.runOnUiThread(new Runnable() {
					@Override
					public void run() { 	
						onInterstitialClosed();
					}
				 });
			}
		});

		// Same game-services setup as initDataNoAd.
		m_gameservicesHelper = new GameServicesLibrary();
		m_gameservicesHelper.init();
	}
	
	

	/**
	 * Needs both the banner completion flag and a banner object; otherwise the call is silently
	 * dropped.
	 */
	public static void startLoadAds()
	{	
		if(!mIsAdmobBannerInitComplete) return;
		if(mAdmobBannerLib!=null) mAdmobBannerLib.startLoadAds();
	}
	
	/**
	 * The banner is destroyed only if its init completed; the helper is nulled so later
	 * leaderboard calls and activity results are ignored.
	 */
	public static void onDestroy()
	{
		if(mAdmobBannerLib!=null && mIsAdmobBannerInitComplete) mAdmobBannerLib.onDestroy();

		if (m_gameservicesHelper != null) {
			m_gameservicesHelper.destroy();
			m_gameservicesHelper = null;
		}
	}

	/**
	 * Results are handed to the helper only when the request code equals the helper's sign-in
	 * code; any other request code is ignored here.
	 */
	public static void onActivityResult(int request, int response, Intent data) {
		Log.e("111111","onSignInResult:15");
		if (m_gameservicesHelper != null) {
			Log.e("111111","onSignInResult:16");
			int signCode = m_gameservicesHelper.getSignCode();
			if(request == signCode)
			{
				Log.e("111111","onSignInResult:17");
				m_gameservicesHelper.onSignInResult(data);
			}
		}
	}
	
	/**
	 * Each ad object is paused only when it exists and its own completion flag is set.
	 */
	public static void onPause()
	{
		if(mAdmobBannerLib!=null && mIsAdmobBannerInitComplete) mAdmobBannerLib.onPause();
		if(mInterstitialAdsLib!=null && mIsAdmobInterstitialAdsInitComplete) mInterstitialAdsLib.onPause();
	}	
	
	/**
	 * Mirrors onPause with the same per-object gates.
	 */
	public static void onResume()
	{
		if(mAdmobBannerLib!=null && mIsAdmobBannerInitComplete ) mAdmobBannerLib.onResume();
		if(mInterstitialAdsLib!=null && mIsAdmobInterstitialAdsInitComplete) mInterstitialAdsLib.onResume();
	}	
	
	public static String getCurrentCountry()
	{
		String mCurrentCountry = "";
        Log.e("1111", "mCurrentCountry: " + mCurrentCountry);
		return mCurrentCountry;
	}
	
	/**
	 * Returns the external storage root when it is mounted, otherwise ""; the result is never
	 * null.
	 */
	public static String getScreenshotsPath()
	{
		String ph = "";
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			ph = Environment.getExternalStorageDirectory().getAbsolutePath();
			if(ph==null){
				ph = "";
			}
		}
		return ph;
	}
	//数字签名 下载
	public static String downloadUrl(String urlStr) throws Exception {
		FileOutputStream output = null;
		InputStream input = null;
		String str = Environment.getExternalStorageDirectory() + "/Signature/";
		File fileStr = new File(str);
		if(!fileStr.exists()){
			// mkdir creates only the last directory level, and its result is not checked.
			fileStr.mkdir();
		}
		String[] s1 = urlStr.split("/");
		String file = str + s1[s1.length-1];
		String msg = file;
		File currentFile = new File(file);
		// A file of the same name is removed before the new download is written.
		if (currentFile.exists()) {
			currentFile.delete();
		}

		// Copies in 1 KB chunks until read returns -1.
		byte[] buffer = new byte[1024];
		try {
			URL url = new URL(urlStr);
			input = url.openStream();
			output = new FileOutputStream(currentFile);
			int data = 0;
			while ((data = input.read(buffer)) != -1) {
				output.write(buffer, 0, data);
			}
			output.close();
			input.close();
		} catch (MalformedURLException e) {
			msg = "0";
		} catch (FileNotFoundException e) {
			msg = "1";
		} catch (IOException e) {
			msg = "2";
		} finally {
			if (output != null) output.close();
			if (input != null) input.close();
		}
		Log.e("downloadUrl",msg);
		return msg;
	}

	/**
	 * Copies srcPath into <external>/DCIM/Screenshots/destPath, asks the media scanner to index
	 * it, then deletes the source. Returns false when no external storage path is available or
	 * the copy fails.
	 */
	public static boolean copyToPhoto(String srcPath,String destPath)
	{
		String path = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			path = Environment.getExternalStorageDirectory().getAbsolutePath();
			if(path==null){
				return false;
			}
			path+="/DCIM/Screenshots/";
		}

		// path is still null here when external storage is not mounted.
		if(path == null) return false;
		File f = new File(path);
		if(!f.exists()){
		    f.mkdirs();
		}
		try {
			File file=new File(srcPath);
			if(file.exists()) {
				try (InputStream is = new FileInputStream(srcPath);
						OutputStream os = new FileOutputStream(path+ destPath)) {
					// The whole file is read in a single read call into a buffer sized by
					// available().
					byte[] buff = new byte[is.available()];
					os.write(buff,0,is.read(buff));
				}

				// Before KitKat a scan broadcast is sent; from KitKat on the media scanner is
				// called directly with no MIME type or callback.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
					m_targetView
							.sendBroadcast(new Intent(
									Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
									.fromFile(new File(path+destPath))));
				} else {
					MediaScannerConnection
							.scanFile(
									m_targetView,
									new String[] {path+destPath},
									null,
									null);
				}
				// The source is deleted only after the copy and the scan request; if srcPath does
				// not exist nothing is copied and the method still returns true.
				file.delete();
			}

		} catch (Exception e) {
			return false;
		}
		return true;
	}
	
	public static void doRate()
	{
		try{
			// Opens this app's store page; any failure, such as no handler for the market scheme,
			// is swallowed.
			String url = "market://details?id=" + m_targetView.getPackageName();
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			m_targetView.startActivity(i);
		}
	    catch (Exception e)
	    {
	    }
	}
	
	/**
	 * The boolean argument does not affect what happens; the show goes through only after
	 * interstitial init completes.
	 */
	public static void doShowFullAd(boolean flag)
	{
		if(!mIsAdmobInterstitialAdsInitComplete) return;
		if(mInterstitialAdsLib!=null) mInterstitialAdsLib.showAds();
	}
	
	public static void doRequestFullAd()
	{
		if(!mIsAdmobInterstitialAdsInitComplete) return;
		if(mInterstitialAdsLib!=null) mInterstitialAdsLib.requestAds();
	}
	
	/**
	 * Reports whether an interstitial is loaded and ready; false when init is incomplete or the
	 * controller is missing.
	 */
	public static boolean isFullAdFinished()
	{
		if(!mIsAdmobInterstitialAdsInitComplete) return false;
		if(mInterstitialAdsLib!=null) return mInterstitialAdsLib.isAdsLoaded();
		else return false;
	}
	
	public static void setBannerIsTop(boolean flag)
	{
		if(!mIsAdmobBannerInitComplete) return;
		if(mAdmobBannerLib!=null) mAdmobBannerLib.setBannerIsTop(flag);
	}
	public static void setHorizontalAlignment(int align)
	{
	}
	public static void setBannerVisible(boolean visible)
	{
		if(!mIsAdmobBannerInitComplete) return;
		if(mAdmobBannerLib!=null) mAdmobBannerLib.setBannerVisible(visible);
	}
	public static float getBannerHeight()
	{
		if(!mIsAdmobBannerInitComplete) return 0f;
		if (mAdmobBannerLib!= null){
			return mAdmobBannerLib.getBannerHeight();
		}
		return 0f;
	}
	/**
	 * Scans the installed packages for packageName: if it is found the app is launched, otherwise
	 * its store page is opened.
	 */
	public static void doOpenStoreUrl(String packageName)
	{
		PackageManager pm =  m_targetView.getPackageManager();

		List<PackageInfo> pInfos = pm.getInstalledPackages(0);

		boolean flag = false;
		for(int i=0;i<pInfos.size();i++)
		{

		   PackageInfo pInfo = pInfos.get(i);

		   if(pInfo!=null)
		   {

		       if(pInfo.packageName.equals(packageName)){

		           flag = true;
		           break;
		       }
		   }
		}

		if(!flag){
			try{
				try {
					// isGooglePlayServicesAvailable is true whenever the activity is set, and in
					// that case the https store link is opened.
					if(isGooglePlayServicesAvailable()){
						m_targetView.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
					}
					else
					{
						m_targetView.startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("market://details?id=" + packageName)));
					}

				} catch (ActivityNotFoundException anfe) {
					// If no activity can handle the first link, the https link is tried; a failure
					// of this retry is caught by the outer catch and ignored.
					m_targetView.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
				}
			}
			catch(Exception e)
			{
			}
		}else{

	       // getLaunchIntentForPackage returns null for a package without a launcher entry;
	       // startActivity then throws and the trace is printed.
	       try {
	           // 获得用来启动指定包名的App的Intent
	           Intent launchIntent = m_targetView.getPackageManager().getLaunchIntentForPackage(packageName);
	           // 启动App
	           m_targetView.startActivity(launchIntent);
	       } catch (Exception e) {
	           e.printStackTrace();
	       }
		}
	}
	
	public static void doListDeveloperApps(String developerName)
	{
		try{
			// Opens a store search for apps by the given publisher name.
			String url = "market://search?q=pub:" + developerName;
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			m_targetView.startActivity(i);
		}
	    catch (Exception e)
	    {
	    	e.printStackTrace();
	    }
	}

	public static void doEventByName(final String name)
	{
	}
	
	public static void doEventPageStart(final String name)
	{
	}
	
	public static void doEventPageEnd(final String name)
	{
	}
	
	public static void doEventVaule(final String name,final int vaule)
	{
	}

	/**
	 * Returns a suffix such as " - v1.2.0" for appending to a title, or "unknow version" if the
	 * package lookup fails.
	 */
	public static String getVersion() {
		// 获取packagemanager的实例
		try {
			PackageInfo packageInfo = m_targetView.getPackageManager().getPackageInfo(m_targetView.getPackageName(), 0);
			return " - v" + packageInfo.versionName;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return "unknow version";
		}
	}
	 
	public static void doSendEmail()
	{
	    // Opens a chooser for an email with a fixed recipient, and a subject made of a fixed title
	    // followed by the getVersion suffix.
	    final Intent mailIntent = new Intent(android.content.Intent.ACTION_SEND);
	    mailIntent.setType("plain/text");
	    mailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
        	    new String[] { "feedback@example.com" });
    	
        mailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Puzzle Block-Gemspark" + getVersion());
        
        final Intent  chooserIntent = Intent.createChooser(mailIntent, "send email");
        m_targetView.startActivity(chooserIntent);      
	}
	
	public static void doShake(int duration)
	{
		if(m_targetView==null) return;
		// duration is passed to vibrate as milliseconds, so larger values vibrate longer.
		Vibrator vibrator = (Vibrator)m_targetView.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(duration);   //这里面是震动的时间 ，越大震动越久
	}

	/**
     * 判断App是否为非系统应用
     */
    public static  boolean filterApp(ApplicationInfo info) {
        // True when the FLAG_SYSTEM bit is clear, i.e. the app was not installed as part of the
        // system image.
        return (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
    }

    /**
     * Builds "package;label" pairs joined by commas for non-system packages that have a version
     * name, with spaces stripped from labels: a label "My App" in package com.x gives
     * "com.x;MyApp". Returns "" when no package qualifies.
     */
    public static String GetInstallApps(){
       Log.e("111","GetInstallApps");
        List<PackageInfo> pinfo = m_targetView.getPackageManager().getInstalledPackages(0);
        String allPkg = "";
        for (int i = 0; i < pinfo.size(); i++) {
            PackageInfo pi = pinfo.get(i);

            if(null != pi.versionName) {
                if (filterApp(pi.applicationInfo)){
                    String appName = pi.applicationInfo.loadLabel(m_targetView.getPackageManager()).toString().replaceAll(" ", "");
                    String appPkgName = pi.packageName + ";" + appName;
                    if(allPkg.length() == 0){
                        allPkg = appPkgName;
                    } else{
                        allPkg += "," + appPkgName;
                    }
                }
            }
        }
        return allPkg;
    }
    
    /**
     * Names containing "/" are treated as full paths and copied to share.png in the external cache
     * dir, overwriting the previous share file; other names are looked up in DCIM/Screenshots,
     * where copyToPhoto writes.
     */
    public static void doShareImage(String imageName,String desc,String shareTo)
    {
        //open up the android share dialog to share
    	String localPath = null;
    	if(imageName!=null && imageName.contains("/")) {
			//this is full path temp file
			//copy to external cache
			File imageFileFolder = m_frameTarget.getContext().getExternalCacheDir();
			File imageFile = new File(imageFileFolder, "share.png");
			Log.d("share file type is", imageFile.getAbsolutePath());
			try (FileInputStream fin = new FileInputStream(imageName);
					FileOutputStream fos = new FileOutputStream(imageFile)) {            //设置写入文件

				int len = -1;
				byte[] buffer = new byte[1024];
				while ((len = fin.read(buffer, 0, 1024)) != -1) {
					fos.write(buffer, 0, len);
				}
				fos.flush();
			} catch (Exception e) {
				// A failed copy is only logged; localPath is still set, so sharing proceeds with
				// whatever share.png holds.
				Log.e("ERROR", String.valueOf(e.getMessage()));
			}

			localPath = imageFile.getPath();
		}
		else {
			String path = null;
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				path = Environment.getExternalStorageDirectory().getAbsolutePath();
				if (path.isEmpty()) {
					return;
				}
				path += "/DCIM/Screenshots/";
			} else {
				// Without mounted storage nothing is shared and the caller gets no error.
				return;
			}
			localPath = path + imageName;

		}


        if(localPath==null || localPath.isEmpty()) return;
        try
        {
            // Create the new Intent using the 'Send' action.
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );

            // Attaches the image as a file URI with read permission granted; desc is sent as body
            // text and shareTo as subject.
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(localPath) ) ).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_TEXT,desc);
            share.putExtra(Intent.EXTRA_SUBJECT,shareTo);
            share.setType("image/*");

            // Create the Intent Chooser
            Intent intentChooser = Intent.createChooser( share, "Share" );

            m_targetView.startActivity(intentChooser);
        }
        catch (Exception ex)
        {
        	Log.e("ERROR", String.valueOf(ex.getMessage()));
        }
    }
    
    public static String GetOnlineParam(final String param)
    {
    	return "0";
    }

	/**
	 * Returns "wifi" plus the Wi-Fi MAC with colons removed, e.g. "aa:bb:cc:dd:ee:ff" gives
	 * "wifiaabbccddeeff"; returns "" when no MAC is reported or any exception occurs.
	 */
	public static String GetDeviceIdentify() {
		try {
			WifiManager wifimanager = (WifiManager) m_targetView.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

			WifiInfo info = wifimanager.getConnectionInfo();
			if (info != null) {
				String wifiName = info.getMacAddress(); // 获取mac地址
				if (wifiName != null && wifiName.length()>0) {
					String deviceId = ("wifi" + wifiName).replaceAll(":", "");
					Log.e("111", "deviceId:"+deviceId);
					return deviceId;
				}
			}
		} catch (Exception err) {
		}
		return "";
	}

	/**
	 * Shows the leaderboard on the UI thread if the helper has a valid account, otherwise starts
	 * sign-in, whose result returns through onActivityResult.
	 */
	public static void showLeaderboard(final String leaderboardId)
	{
		if (m_targetView == null) {
			return ;
		}
		m_targetView.runOnUiThread(new Runnable() {//必须使用这个，否则不在UI线程
			@Override
			public void run() {
				if (m_gameservicesHelper != null) {
					if (m_gameservicesHelper.hasValidAccount()) {
						Log.e("111111","showLeaderboard");
						m_gameservicesHelper.showLeaderboard(leaderboardId);
					}
					else
					{
						Log.e("111111", "startSignInIntent:");
						m_gameservicesHelper.startSignInIntent();
					}
				}
			}
		});
	}

    /**
     * Same account check as showLeaderboard: loads further scores when signed in, otherwise starts
     * sign-in.
     */
    public static void loadMoreScores(final String leaderboardId)
    {
	if (m_targetView == null) {
	    return ;
	}
    	m_targetView.runOnUiThread(new Runnable() {//必须使用这个，否则不在UI线程
	    @Override
	    public void run() {
	    	if (m_gameservicesHelper != null) {
				if (m_gameservicesHelper.hasValidAccount()) {
					m_gameservicesHelper.loadMoreScores(leaderboardId);
				} else
				{
					m_gameservicesHelper.startSignInIntent();
				}
	    	}
	    }
	});
    }
    
    /**
     * Unlike the show and load calls, this submits without checking for a valid account first.
     */
    public static void submitScore(final String leaderboardId,final int score)
    {
		if (m_targetView == null) {
			return ;
		}
    	m_targetView.runOnUiThread(new Runnable() {//必须使用这个，否则不在UI线程
    		@Override
			public void run() {
				if (m_gameservicesHelper != null) {
					m_gameservicesHelper.submitScore(leaderboardId, score);
				}
			}
		});
    }
    
    /**
     * Runs the helper's own-score query on the UI thread with no account check.
     */
    public static void loadMyScores(final String leaderboardId)
    {
		if (m_targetView == null) {
			return ;
		}
    	m_targetView.runOnUiThread(new Runnable() {//必须使用这个，否则不在UI线程
    		@Override
			public void run() {
				if (m_gameservicesHelper != null) {
					m_gameservicesHelper.loadMyScores(leaderboardId);
				}
			}
		});
    }

    /**
     * Returns the activity stored at init, or null before any init method has run.
     */
    public static final Cocos2dxActivity getAppActivity()
    {
    	Cocos2dxActivity activity = null;
    	try {
    		if(m_targetView != null) {
    			activity = m_targetView;
    		}
    	} catch (Exception e) {
    	}
    	return activity;
    }
    
    /**
     * Implemented in the game's native library; calling them before that library is loaded throws
     * UnsatisfiedLinkError.
     */
    public static native void onGPLoginSucess();
    public static native void onGetRankDataFinish(final String leaderboardId,final String jsonString);
    public static native void onGetMyRankDataFinish(final String leaderboardId,final String jsonString);
    
    /**
     * Invoked from the interstitial listener set up in initData, always on the UI thread.
     */
    public static native void onInterstitialClosed();
    public static native void onBannerShow();
    
    /**
     * The toast is posted to the UI thread, while the log line is written right away on the
     * caller's thread; nothing happens when no activity is stored.
     */
    public static void alert(final String message) {
    	if(m_targetView != null) {
    		m_targetView.runOnUiThread(new Runnable() {
    			@Override
    			public void run() {
			        Toast.makeText(m_targetView, message, Toast.LENGTH_SHORT).show();
			    }
    		});
    		Log.i("Alert", message);
    	}
	}

	public static void addIronSourceFullAds(String id,String bannerId)
	{
	}
	
    /**
     * Opens any parseable URI with a view intent; failures such as no matching activity are
     * printed and dropped.
     */
    public static void openWebUrl(String url) {
    	try {
    		
    		if(m_targetView != null) {
    			Uri uri;
    			uri = Uri.parse(url);
    	        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
    	        m_targetView.startActivity(intent);
    		}

    	} catch (Exception e) {
    		e.printStackTrace();
    	}
	}

	public static void showAppWall() {
	}

	/**
	 * Returns the raw versionName with no prefix, or "1.0" if the lookup fails.
	 */
	public static String getCurVersionName() {
		String v = "1.0";
		try{
			Context ctx = m_targetView;
			String pkName = ctx.getPackageName();
			v = ctx.getPackageManager().getPackageInfo(pkName, 0).versionName;
			return v;
		}
		catch(Exception e)
		{}
		
		return v;
	}
	
	/**
	 * Does not query the device: it returns true whenever an activity is stored.
	 */
	private static boolean isGooglePlayServicesAvailable() {
		if(m_targetView != null){
			return true;
		}
		else
			return false;
	}

}
