/*
 * Drives the flash LED through a sysfs brightness file instead of the camera. Turning on writes ON
 * and turning off writes OFF. isOn reads the file back and treats any non-empty value other than
 * OFF as lit. isSupport probes by switching the LED on, reading the state and switching it off
 * again.
 */
package com.vallatec.android.flashlighter.devices;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

/**
 * HTC Devices
 * 
 *
 */
public class HTCDevices extends Device implements Lighting
{
	private final static String TAG = "qs.htcled";
	private static final String PATH = "/sys/devices/platform/flashlight.0/leds/flashlight/brightness";
	private static final String ON = "126";
	private static final String OFF = "0";

	private File mFile;
	private Context mContext = null;

	public HTCDevices(Context c)
	{
		mFile = new File(PATH);
		mContext = c;
	}

	public void setOn(boolean on, Context context)
	{
		writeValue(on ? ON : OFF);
	}

	/**
	 * Reports support only if the file exists and a write of ON reads back as lit. Once the file
	 * exists, the light is switched off again whatever the readback showed.
	 */
	public boolean isSupport()
	{
		boolean isSupported = mFile.exists();

		if (isSupported)
		{
			setOn(true, mContext);
			isSupported = isOn();
			setOn(false, mContext);
		}

		Log.d(TAG, "isSupported: " + isSupported);
		return isSupported;
	}

	@Override
	public boolean turnOnLed()
	{
		writeValue(ON);
		return true;
	}

	@Override
	public boolean turnOffLed()
	{
		writeValue(OFF);
		return true;
	}

	@Override
	public byte getType()
	{
		return HTC_DEVICE;
	}

	@Override
	public boolean isOn()
	{
		String s = readValue();
		return ((s != null) && (s.length() > 0) && (!OFF.equals(s)));
	}

	/**
	 * Returns the first line trimmed, or null on any failure. An empty file also gives null,
	 * because readLine returns null and trim then throws inside the try.
	 */
	private String readValue()
	{
		BufferedReader br = null;

		try
		{
			br = new BufferedReader(new FileReader(mFile));
			return br.readLine().trim();
		}
		catch (Exception e)
		{
			return null;
		}
		finally
		{
			if (br != null)
			{
				try
				{
					br.close();
				}
				catch (Exception ex)
				{
				}
			}
		}

	}

	private boolean writeValue(String value)
	{
		FileWriter fw = null;

		try
		{
			fw = new FileWriter(mFile);
			fw.write(value);

			Log.d(TAG, "set brightness: " + value);
		}
		catch (Exception e)
		{
			return false;
		}
		finally
		{
			if (fw != null)
			{
				try
				{
					fw.close();
				}
				catch (Exception ex)
				{
				}
			}
		}

		return true;
	}

}
