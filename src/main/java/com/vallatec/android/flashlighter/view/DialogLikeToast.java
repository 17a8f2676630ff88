/*
 * A LinearLayout subclass offering toast-like setters and show calls. The two-argument show
 * chooses its branch by comparing the mode byte with ACTION_MOD_ALPHA or ACTION_MOD_SCALE.
 */
package com.vallatec.android.flashlighter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DialogLikeToast extends LinearLayout{

	/**
	 * These values select the branch in show(byte, float). Any other byte matches neither case.
	 */
	public final static byte ACTION_MOD_ALPHA = 0;
	public final static byte ACTION_MOD_SCALE = 1;
	
	public DialogLikeToast(Context context) {
		super(context);
	}
	
	public DialogLikeToast(Context context, AttributeSet attrs){
		super(context,  attrs);
	}
	
	public void setView(int nImageId, int nTextId, byte nPosition){
		;
	}
	
	public void setImage(int nImageId){
		;
	}
	
	public void setToast(int nTextId){
		;
	}
	
	public void show(float fDuringTime){
	}
	
	public void show(byte nActionMod, float fDuringTime){
		switch(nActionMod){
		case ACTION_MOD_ALPHA:
			break;
		case ACTION_MOD_SCALE:
			 
			break;
		}
	}
}
