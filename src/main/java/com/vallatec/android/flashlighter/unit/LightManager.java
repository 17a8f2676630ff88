/*
 * Keeps one shared instance that stores app settings in the private "Common" preferences file and
 * drives the flashlight through a Device chosen for the handset. initMe must run before any other
 * call, because every preference accessor falls back to mContext to open that file. isSupport
 * picks the device: on its first run it probes device classes by index and caches the outcome in
 * preferences, and later runs rebuild the cached class. turnOn and turnOff act on mDevice, so they
 * need an earlier isSupport call that returned true.
 */
package com.vallatec.android.flashlighter.unit;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.vallatec.android.flashlighter.common.Constants;
import com.vallatec.android.flashlighter.devices.Device;
import com.vallatec.android.flashlighter.devices.Droid22Devieces;
import com.vallatec.android.flashlighter.devices.HTCDevices;
import com.vallatec.android.flashlighter.devices.Lighting;
import com.vallatec.android.flashlighter.devices.Moto21Devices;
import com.vallatec.android.flashlighter.devices.NomalDevices;
import com.vallatec.android.flashlighter.devices.SamsungDevices;
import com.vallatec.android.flashlighter.devices.SpecileDevices;

public class LightManager {

	private final String TAG = LightManager.class.getSimpleName();
	
	private Context mContext = null;
	private Device mDevice = null;
	private SharedPreferences mSharedPreferences = null;
	
	public byte mCurrentStatu;
	public float mCurrentBrightness;
	
	private static LightManager sLightManager = null;
	
	private LightManager(){
		mContext = null;
		mDevice = null;
		mSharedPreferences = null;
	
	}
	
	public void initMe(Context context){
		mContext = context;
		mSharedPreferences = mContext.getSharedPreferences("Common", Context.MODE_PRIVATE);
	}
	
	/**
	 * Synchronized so two threads cannot each create an instance on first use. The instance has no
	 * context until initMe is called.
	 */
	public synchronized static LightManager getInstants(){
		if(sLightManager == null){
			sLightManager = new LightManager();
		}
		
		return sLightManager;
	}
	
	public int getDefaultLight(){
		if(null == mSharedPreferences){
			mSharedPreferences = mContext.getSharedPreferences("Common", Context.MODE_PRIVATE);
		}
		
		// Falls back to Constants.SCREEN_LIGHT_ID when the key has never been written.
		return mSharedPreferences.getInt("default_light", Constants.SCREEN_LIGHT_ID);
	}
	
	public void setDefaultLight(int nLightType){
		if(null == mSharedPreferences){
			mSharedPreferences = mContext.getSharedPreferences("Common", Context.MODE_PRIVATE);
		}
		
		// commit writes synchronously, so the value is stored before this returns.
		mSharedPreferences.edit().putInt("default_light", nLightType).commit();
	}
	
	public boolean getVoiceControled(){
		if(mSharedPreferences == null){
			mSharedPreferences = mContext.getSharedPreferences("Common", Context.MODE_PRIVATE);
		}
		
		// Defaults to true when the key is unset, as isSwitchScreen does, while isNotification
		// defaults to false.
		return mSharedPreferences.getBoolean("controlByVoice", true);
	}
	
	public void setVoiceControled(boolean b){
		if(mSharedPreferences == null){
			mSharedPreferences = mContext.getSharedPreferences("Common", Context.MODE_PRIVATE);
		}
		
		mSharedPreferences.edit().putBoolean("controlByVoice", b).commit();
	}
	
	public void setSwitchScreen(boolean b){
		if(mSharedPreferences == null){
			mSharedPreferences = mContext.getSharedPreferences("Common", Context.MODE_PRIVATE);
		}
		
		mSharedPreferences.edit().putBoolean("switchScreen", b).commit();
	}
	
	public boolean isSwitchScreen(){
		if(mSharedPreferences == null){
			mSharedPreferences = mContext.getSharedPreferences("Common", Context.MODE_PRIVATE);
		}
		
		return mSharedPreferences.getBoolean("switchScreen", true);
	}
	
	public void setNotification(boolean b){
		if(mSharedPreferences == null){
			mSharedPreferences = mContext.getSharedPreferences("Common", Context.MODE_PRIVATE);
		}
		
		mSharedPreferences.edit().putBoolean("notification", b).commit();
	}
	
	public boolean isNotification(){
		if(mSharedPreferences == null){
			mSharedPreferences = mContext.getSharedPreferences("Common", Context.MODE_PRIVATE);
		}
		
		return mSharedPreferences.getBoolean("notification", false);
	}
	
	/**
	 * Maps a probe index to a Device class. Indexes 0 to 4 each pick their own class, and any
	 * other value builds SpecileDevices. Only the HTC and Moto21 classes receive mContext.
	 */
	private Device getDeviceByType(byte type){
		Device device = null;
		
		switch(type){
		case 0:
			device = new NomalDevices();
			break;
		case 1:
			device = new SamsungDevices();
			break;
		case 2:
			device = new HTCDevices(mContext);
			break;
		case 3:
			device = new Moto21Devices(mContext);
			break;
		case 4:
			device = new Droid22Devieces();
			break;
		default:
			device = new SpecileDevices();
			break;
		}
		
		return device;
	}
	
	public boolean isSupport(){
		if(null == mSharedPreferences){
			mSharedPreferences = mContext.getSharedPreferences("Common", Context.MODE_PRIVATE);
		}
		

		// flashlight2check is set only after a full probe, so probing runs once and later calls
		// use the cached outcome. Example: if type 0 is unsupported and type 1 is supported, the
		// probe stores support as true and type as 1. The next call then rebuilds SamsungDevices
		// without probing.
		if(!mSharedPreferences.getBoolean("flashlight2check", false)){
			
			Log.i(TAG, "还没有检测过设备");
			
			// probe each device type in turn and remember the first supported one
			byte nType = 0;
			Device device = null;
			for(nType=0; nType<Lighting.DEVICE_NUMBER; nType++){
				device = getDeviceByType(nType);
							
				if(device.isSupport()){
				
					mDevice = device;
					
					mSharedPreferences.edit().putBoolean("flashlightsupport", true).commit();
					mSharedPreferences.edit().putBoolean("flashlight2check", true).commit();
					// Stores the probe index, which getDeviceByType takes, so the class found is the
					// class rebuilt.
					mSharedPreferences.edit().putInt("flashlightType", nType).commit();
					
					return true;
				}
			}
			
			// No class reported support. The negative outcome is cached too, so later calls return
			// false at once through the else branch.
			mSharedPreferences.edit().putBoolean("flashlightsupport", false).commit();
			mSharedPreferences.edit().putBoolean("flashlight2check", true).commit();
			
			return false;
		}else{
			if(!mSharedPreferences.getBoolean("flashlightsupport", false)){
				return false;
			}else{
				int nType = mSharedPreferences.getInt("flashlightType", 2);
				// The rebuilt device is not asked isSupport again, so the cached answer stands.
				mDevice = getDeviceByType((byte) nType);
			}
		}
		
		return true;
	}	
	
	public boolean turnOn(){
		// Returns false without touching the LED when it is already on. Otherwise the result is
		// whatever turnOnLed reports.
		if(mDevice.isOn()){
			return false;
		}
		return mDevice.turnOnLed();
	}
	
	public boolean turnOff(){
		// Mirrors turnOn: it reports false when the LED is already off.
		if(!mDevice.isOn()){
			return false;
		}
		
		return mDevice.turnOffLed();
	}
}
