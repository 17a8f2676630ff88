/*
 * Drives the flash through the platform's hardware service, which the constructor looks up once by
 * reflection. Every later call goes through callService, which finds a public method by name and
 * parameter types on the service object and invokes it. When the lookup fails, mHardwareService
 * stays null, and isSupport, setFlashlight and isOn all answer false without trying.
 */
package com.vallatec.android.flashlighter.devices;

import android.content.Context;
import android.os.IBinder;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Motorola Android 2.1 Devices: the flash is switched through the platform's hidden hardware
 * service, reached by reflection. Without that service every call answers false.
 *
 */
public class Moto21Devices extends Device implements Lighting
{
	private final static String TAG = Moto21Devices.class.getSimpleName();

	private Object mHardwareService = null;

	public Moto21Devices(Context c)
	{
		try
		{
			// ServiceManager and IHardwareService$Stub can be named only by string here. Any
			// failure, such as a class missing on the running platform, is logged and leaves
			// mHardwareService null.
			Class<?> serviceManager = Class.forName("android.os.ServiceManager");
			Object binder = serviceManager.getMethod("getService", String.class)
					.invoke(null, "hardware");
			Class<?> stub = Class.forName("android.os.IHardwareService$Stub");
			mHardwareService = stub.getMethod("asInterface", IBinder.class).invoke(null, binder);
		}
		catch (Exception e)
		{
			Log.i(TAG, "no hardware service: " + e);
		}
	}

	private Object callService(String name, Class<?>[] types, Object... args) throws Exception
	{
		// getMethod finds only public methods. An exception thrown inside the service arrives
		// wrapped in InvocationTargetException, which every caller catches along with lookup
		// failures.
		Method method = mHardwareService.getClass().getMethod(name, types);
		return method.invoke(mHardwareService, args);
	}

	@Override
	public boolean isSupport()
	{
		// Supported only when the service answers a probe.
		if (mHardwareService == null)
		{
			return false;
		}
		try
		{
			// The probe's result is ignored: support means only that the method exists on the
			// service and answers without throwing.
			callService("getFlashlightEnabled", new Class<?>[0]);
			return true;
		}
		catch (Exception e)
		{
			Log.i(TAG, "hardware service gives no flashlight: " + e);
			return false;
		}
	}

	@Override
	public boolean turnOnLed()
	{
		return setFlashlight(true);
	}

	@Override
	public boolean turnOffLed()
	{
		return setFlashlight(false);
	}

	private boolean setFlashlight(boolean on)
	{
		if (mHardwareService == null)
		{
			return false;
		}
		try
		{
			callService("setFlashlightEnabled", new Class<?>[] { boolean.class }, on);
			// lightOn changes only after the service call returned, so a failed call keeps the
			// previous state and answers false.
			lightOn = on;
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	@Override
	public byte getType()
	{
		return MOTO21_DEVICE;
	}

	@Override
	public boolean isOn()
	{
		if (mHardwareService == null)
		{
			return false;
		}
		try
		{
			// The reflective result is unboxed; a null result would throw NullPointerException,
			// which is caught and answered as off.
			return (Boolean) callService("getFlashlightEnabled", new Class<?>[0]);
		}
		catch (Exception e)
		{
			return false;
		}
	}
}
