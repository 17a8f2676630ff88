/*
 * Switches the camera flash by setting the flash mode to torch or off on the camera parameters,
 * with no preview started. The camera that turnOnLed obtains stays held until turnOffLed, whose
 * finally block releases it whether or not switching off worked. isSupport probes with a full on,
 * read-back, off cycle. isOn reads the mode back from the held camera, so it answers false
 * whenever no camera is held.
 */
package com.vallatec.android.flashlighter.devices;

import android.hardware.Camera;
import android.util.Log;

/**
 * Droid Android 2.2 Devices: the torch flash mode is set without starting the preview, and the
 * camera stays open while the light is on.
 *
 */
public class Droid22Devieces extends Device implements Lighting
{
	private final String TAG = Droid22Devieces.class.getSimpleName();

	private final static String MODE_TORCH = "torch";
	private final static String MODE_OFF = "off";

	@Override
	public boolean isOn()
	{
		return mCamera != null
				&& MODE_TORCH.equals(mCamera.getParameters().getFlashMode());
	}

	@Override
	public boolean isSupport()
	{
		// Probes on, read back, off; turnOffLed releases the camera.
		if (turnOnLed() && isOn())
		{
			return turnOffLed();
		}
		// Also reached when turnOnLed succeeded but the mode read back is not torch; turnOnLed
		// then left the camera held, so it must be released here.
		releaseCamer();
		return false;
	}

	@Override
	public boolean turnOnLed()
	{
		initCamer();
		try
		{
			// Any exception while getting or setting the parameters releases the camera and
			// answers false, so a failed start never leaves a camera held.
			Camera.Parameters parames = mCamera.getParameters();
			parames.setFlashMode(MODE_TORCH);
			mCamera.setParameters(parames);
			lightOn = true;
			return true;
		}
		catch (Exception e)
		{
			Log.i(TAG, "Droid闪光灯控制，出现异常");
			releaseCamer();
			lightOn = false;
			return false;
		}
	}

	@Override
	public boolean turnOffLed()
	{
		// With no camera held there is nothing to switch, so a second turnOffLed after a release
		// answers false.
		if (mCamera == null)
		{
			return false;
		}
		try
		{
			Camera.Parameters parames = mCamera.getParameters();
			parames.setFlashMode(MODE_OFF);
			mCamera.setParameters(parames);
			lightOn = false;
			return true;
		}
		catch (Exception e)
		{
			Log.i(TAG, "Droid闪光灯控制，出现异常");
			return false;
		}
		finally
		{
			releaseCamer();
		}
	}

	@Override
	public byte getType()
	{
		return DROID22_DEVICE;
	}
}
