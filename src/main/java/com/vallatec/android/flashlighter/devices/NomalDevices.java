/*
 * Drives the flash through the Camera API, setting flash mode torch to light it and off to darken
 * it, and starting or stopping the preview alongside. isSupport opens the camera only to check
 * that torch is among the supported modes and always releases it afterwards. turnOnLed and
 * turnOffLed leave the camera open unless an exception occurs, in which case it is released.
 */
package com.vallatec.android.flashlighter.devices;

import android.hardware.Camera;
import android.os.Build;
import android.util.Log;

import java.util.List;

/**
 * Nomal Devices
 * 
 *
 */
public class NomalDevices extends Device implements Lighting
{
	private final String TAG = NomalDevices.class.getSimpleName();

	private final static String MODE_TORCH = "torch";
	private final static String MODE_OFF = "off";

	@Override
	public boolean isOn()
	{
		// Reads the live flash mode, so it returns false whenever no camera is held, for example
		// after isSupport has released it.
		return mCamera != null
				&& MODE_TORCH.equals(mCamera.getParameters().getFlashMode());
	}

	@Override
	public boolean isSupport()
	{
		Log.i(TAG, "开始检测设备");

		this.initCamer();
		try
		{
			if (mCamera == null)
			{
				Log.i(TAG, "设备相机无法初始化，return");
				return false;
			}
			else
			{
				Camera.Parameters parameters = this.mCamera
						.getParameters();

				if (parameters == null)
				{
					Log.i(TAG, "设备相机参数无法初始化，return");
					return false;
				}
				else
				{
					List<String> flashModes = parameters.getSupportedFlashModes();

					if (flashModes != null)
					{
						String flashMode = parameters.getFlashMode();

						// Torch must be supported and the current flash mode must be non-null;
						// otherwise the method falls through to false.
						if (flashMode != null)
						{
							if (flashModes.contains(MODE_TORCH))
							{
								Log.i(TAG, "设备为" + Build.MANUFACTURER.toString());
								return true;
							}

						}

					}
				}
			}
		}
		catch (Exception e)
		{
			return false;
		}
		finally
		{
			releaseCamer();
		}
		return false;
	}

	@Override
	public boolean turnOnLed()
	{
		this.initCamer();

		try
		{
			// If initCamer failed, mCamera is null and this throws, which the catch turns into a
			// false return.
			Camera.Parameters parameters = this.mCamera.getParameters();
			parameters.setFlashMode(MODE_TORCH);
			this.mCamera.setParameters(parameters);

			this.startPreview();
			this.lightOn = true;
		}
		catch (Exception e)
		{
			this.releaseCamer();
			this.lightOn = false;
			return false;
		}
		return true;
	}

	@Override
	public boolean turnOffLed()
	{
		try
		{
			if (this.lightOn)
			{
				Camera.Parameters parameters = this.mCamera
						.getParameters();
				parameters.setFlashMode(MODE_OFF);
				this.mCamera.setParameters(parameters);

				this.stopPreview();
				this.lightOn = false;
				return true;
			}
		}
		catch (Exception e)
		{
			this.releaseCamer();
			return false;
		}
		return false;
	}

	@Override
	public byte getType()
	{
		return NOMAL_DEVICE;
	}

}
