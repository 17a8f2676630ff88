/*
 * Stand-in for the AdsMogo mediation SDK's ration, which can't be had here: the ad network's key
 * (its ad space id) for one request.
 */
package com.adsmogo.model.obj;

public class Ration {
	public String key;

	public Ration(String key) {
		this.key = key;
	}
}
