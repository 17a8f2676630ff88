/*
 * Base class for the flashlight back ends, holding at most one Camera handle. initCamer opens the
 * camera only when none is held and leaves it null if opening throws. startPreview and stopPreview
 * act only when previewOn changes, and releaseCamer stops the preview before releasing and
 * clearing the handle. Its Lighting methods report no support and no light.
 */
package com.vallatec.android.flashlighter.devices;

import android.hardware.Camera;

/**
 * Base Device method.
 *
 */
public class Device implements Lighting
{
	protected Camera mCamera;
	protected boolean previewOn;
	protected boolean lightOn;

	public void startPreview()
	{
		if (!previewOn && mCamera != null)
		{
			mCamera.startPreview();
			previewOn = true;
		}
	}

	public void stopPreview()
	{
		if (previewOn && mCamera != null)
		{
			mCamera.stopPreview();
			previewOn = false;
		}
	}

	public void initCamer()
	{
		if (mCamera == null)
		{
			try
			{
				mCamera = Camera.open();
			}
			catch (RuntimeException e)
			{
				e.printStackTrace();
			}
		}
	}

	public void releaseCamer()
	{
		if (mCamera != null)
		{
			stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	@Override
	public boolean isSupport()
	{
		return false;
	}

	@Override
	public boolean turnOnLed()
	{
		return false;
	}

	@Override
	public boolean turnOffLed()
	{
		return false;
	}

	@Override
	public byte getType()
	{
		return DROID22_DEVICE;
	}

	@Override
	public boolean isOn()
	{
		return false;
	}
}
