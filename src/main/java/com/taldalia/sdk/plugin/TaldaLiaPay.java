/*
 * Routes payment requests to a pay plugin, loaded as plugin type 2 through PluginFactory, or to
 * SimpleDefaultPay when none is found. pay first checks the PayParams with ObjectParamDetectUtils
 * and reports result code 12 instead of paying when that check yields any entries. When
 * TaldaLiaSDK.isGetOrder is true, GetOrderTask fetches an order from TaldaLiaProxy on a background
 * thread. Back on the main thread, it copies the order fields into the same PayParams and then
 * calls the plugin. Otherwise the plugin is called directly. init must run before pay, or pay only
 * logs and returns.
 */
package com.taldalia.sdk.plugin;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.taldalia.sdk.IPay;
import com.taldalia.sdk.PayParams;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.base.PluginFactory;
import com.taldalia.sdk.impl.SimpleDefaultPay;
import com.taldalia.sdk.log.TaldaLiaLog;
import com.taldalia.sdk.utils.ObjectParamDetectUtils;
import com.taldalia.sdk.verify.TaldaLiaProxy;
import com.taldalia.sdk.verify.UOrder;

import java.util.List;

public class TaldaLiaPay {
	
	/**
	 * Inner, non-static class, so onPostExecute can reach the enclosing payPlugin. It changes the
	 * PayParams it was given, which is the caller's own object.
	 */
	class GetOrderTask extends AsyncTask<Void, Void, UOrder> {

		private PayParams data;

		public GetOrderTask(PayParams data) {
			this.data = data;
		}

		@Override
		protected void onPreExecute() {
		}

		/**
		 * Runs on an AsyncTask worker thread, so the TaldaLiaProxy.getOrder call stays off the
		 * main thread.
		 */
		@Override
		protected UOrder doInBackground(Void... args) {
			Log.d("TaldaLiaSDK",
					"begin to get order id from TaldaLiaServer...data = " + data);
			UOrder order = TaldaLiaProxy.getOrder(data);
			Log.d("TaldaLiaSDK",
					"doInBackground from TaldaLiaServer............. re");
			return order;
		}

		@Override
		protected void onPostExecute(UOrder order) {
			// A null order ends the flow with result code 9, and the plugin is never asked to pay.
			if (order == null) {
				Log.e("TaldaLiaSDK", "get order from TaldaLiaServer failed.");
				TaldaLiaSDK.getInstance().onResult(
						9, "融合下单失败");
				return;
			}
			Log.e("TaldaLiaSDK", "get order from TaldaLiaServer successsss.");
			TaldaLiaLog.d("GetOrderTask onPostExecute **************");
			TaldaLiaLog.d("GetOrderTask onPostExecute orderId="
					+ order.getOrder());
			TaldaLiaLog.d("GetOrderTask onPostExecute **************");
			Log.d("shushushushushu", "GetOrderTask onPostExecute orderId = " +order.getOrder());
			data.setOrderID(order.getOrder());
			String newExtension = order.getExtension();
			// The order's extension replaces the caller's only when it is non-empty, so an empty
			// or null value keeps the original extension.
			if (!TextUtils.isEmpty(newExtension)) {
				data.setExtension(order.getExtension());
			}
			// Copied without a check, so a null channel product id from the order overwrites any
			// value the caller set.
			data.setChannelProductId(order.getChannelProductId());	
			payPlugin.pay(data);
		}
	}

	private IPay payPlugin;
	private static TaldaLiaPay instance;

	private TaldaLiaPay() {

	}

	public static TaldaLiaPay getInstance() {
		if (instance == null) {
			instance = new TaldaLiaPay();
		}
		return instance;
	}

	public void init() {
		TaldaLiaLog.d("taldaliaPay init");
		// Because of this fallback, payPlugin is non-null once init has run.
		payPlugin = (IPay) PluginFactory.getInstance().initPlugin(2);
		if (payPlugin == null)
			payPlugin = new SimpleDefaultPay();
	}

	public boolean isSupport(String func) {
		if (payPlugin == null) {
			return false;
		}
		return payPlugin.isSupportMethod(func);
	}

	public void pay(PayParams data) {
		if (payPlugin == null) {
			TaldaLiaLog.d("TaldaLiaLog pay() payPlugin=null");
			return;
		}
		Log.d("TaldaLiaSDK", "****PayParams Print Begin****");
		Log.d("TaldaLiaSDK", "productId="+data.getProductId());
	    Log.d("TaldaLiaSDK", "productName="+data.getProductName());
	    Log.d("TaldaLiaSDK", "productDesc="+data.getProductDesc());
	    Log.d("TaldaLiaSDK", "price="+data.getPrice());
	    Log.d("TaldaLiaSDK", "coinNum="+data.getCoinNum());
	    Log.d("TaldaLiaSDK", "serverId="+data.getServerId());
	    Log.d("TaldaLiaSDK", "serverName="+data.getServerName());
	    Log.d("TaldaLiaSDK", "roleId="+data.getRoleId());
	    Log.d("TaldaLiaSDK", "roleName="+data.getRoleName());
	    Log.d("TaldaLiaSDK", "roleLevel="+data.getRoleLevel());
	    Log.d("TaldaLiaSDK", "vip="+data.getVip());
	    Log.d("TaldaLiaSDK", "orderID="+data.getOrderID());
	    Log.d("TaldaLiaSDK", "extension="+data.getExtension());
	    Log.d("TaldaLiaSDK", "currency="+data.getCurrency());
	    Log.d("TaldaLiaSDK", "****PayParams Print End****");
	    
	    List<String> payresultList = ObjectParamDetectUtils.detectObjectParam(data);
		// Each entry gets a trailing space. For example, entries "a" and "b" give "a b ", then a
		// fixed suffix is appended and the text is reported with code 12.
		if (payresultList.size() > 0) {
			String result = "";
			for (int i = 0; i < payresultList.size(); i++) {
				result += payresultList.get(i) + " ";
			}
			TaldaLiaSDK.getInstance().onResult(12, result+ " 传入值为空");
			return;
		} else {
			// get an order from the server before paying
			if (TaldaLiaSDK.getInstance().isGetOrder()) {
				Log.d("TaldaLiaSDK", "isGetOrder");
				startOrderTask(data);
				return;
			} else {
				Log.d("TaldaLiaSDK", "noGetOrder");
				payPlugin.pay(data);
			}
		}
	}

	private void startOrderTask(PayParams data) {
		GetOrderTask authTask = new GetOrderTask(data);
		// From API 11 on, plain execute() runs tasks one at a time on a shared serial executor.
		// The thread pool lets this order request run without waiting behind other AsyncTasks.
		if (Build.VERSION.SDK_INT >= 11) {
			authTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			authTask.execute();
		}
	}

}
