/*
 * Drives the flash through the Camera API, lighting it with flash mode torch and darkening it with
 * auto. After each change it reads the mode back from the camera to confirm the change took
 * effect. turnOnLed opens the camera and keeps it open. turnOffLed acts only when lightOn is set,
 * and once it reaches the mode change it releases the camera whatever the outcome. isSupport runs
 * one full on-off cycle, so a true result means both switches were confirmed.
 */
package com.vallatec.android.flashlighter.devices;

import android.hardware.Camera;
import android.util.Log;

/**
 * Samsung Devices
 * 
 *
 */
public class SamsungDevices extends Device implements Lighting
{
    private final String TAG = SamsungDevices.class.getSimpleName();

    private final static String MODE_TORCH = "torch";
    private final static String MODE_AUTO = "auto";
    
    @Override
    public boolean isOn() {
        
        // Reads the mode live, so this is false once turnOffLed has released the camera.
        return mCamera != null 
                && MODE_TORCH.equals(mCamera.getParameters().getFlashMode());
    }
    
    @Override
    public boolean isSupport() {
        if (turnOnLed())
        {
            return turnOffLed();
        }
        else
        {
            // turnOnLed can return false after opening the camera, for instance when the mode read
            // back is not torch, so the camera is released here.
            releaseCamer();
            return false;
        }
    }

    @Override
    public boolean turnOnLed()
    {
        initCamer();
        if (mCamera == null)
        {
            Log.i(TAG, "三星闪光灯控制，设备相机无法初始化，return");
            return false;
        }
        else
        {
            // A null Parameters object ends with false while the camera stays open.
            Camera.Parameters parames = mCamera.getParameters();
            if (parames == null)
            {
                Log.i(TAG, "三星闪光灯控制，设备相机参数无法初始化，return");
                return false;
            }
            else
            {
                try
                {
                    parames.setFlashMode(MODE_TORCH);
                    mCamera.setParameters(parames);
                    
                    // The preview starts before the readback and keeps running if the readback
                    // check then fails; only an exception releases the camera.
                    startPreview();
                    
                    String returnMode = mCamera.getParameters().getFlashMode();
                    if (returnMode == null)
                    {
                        Log.i(TAG, "三星闪光灯控制，在或许闪光灯模式时返回的依旧是null，return");
                        return false;
                    }
                    else
                    {
                        if (returnMode.equals(MODE_TORCH))
                        {
                            Log.i(TAG, "三星闪光灯控制，打开闪光灯成功");
                            lightOn = true;
                            return true;
                        }
                        else
                        {
                            Log.i(TAG, "三星闪光灯控制，无法匹配参数");
                            return false;
                        }
                    }
                }
                catch (Exception e)
                {
                    Log.i(TAG, "三星闪光灯控制，出现异常");
                    releaseCamer();
                    return false;
                }
            }
        }
    }

    @Override
    public boolean turnOffLed()
    {
        // lightOn is set only by a confirmed turnOnLed. Without it this returns false and leaves
        // any open camera untouched.
        if (lightOn )
        {
            if (mCamera == null)
            {
                Log.i(TAG, "三星闪光灯控制，设备相机无法初始化，return");
                return false;
            }
            else
            {
                Camera.Parameters parames = mCamera.getParameters();
                if (parames == null)
                {
                    Log.i(TAG, "三星闪光灯控制，设备相机参数无法初始化，return");
                    return false;
                }
                else
                {
                    try
                    {
                        // Off is expressed as auto, not off, and the readback below must match
                        // auto exactly for success.
                        parames.setFlashMode(MODE_AUTO);
                        mCamera.setParameters(parames);
                        stopPreview();
                        
                        String returnMode = mCamera.getParameters().getFlashMode();
                        if (returnMode == null)
                        {
                            Log.i(TAG, "三星闪光灯控制，在或许闪光灯模式时返回的依旧是null，return");
                            return false;
                        }
                        else
                        {
                            if (returnMode.equals(MODE_AUTO))
                            {
                                Log.i(TAG, "三星闪光灯控制，关闭闪光灯成功");
                                lightOn = false;
                                return true;
                            }
                            else
                            {
                                Log.i(TAG, "三星闪光灯控制，无法匹配参数");
                                return false;
                            }
                            
                        }
                    }
                    catch (Exception e)
                    {
                        Log.i(TAG, "三星闪光灯控制，出现异常");
                        return false;
                    }
                    finally
                    {
                        // Runs after every path through the try, including the successful return,
                        // so a later turnOnLed must reopen the camera.
                        releaseCamer();
                    }
                }
            }
        }
        
        return false;
    }

    @Override
    public byte getType()
    {
        return SAMSUNG_DEVICE;
    }
}
