/*
 * Checks how the flash device is chosen and stored. The first start probes and saves the result in
 * the common preferences, and a later start rebuilds the device class from the stored type. Two
 * Camera.Parameters shadows make the probe meet drivers that refuse torch or get stuck on.
 * Droid22Devieces and Moto21Devices are also driven directly.
 */
package com.vallatec.android.flashlighter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;
import android.os.Build;

import com.vallatec.android.flashlighter.unit.LightManager;
import com.vallatec.android.flashlighter.devices.Droid22Devieces;
import com.vallatec.android.flashlighter.devices.Moto21Devices;
import com.vallatec.android.flashlighter.devices.SpecileDevices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class LightManagerTest {

	/** A camera whose driver knows the flash modes "on" and "off" but not "torch". */
	@Implements(Camera.Parameters.class)
	public static class TorchlessParameters extends ShadowCamera.ShadowParameters {
		@RealObject
		private Camera.Parameters real;

		@Implementation
		protected void setFlashMode(String value) {
			// Torch is dropped without an error, so the mode keeps its old value, and a probe that
			// reads torch back sees it fail.
			if (!"torch".equals(value)) {
				real.set("flash-mode", value);
			}
		}
	}

	/** A camera whose flash, once set on, reads back on whatever mode is set after. */
	@Implements(Camera.Parameters.class)
	public static class StuckOnParameters extends ShadowCamera.ShadowParameters {
		@RealObject
		private Camera.Parameters real;

		@Implementation
		protected void setFlashMode(String value) {
			// Once the mode reads "on", every later mode is ignored, so switching off never shows
			// in the parameters.
			if (!"on".equals(real.getFlashMode())) {
				real.set("flash-mode", value);
			}
		}
	}

	@Test
	public void theProbeIsStoredAndALaterStartRebuildsTheDeviceFound() {
		FlashLighterTest.launch();
		assertTrue(FlashLighterTest.common().getBoolean("flashlight2check", false));
		assertTrue(FlashLighterTest.common().getBoolean("flashlightsupport", false));
		// The second launch finds flashlight2check set and rebuilds the device from type 1 rather
		// than probing again.
		assertEquals(1, FlashLighterTest.common().getInt("flashlightType", -1));

		FlashLighterTest.launch();
		assertTrue(LightManager.getInstants().turnOn());
		assertEquals("torch", FlashLighterTest.flashMode());
		assertTrue(LightManager.getInstants().turnOff());
		// Samsung's off mode: the class rebuilt is the one the probe found.
		assertEquals("auto", FlashLighterTest.flashMode());
	}

	@Test
	@Config(shadows = TorchlessParameters.class)
	public void aFlashFoundAsSpecileIsRebuiltAsSpecile() {
		FlashLighterTest.launch();
		// With torch refused, the stored type is 5; the rebuilt device switches with "on" and
		// "off".
		assertEquals(5, FlashLighterTest.common().getInt("flashlightType", -1));

		FlashLighterTest.launch();
		assertTrue(LightManager.getInstants().turnOn());
		assertEquals("on", FlashLighterTest.flashMode());
		assertTrue(LightManager.getInstants().turnOff());
		assertEquals("off", FlashLighterTest.flashMode());
	}

	@Test
	@Config(shadows = StuckOnParameters.class)
	public void aSpecileProbeThatCannotSwitchOffReleasesTheCamera() {
		SpecileDevices specile = new SpecileDevices();
		// The probe turns on but cannot be seen turning off, so it reports no support.
		assertFalse(specile.isSupport());
		// isOn is true only while a camera is held.
		assertFalse(specile.isOn());
	}

	@Test
	public void theSettingsAreStoredWhenTheAppTargetsNougatOrLater() {
		// Raising targetSdkVersion to N must not stop the probe result from being stored.
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
		FlashLighterTest.launch();
		assertTrue(FlashLighterTest.common().getBoolean("flashlight2check", false));
	}

	@Test
	public void droid22SetsTheTorchWithoutPreviewAndReleasesTheCameraWhenOff() {
		Droid22Devieces droid = new Droid22Devieces();
		// isSupport runs a full on, off cycle and ends with the camera released, so isOn is false
		// right after it.
		assertTrue(droid.isSupport());
		assertFalse(droid.isOn());
		assertTrue(droid.turnOnLed());
		assertTrue(droid.isOn());
		assertEquals("torch", FlashLighterTest.flashMode());
		assertTrue(droid.turnOffLed());
		assertFalse(droid.isOn());
		assertEquals("off", FlashLighterTest.flashMode());
		// The previous off released the camera, so a second off finds none and answers false.
		assertFalse(droid.turnOffLed());
	}

	@Test
	public void moto21WithoutTheHardwareServiceHasNoFlash() {
		// Under Robolectric the hardware service lookup fails, so every call, turnOnLed included,
		// answers false.
		Moto21Devices moto = new Moto21Devices(RuntimeEnvironment.getApplication());
		assertFalse(moto.isSupport());
		assertFalse(moto.turnOnLed());
		assertFalse(moto.isOn());
	}
}
