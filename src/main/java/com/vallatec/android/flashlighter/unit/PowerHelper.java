/*
 * Holds one shared helper for the screen wake lock, the app's status-bar notification and the
 * window brightness. initMe must be called first, because it fetches the system services and
 * creates the wake lock that the other methods use. mIsLocked pairs each acquire with one release,
 * so repeated wakeLock or wakeUnlock calls do nothing.
 */
package com.vallatec.android.flashlighter.unit;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.WindowManager;

import com.vallatec.android.flashlighter.common.Constants;

public class PowerHelper {
	/*
	 * to manager power
	 */
	private PowerManager mPowerManager = null;
	private NotificationManager mNotiManager = null;
	private PowerManager.WakeLock mWakeLock = null;
	private boolean mIsLocked;
	
	public Context mContext = null;

	private static PowerHelper sPowerHelper = null;
	
	private PowerHelper(){
		mPowerManager = null;
		mWakeLock = null;
		mIsLocked = false;
		sPowerHelper = null;
	}
	
	public void initMe(Context context){
		mContext = context;
		mPowerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
		// SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness while it is held.
		mWakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "BackLight");
		mNotiManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	public static PowerHelper getInstants(){
		if(sPowerHelper == null){
			sPowerHelper = new PowerHelper();
		}
		
		return sPowerHelper;
	}
	
	public void setNotificationBar(Notification n){
		// Posting under the fixed Constants.NOTIFICATION_ID replaces any earlier notification, and
		// removeNoification cancels it by the same id.
		mNotiManager.notify(Constants.NOTIFICATION_ID, n);
	}
	
	public void removeNoification(){
		mNotiManager.cancel(Constants.NOTIFICATION_ID);
	}
	
	public NotificationManager getNotificationManager(){
		return mNotiManager;
	}
	
	/*
	 * get current brightness
	 */
	public float getCurrentBrightness(Activity activity){
		float brightness = 0;
		
		try{
			// Reads the system setting, normally on a 0 to 255 scale. If the read throws, 0 is
			// returned.
			brightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
		}catch(Exception ee){
			ee.printStackTrace();
		}
		
		return brightness;
	}
	
	/*
	 * set the brightness of the activity window
	 */
	public void setBrightnessCuostom(float progress, Activity activity){
		
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();  
		// Window brightness runs from 0 to 1, so a reading from getCurrentBrightness has to be
		// scaled first. For example, 128 becomes about 0.5. The change affects only this
		// activity's window.
		lp.screenBrightness = progress;
		activity.getWindow().setAttributes(lp); 
	}
	
	public void wakeLock(){
		// wake lock if is not lock
		if(!mIsLocked){
			// The flag keeps the lock at a single acquire, so one release in wakeUnlock frees it.
			mIsLocked = true;
			mWakeLock.acquire();
		}
	}
	
	public void wakeUnlock(){
		// wake unlock if is locked
		if(mIsLocked){
			mIsLocked = false;
			mWakeLock.release();
		}
	}
}
