/*
 * Sends HTTP POST requests, either as URL-encoded forms or as JSON bodies, and reports each
 * outcome through a ResponseCallback as well as through the return value. The async methods only
 * hand the matching blocking method to TaskExecutor, so their callback fires on whatever thread
 * runs that task; the blocking methods call it on the caller's thread. Each blocking method picks
 * an HTTP or HTTPS connection from the URL scheme and writes the body. It reads the response only
 * on status 200 and releases the connection in finally, then invokes exactly one callback method.
 * encodeParams builds the form body.
 */
package xcrash.report;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 网络请求工具
 */
public class HttpClient {

	/**
	 * Installed on every HTTPS connection opened here; each check is passed to whatever
	 * HttpsURLConnection reports as the default verifier at the moment verify runs.
	 */
	public static final HostnameVerifier HOSTNAME_VERIFIER = new HostnameVerifier() {
		@Override
		public boolean verify(String hostname, SSLSession session) {
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
		}
	};

	/**
	 * 表单请求
	 *
	 * @param httpUrl        后台请求地址
	 * @param params         参数
	 * @param responseCallback 请求结果回调
	 * @return 请求成功时的响应内容，否则为null
	 */
	public static String httpPostForm(String httpUrl, Map<String, String> params, ResponseCallback responseCallback) {
		// jsonData stays null unless a 200 response is read completely, so null is the return
		// value on every failure path.
		String jsonData = null;
		String message = "";
		boolean isSuccess = false;

		HttpURLConnection httpURLConnection = null;
		InputStreamReader inputStreamReader = null;
		StringBuilder response = null;

		try {
			// A null params map sends an empty body instead of failing.
			String arg = "";
			if (params != null) {
				arg = encodeParams(params,"UTF-8");
			}

			URL httpUrlInfo = new URL(httpUrl);
			// toUpperCase makes the scheme check case-insensitive, so both "https" and "HTTPS"
			// take this branch. Any other scheme is cast to HttpURLConnection, and a non-HTTP
			// scheme makes that cast throw into the catch below.
			if (httpUrlInfo.getProtocol().toUpperCase().equals("HTTPS")) {
				HttpsURLConnection httpsURLConnection = (HttpsURLConnection) httpUrlInfo.openConnection();
				httpsURLConnection.setHostnameVerifier(HOSTNAME_VERIFIER);
				httpURLConnection = httpsURLConnection;
			} else {
				httpURLConnection = (HttpURLConnection) httpUrlInfo.openConnection();
			}

			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(true);
			// Connect and read each give up after 5000 ms; a timeout surfaces as an exception and
			// reaches onFailure with its message.
			httpURLConnection.setConnectTimeout(5000);
			httpURLConnection.setReadTimeout(5000);
			// 请求方式
			httpURLConnection.setRequestMethod("POST");

			httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			httpURLConnection.setRequestProperty("Charset", "utf-8");

			//Send request
			DataOutputStream wr = new DataOutputStream(httpURLConnection.getOutputStream());

			// URL-encoded output is plain ASCII, so writeBytes, which keeps only the low byte of
			// each char, sends it unchanged.
			wr.writeBytes(arg);
			wr.flush();
			wr.close();

			// Only status 200 counts as success; any other code, other 2xx codes included, gives a
			// failure message ending in the code, e.g. code:404.
			if (httpURLConnection.getResponseCode() == 200) {
				inputStreamReader = new InputStreamReader(httpURLConnection.getInputStream());
				BufferedReader reader = new BufferedReader(inputStreamReader);
				String tempLine = null;
				response = new StringBuilder();
				// readLine strips line terminators and the lines are joined without a separator,
				// so a body of "a\nb" comes back as "ab".
				while ((tempLine = reader.readLine()) != null) {
					response.append(tempLine);
				}
				isSuccess = true;
				jsonData = response.toString();
				message = jsonData;
			} else {
				isSuccess = false;
				message = "请求失败 code:" + httpURLConnection.getResponseCode();
			}
		} catch (Exception e) {
			isSuccess = false;
			// 打印异常信息
			Log.e("ReporterSDK", "httpPost Exception ====" + e);
			e.printStackTrace();
			// getMessage can be null, so onFailure may receive null.
			message = e.getMessage();
		} finally {
			// 释放资源
			if (httpURLConnection != null) {
				// The connection and reader are released before any callback runs, so callbacks
				// never see an open connection.
				httpURLConnection.disconnect();
			}
			if (inputStreamReader != null) {
				try {
					inputStreamReader.close();
				}catch( IOException e ) {
					e.printStackTrace();
					message = e.getMessage();
				}
			}

		}

		// Exactly one callback runs per call, after cleanup; a null responseCallback throws here,
		// outside the try.
		if (isSuccess) {
			responseCallback.onSuccess(message);
		} else {
			responseCallback.onFailure(message);
		}

		return jsonData;
	}

	/**
	 * 表单提交
	 *
	 * @param httpUrl        后台接口
	 * @param params         键值对参数
	 * @param responseCallback 请求结果回调
	 */
	public static void postFormAsync(final String httpUrl, final Map<String, String> params, final ResponseCallback responseCallback) {
		// Returns at once; the blocking method's return value is dropped, so results arrive only
		// through responseCallback.
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				httpPostForm(httpUrl, params, responseCallback);
			}
		});
	}

	/**
	 * json数据提交
	 *
	 * @param httpUrl        后台接口
	 * @param jsonData       json数据
	 * @param responseCallback 请求结果回调
	 */
	public static void postJsonAsync(final String httpUrl, final String jsonData, final ResponseCallback responseCallback) {
		// Same hand-off as postFormAsync, but for a raw JSON body.
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				postJson(httpUrl, jsonData, responseCallback);
			}
		});
	}

	/**
	 * Blocking JSON counterpart of httpPostForm, with the same connection setup, 200-only success
	 * rule, line-joining read and cleanup order; returns the joined body on success and null
	 * otherwise.
	 */
	public static String postJson(String httpUrl, String jsonData, ResponseCallback responseCallback) {
		String jsonBack;
		boolean isSuccess = false;
		String message = "";

		HttpURLConnection httpURLConnection = null;
		InputStreamReader inputStreamReader = null;
		StringBuilder response = null;

		try {
			// A null or empty jsonData is sent as an empty body, so getBytes below is never called
			// on null.
			if (TextUtils.isEmpty(jsonData)) {
				jsonData = "";
			}

			URL httpUrlInfo = new URL(httpUrl);
			if (httpUrlInfo.getProtocol().toUpperCase().equals("HTTPS")) {
				HttpsURLConnection httpsURLConnection = (HttpsURLConnection) httpUrlInfo.openConnection();
				httpsURLConnection.setHostnameVerifier(HOSTNAME_VERIFIER);
				httpURLConnection = httpsURLConnection;
			} else {
				httpURLConnection = (HttpURLConnection) httpUrlInfo.openConnection();
			}

			// 允许输入输出
			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(true);

			// 设置超时时间
			httpURLConnection.setConnectTimeout(5000);
			httpURLConnection.setReadTimeout(5000);

			// 请求方式
			httpURLConnection.setRequestMethod("POST");

			httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			httpURLConnection.setRequestProperty("Charset", "utf-8");

			// This second Content-Type call replaces the form value set just above, so the request
			// goes out as application/json.
			httpURLConnection.setRequestProperty("Content-Type", "application/json");
			//Send request
			DataOutputStream wr = new DataOutputStream(httpURLConnection.getOutputStream());

			// getBytes with no argument encodes with the platform default charset.
			wr.write(jsonData.getBytes());
			wr.flush();
			wr.close();

			if (httpURLConnection.getResponseCode() == 200) {
				inputStreamReader = new InputStreamReader(httpURLConnection.getInputStream());
				BufferedReader reader = new BufferedReader(inputStreamReader);
				String tempLine = null;
				response = new StringBuilder();
				while ((tempLine = reader.readLine()) != null) {
					response.append(tempLine);
				}
				isSuccess = true;
				jsonBack = response.toString();
				message = jsonBack;
			} else {
				isSuccess = false;
				message = "请求失败 code:" + httpURLConnection.getResponseCode();
				jsonBack = null;
			}
		} catch (Exception e) {
			isSuccess = false;

			Log.e("ReporterSDK", "httpPost Exception ====" + e);
			e.printStackTrace();
			message = e.getMessage();
			jsonBack = null;
		} finally {
			if (httpURLConnection != null) {
				httpURLConnection.disconnect();
			}
			if (inputStreamReader != null) {
				try {
					inputStreamReader.close();
				}catch( IOException e ) {
					e.printStackTrace();
					message = e.getMessage();
				}
			}
		}

		if (isSuccess) {
			responseCallback.onSuccess(message);
		} else {
			responseCallback.onFailure(message);
		}
		return jsonBack;
	}

	/**
	 * 编码参数
	 *
	 * @param params 参数
	 * @param format 编码格式
	 * @return 编码后的参数
	 */
	public static String encodeParams(Map<String, String> params, String format) {
		// Entries with an empty or null key, or with a null value, are skipped; the rest are
		// URL-encoded and joined with & in keySet order. Example: {a="1 2", b=null, c="x&y"} gives
		// a=1+2&c=x%26y (pair order follows the map). An empty map, or one holding only skipped
		// entries, gives an empty string.
		try {
			StringBuilder sb = new StringBuilder();
			for (String key : params.keySet()) {
				String value = params.get(key);
				if (!(TextUtils.isEmpty(key) || value == null)) {
					key = URLEncoder.encode(key, format);
					value = URLEncoder.encode(value, format);

					if (sb.length() > 0) {
						sb.append("&");
					}

					sb.append(key).append("=").append(value);
				}
			}
			return sb.toString();

		} catch (Throwable e) {
			// An unsupported format name makes URLEncoder throw a checked exception. sneakyThrow
			// rethrows it unchanged without a throws clause, and the outer throw only lets the
			// method type-check, since sneakyThrow never returns.
			throw HttpClient.<RuntimeException>sneakyThrow(e);
		}
	}

	// 原样抛出异常（包括受检异常），无需声明throws
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at run time, so the original Throwable propagates with its own
		// type.
		throw (T) thrown;
	}

	/**
	 * onSuccess receives the response body; onFailure receives a status message, an exception
	 * message, or null.
	 */
	public interface ResponseCallback {
		void onSuccess(String result);

		void onFailure(String result);
	}
}
