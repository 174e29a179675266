/*
 * Holds an IADUser plugin loaded as plugin type 7 through PluginFactory, behind one shared
 * instance. init must run first: it loads the plugin and, when one is found, immediately calls the
 * plugin's initADConfig. Every other method forwards its call only when the plugin is non-null.
 * Without a plugin, the reports and lifecycle calls do nothing and isSupport returns false.
 */
package com.taldalia.sdk.plugin;

import com.taldalia.sdk.IADUser;
import com.taldalia.sdk.UserExtraData;
import com.taldalia.sdk.base.PluginFactory;
import com.taldalia.sdk.log.TaldaLiaLog;

public class TaldaLiaExtraADUser {
	
	/**
	 * Created on the first getInstance call and reused afterwards. The field is public, so callers
	 * can also read or replace it directly.
	 */
	public static TaldaLiaExtraADUser instrance = null;
	/**
	 * Null until init runs, and stays null when PluginFactory returns no plugin of type 7; each
	 * method below checks it before forwarding.
	 */
	public IADUser extraADPlugin;
	
	public void init() {
		 // The factory result is cast to IADUser, so an object of another type here throws
		 // ClassCastException.
		 extraADPlugin = (IADUser) PluginFactory.getInstance().initPlugin(7);
		 if (extraADPlugin == null) {
			 TaldaLiaLog.e("TaldaLiaExtraADUser init extraADPlugin=null extraADPlugin=" + extraADPlugin);
		 }
		 if (extraADPlugin != null) {
			 TaldaLiaLog.e("TaldaLiaExtraADUser init extraADPlugin!=null extraADPlugin=" + extraADPlugin);
			 // Configuration is pushed as soon as the plugin exists; calling initADConfig again
			 // later repeats the call on the plugin.
			 initADConfig();
		 }
	 }
	 
	 public static TaldaLiaExtraADUser getInstance(){
			if(instrance == null) {
				instrance = new TaldaLiaExtraADUser();
			 }
			return instrance;
		}
	  
	  public boolean isSupport(String func) { 
		  if (extraADPlugin == null) { 
				return false; 
			}
		  return extraADPlugin.isSupportMethod(func);
	  }

	  public void initADConfig() {
		  TaldaLiaLog.d("TaldaLiaExtraADUser initADConfig extraADPlugin==" + extraADPlugin);
		  if (extraADPlugin != null)
		  {
		   extraADPlugin.initADConfig();
		  }
	  }
	 
	 public void loginDataReport(String data) {
	  if (extraADPlugin != null) {
		  extraADPlugin.loginDataReport(data);
	  }
	 }
	 public void registerDataReport(String data){
		 if (extraADPlugin !=null) {
		       extraADPlugin.registerDataReport(data);
		    }
	 }
	 public void payDataReoprt(String data){
		 if (extraADPlugin !=null) {
		       extraADPlugin.payDataReoprt(data);
		    }
	 }
	 public void payStartReport(String data){
		 if (extraADPlugin !=null) {
		       extraADPlugin.payStartReport(data);
		    }
	 }

	 public void submitGameData(UserExtraData extraData) {
		 if (extraADPlugin !=null) {
		       extraADPlugin.submitGameData(extraData);
		    }
	  }
	 public void extendedFunctionInterface(int code,String extension){
		 // Both the plugin and the extension must be non-null, so a null extension drops the call
		 // without any log.
		 if (extraADPlugin !=null&&extension != null) {
		       extraADPlugin.extendedFunctionInterface(code,extension);
		    }
	 }
	 public void exit() {
		 if (extraADPlugin !=null && extraADPlugin != null) {
			 extraADPlugin.exit();
		 }
	  }
	 /**
	  * Lifecycle and permission callbacks are passed through unchanged, and only when a plugin is
	  * loaded.
	  */
	 public void onResume(){
		 if (extraADPlugin !=null && extraADPlugin != null) {
		       extraADPlugin.onResume();
		    }
	 }
	 public void onPause(){
		 if (extraADPlugin !=null && extraADPlugin != null) {
		       extraADPlugin.onPause();
		    }
	 }
	 public void onRestart(){
		 if (extraADPlugin !=null && extraADPlugin != null) {
		       extraADPlugin.onRestart();
		    }
	 }
	 public void onStop(){
		 if (extraADPlugin !=null && extraADPlugin != null) {
		       extraADPlugin.onStop();
		    }
	 }
	 public void onDestroy(){
		 if (extraADPlugin !=null && extraADPlugin != null) {
		       extraADPlugin.onDestroy();
		    }
	 }
	 public void onRequestPermissionsResult(int requestCode,
				String[] permissions, int[] grantResults){
	    	if (extraADPlugin !=null && extraADPlugin != null) {
			       extraADPlugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
			    }
	    }
	
}
