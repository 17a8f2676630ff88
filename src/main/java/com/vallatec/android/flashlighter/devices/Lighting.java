package com.vallatec.android.flashlighter.devices;

/**
 * Controls a device's flashlight.
 * 
 */
public interface Lighting
{
    //Device type codes
    public final static byte NOMAL_DEVICE = 0;
    /**
     * Type codes are bytes; each implementation's getType returns one of these.
     */
    public final static byte SAMSUNG_DEVICE = 1;
    public final static byte SPECILE_DEVICE = 2;
    public final static byte HTC_DEVICE = 3;
    public final static byte MOTO21_DEVICE = 4;
    public final static byte DROID22_DEVICE = 5;
    
    /**
     * Equals the count of type codes 0 to 5.
     */
    public final static byte DEVICE_NUMBER = 6;
   
    /**
     * Check whether the device is self-supporting lights.
     * If this device can operate True is returned.
     * 
     * @return true when supported luminaire devices 
     */
    public boolean isSupport();
    
    /**
     * Open lighting devices, after calling it to open the lights.
     * 
     * @return The open lighting return true
     */
    public boolean turnOnLed();
    
    /**
     * Turn off the lighting devices, close it after calling off lighting.
     * 
     * @return Success returns true
     */
    public boolean turnOffLed();
    
    /**
     * Returns the device type: 0 for normal devices,
     * SAMSUNG_DEVICE for Samsung, 2 for special devices.
     *
     *@return Typical Device factory number
     */
    public byte getType();
    
    /**
     * Check whether in the open light state.
     * 
     * @return true when the light is on
     */
    public boolean isOn();
}
