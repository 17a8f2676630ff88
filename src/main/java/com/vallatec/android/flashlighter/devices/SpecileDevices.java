/*
 * Drives the flash through the Camera API with flash modes on and off. Two paths share the camera
 * and the lightOn flag. isSupport uses the test pair, which verifies each mode change by reading
 * the mode back, while turnOnLed and turnOffLed set the mode without checking it. turnOffLed acts
 * only when lightOn is set. isOn reads the live mode, so it is false once the camera is released.
 */
package com.vallatec.android.flashlighter.devices;

import android.hardware.Camera;
import android.util.Log;

/**
 * Specile Devices
 * 
 *
 */
public class SpecileDevices extends Device implements Lighting
{
    private final String TAG = SpecileDevices.class.getSimpleName();

    private final static String MODE_ON = "on";
    private final static String MODE_OFF = "off";
    
    @Override
    public boolean isOn() {
        
        return mCamera != null 
                && MODE_ON.equals(mCamera.getParameters().getFlashMode());
    }
    
    @Override
    public boolean isSupport()
    {
        // A true result requires both test switches to succeed. On success the camera stays open
        // with lightOn false, because turnOffLedForTest does not release it.
        if (turnOnLedForTest())
        {
            return turnOffLedForTest();
        }
        else
        {
            // Covers failures in turnOnLedForTest that return false without releasing, such as a
            // null Parameters object or a readback other than on.
            releaseCamer();
            return false;
        }
    }

    private boolean turnOnLedForTest()
    {
        initCamer();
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
                    parames.setFlashMode(MODE_ON);
                    mCamera.setParameters(parames);
                    // Calls the camera directly rather than startPreview, so previewOn stays
                    // unchanged and a later stopPreview through the base class will not stop this
                    // preview.
                    mCamera.startPreview();
                    
                    String returnMode = mCamera.getParameters().getFlashMode();
                    // The mode read back must be on, as the off test below requires off exactly.
                    if (!MODE_ON.equals(returnMode))
                    {
                        Log.i(TAG, "三星闪光灯控制，在或许闪光灯模式时返回的依旧是null，return");
                        return false;
                    }
                    else
                    {
                        lightOn = true;
                        return true;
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

    private boolean turnOffLedForTest()
    {
        // Without lightOn set by an earlier successful on switch, this returns false and leaves
        // the camera as it is.
        if (lightOn)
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
                        parames.setFlashMode(MODE_OFF);
                        mCamera.setParameters(parames);
                        // As above, the preview is stopped on the camera directly and previewOn is
                        // not touched.
                        mCamera.stopPreview();
                        
                        String returnMode = mCamera.getParameters().getFlashMode();
                        // A null and a mismatched readback both release the camera before
                        // returning false; only a confirmed off keeps it open.
                        if (returnMode == null)
                        {
                            Log.i(TAG, "三星闪光灯控制，在或许闪光灯模式时返回的依旧是null，return");
                            releaseCamer();
                            return false;
                        }
                        else
                        {
                            if (returnMode.equals(MODE_OFF))
                            {
                                Log.i(TAG, "三星闪光灯控制，关闭闪光灯成功");
                                lightOn = false;
                                return true;
                            }
                            else
                            {
                                Log.i(TAG, "三星闪光灯控制，无法匹配参数");
                                releaseCamer();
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
        return false;
    }

    
    @Override
    public boolean turnOnLed() {
        // Unlike the test path, no readback is done, so true means only that setting the mode and
        // starting the preview raised no exception.
        return turnFlashOn();
    }

    @Override
    public boolean turnOffLed() {
        // Without lightOn, which turnFlashOn sets, there is nothing to switch off and the camera
        // is not released.
        if (lightOn) {
            return trunFlashOff();
        }
        return false;
    }

    @Override
    public byte getType()
    {
        return SPECILE_DEVICE;
    }

    private boolean turnFlashOn()
    {
        initCamer();
        try
        {
            // A failed initCamer leaves mCamera null, so this throws and the method returns false
            // through the catch.
            Camera.Parameters parames = mCamera.getParameters();
            parames.setFlashMode(MODE_ON);
            mCamera.setParameters(parames);
            startPreview();
            lightOn = true;
            return true;
        }
        catch (Exception e)
        {
            Log.i(TAG, "三星闪光灯控制，出现异常");
            releaseCamer();
        }
        
        return false;
    }

    
    private boolean trunFlashOff()
    {
        // The camera is released whether or not switching the flash off succeeds.
        try
        {
            Camera.Parameters parames = mCamera.getParameters();
            parames.setFlashMode(MODE_OFF);
            mCamera.setParameters(parames);
            stopPreview();
            lightOn = false;
            return true;
        }
        catch (Exception e)
        {
            Log.i(TAG, "三星闪光灯控制，出现异常");
            return false;
        }
        finally
        {
            releaseCamer();
        }
    }
}
