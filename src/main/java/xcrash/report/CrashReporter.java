/*
 * Turns crash data into a JSON report body and builds signed request parameters. saveExpendData
 * records a JSON snapshot of device and app state while the app is running: memory, storage,
 * network, root status, the custom expand array and page history. buildCrashJson later receives a
 * map of parsed crash fields and reads the same keys from its "expend_data" entry. It merges those
 * values with the crash itself into a single report. buildErrorJson produces the same report shape
 * for a non-crash error, but reads every device value live. Both report builders and
 * buildSignedParams sign a few fields through a method found by reflection.
 */
package xcrash.report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.fendavel.tools.ApplicationInformationUtils;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import xcrash.CrashParser;
import xcrash.FileCleaner;
import xcrash.SYMonitorCrash;
import xcrash.Util;

/**
 * Holds no per-report state, so one shared instance can build any number of reports. Each method
 * builds its JSON from its arguments and from live calls.
 */
public class CrashReporter {
    /**
     * Marked volatile so that the double-checked locking in getInstance never hands another thread
     * a reference to an instance that is only partly constructed.
     */
    private volatile static CrashReporter instance = null;
    Map<String,String> mConsoleMap  = new HashMap<>();

    /**
     * Uses double-checked locking. The first null test skips the lock on every call after
     * creation. The second test, inside the lock, stops two threads that both saw null from
     * creating two instances.
     */
    public static CrashReporter getInstance(){
        if(instance==null){
            synchronized (CrashReporter.class){
                if(instance==null){
                    instance = new CrashReporter();
                }
            }
        }
        return instance;
    }

    private CrashReporter () {
    }

    /**
     * Builds the crash report from crashMap. It returns "" only when crashMap is null. Otherwise
     * it returns the JSON text of everything put before the first exception, so one failing field
     * drops that field and every field added after it. Most device fields come from the saved
     * "expend_data" JSON rather than from the current device, because they must describe the state
     * at crash time. Those fields are server_dev_str, memory, page history and the like.
     */
    public String buildCrashJson(Context context, Map<String, String> crashMap){
        String crashJson = "";
        // A null map gives an empty string. A missing key just gives null for that field.
        if (crashMap == null){
            return crashJson;
        }

        // The keys are the section titles of a parsed crash record. They must match the map
        // producer's spelling exactly, including case and spaces. For example, "Crash type" and
        // "Cause by" are looked up verbatim.
        String buildId = crashMap.get("build id");
        String abi = crashMap.get("ABI");
        String backtrace = crashMap.get("backtrace");
        String otherThreads = crashMap.get("other threads");
        String managedTrace = crashMap.get("managed backtrace");
        String stack = crashMap.get("stack");
        String logcat = crashMap.get("logcat");
        String pid = crashMap.get("pid");
        String traceStr = crashMap.get("java stacktrace");
        String tid = crashMap.get("tid");
        String pname = crashMap.get("pname");
        String tname = crashMap.get("tname");
        String registers = crashMap.get("registers");
        String API_level = crashMap.get("API level");
        String ABI_list = crashMap.get("ABI list");
        String memoryInfoStr = crashMap.get("memory info");
        String crash_type = crashMap.get("Crash type");
        String signal = crashMap.get("signal");
        String code = crashMap.get("code");
        String crash_time = crashMap.get("Crash time");
        String start_time = crashMap.get("Start time");
        String rooted = crashMap.get("Rooted");
        String reason = crashMap.get("Cause by");
        String appID = crashMap.get("App ID");
        String os_version = crashMap.get("OS version");
        String model = crashMap.get("Model");
        String brand = crashMap.get("Brand").toUpperCase();
        String app_version = crashMap.get("App version");
        // Holds the JSON written by saveExpendData. It has exactly the keys read in the try block
        // below.
        String expendStr = crashMap.get("expend_data");
        //读取记录到本地的额外信息
        String server_dev_str="",account_id="";
        int around_status = 0,is_root = 0;
        String sdk_ver="",resolution="",system_region="",rom_info="",operator_name="",
                network_type="", time_zone="",app_id="",
                app_name="",crash_plugin_ver="",channel_source = "",rhsdk_ver="",crash_page="",
                total_memory = "",available_memory = "",available_storage = "",total_storage = "",
                available_system_memory = "",total_system_memory = "",totole_data_list_memory = "",
                available_data_list_memory = "",page_info = "",expand = "";
        long vm_size = 0,app_used_memory = 0,app_available_memory = 0;
        // Each field keeps its default ("" or 0) if its key is absent, because opt* calls never
        // throw for a missing key. If expendStr is null or not valid JSON, the constructor throws
        // before any field is set, so all fields keep their defaults.
        try {
            JSONObject expendObj = new JSONObject(expendStr);
            server_dev_str = expendObj.optString("server_dev_str");
            account_id = expendObj.optString("account_id");
            around_status = expendObj.optInt("around_status");
            sdk_ver = expendObj.optString("sdk_ver");
            resolution = expendObj.optString("resolution");
            system_region = expendObj.optString("system_region");
            rom_info = expendObj.optString("rom_info");
            operator_name = expendObj.optString("operator_name");
            network_type = expendObj.optString("network_type");
            time_zone = expendObj.optString("time_zone");
            app_id = expendObj.optString("app_id");
            app_name = expendObj.optString("app_name");
            crash_plugin_ver = expendObj.optString("crash_plugin_ver");
            channel_source = expendObj.optString("channel_source").toUpperCase();
            rhsdk_ver = expendObj.optString("rhsdk_ver");
            crash_page = expendObj.optString("crash_page");
            total_memory = expendObj.optString("total_memory");
            available_memory = expendObj.optString("available_memory");
            available_storage =expendObj.optString("available_storage");
            total_storage = expendObj.optString("total_storage");
            available_system_memory = expendObj.optString("available_system_memory");
            total_system_memory = expendObj.optString("total_system_memory");
            totole_data_list_memory = expendObj.optString("totole_data_list_memory");
            available_data_list_memory = expendObj.optString("available_data_list_memory");
            page_info = expendObj.optString("page_info");
            // expand is a JSON array stored as text. It is parsed again further down, and the
            // report then holds a real array.
            expand = expendObj.optString("expand");
            vm_size = expendObj.optLong("vm_size");
            is_root = expendObj.optInt("is_root");
            app_used_memory = expendObj.optLong("app_used_memory");
            app_available_memory = expendObj.optLong("app_available_memory");
        }catch (Exception ex) {
            // missing or malformed extra data keeps the defaults read so far
        }


        // uuid_info lists only shared libraries (names containing ".so") with their build ids.
        // uuidContent lists every build-id line with the matching program counters from the
        // backtrace.
        JSONArray uuid_info = new JSONArray();
        JSONArray uuidContent = new JSONArray();
        JSONObject jsonObject = null;
        try{
            jsonObject = new JSONObject();
            // Library and PC details are collected only for native crashes. For a java crash,
            // content is written as "" and uuid_info stays empty.
            if (!TextUtils.isEmpty(buildId)){
                String [] builds = buildId.split("\n");
                if (builds.length>0 && "native".equals(crash_type)){
                    for (int i = 0;i<builds.length;i++){
                        String build_n = builds[i];
                        // Each build-id line is cut by fixed markers. For "/system/lib/libfoo.so
                        // (BuildId: 1a2b. FileSize: 100)", the uuid starts 10 chars after
                        // "(BuildId: " (the marker's length) and ends before ". FileSize", giving
                        // "1a2b".
                        String uuid = build_n.substring(build_n.indexOf("(BuildId: ")+10,build_n.indexOf(". FileSize"));
                        // Reading the same line, the library name runs from after the last '/' to
                        // just before " (BuildId:". The example gives "libfoo.so".
                        String library_name = build_n.substring(build_n.lastIndexOf("/")+1,build_n.indexOf(" (BuildId:"));
                        JSONObject contentObj = new JSONObject();
                        contentObj.put("uuid",uuid);
                        contentObj.put("library_name",library_name);
                        if (library_name.contains(".so")){
                            JSONObject uuid_info_data = new JSONObject();
                            uuid_info_data.put("name",library_name);
                            uuid_info_data.put("uuid",uuid);
                            uuid_info.put(uuid_info_data);
                        }
                        // soInfoData is created for each library but nothing is put into it.
                        JSONObject soInfoData = new JSONObject();
                        contentObj.put("abi",abi);
                        JSONArray singular_info = new JSONArray();

                        // Each backtrace frame starts with '#', so splitting on it gives one chunk
                        // per frame. A frame is kept when it mentions the library name anywhere. A
                        // short name can therefore match frames of other libraries that contain
                        // it.
                        String[] backpc= backtrace.split("#");
                        List<String> pcList = new ArrayList<>();
                        for (int p = 0;p<backpc.length;p++){
                            if (backpc[p].contains(library_name)){
                                // Takes the text between "pc " and the char before the first '/'.
                                // For "00 pc 0001a2b0 /system/lib/libfoo.so", this gives
                                // "0001a2b0", which is the program counter within that library.
                                String onepc = backpc[p].substring(backpc[p].indexOf("pc ") + 3, backpc[p].indexOf("/") - 1);
                                pcList.add(onepc);
                            }
                        }
                        if (pcList.size()>0){
                            for (int j=0;j<pcList.size();j++){
                                JSONObject pcObj = new JSONObject();
                                pcObj.put("singular_symbol",pcList.get(j));
                                singular_info.put(pcObj);
                            }
                        }
                        // Written under the key "single_info", not "singular_info". Readers of the
                        // report must use that key.
                        contentObj.put("single_info",singular_info);
                        uuidContent.put(contentObj);
                    }

                }
            }

            jsonObject.put("uuid_info",uuid_info);
            // "content" is a JSON array serialized to a string, not a nested array. A java crash
            // always gets "".
            if("java".equals(crash_type)){
                jsonObject.put("content","");
            }else{
                jsonObject.put("content",uuidContent.toString());
            }

            // IDs are stored as strings ("" + int), so the casts to String when building the sign
            // map below do not fail.
            jsonObject.put("game_id",""+DeviceInfo.getMetaDataInt(context,"LeLanProjectId"));
            jsonObject.put("account_id",account_id);
            jsonObject.put("extra_app_id",DeviceInfo.getEffectProjectId(context)+"");
            // Crash classification is delegated to CrashParser. vm_size comes from the saved
            // snapshot and is passed along for that decision.
            jsonObject.put("singular_type",""+CrashParser.getSingularType(crash_type,traceStr,backtrace,logcat,vm_size));
            // The name and explanation are percent-encoded as UTF-8, so the report carries them as
            // encoded strings and readers must decode them.
            jsonObject.put("singular_name",URLEncoder.encode(CrashParser.getSingularName(signal, backtrace, reason, crash_type, traceStr), "UTF-8"));
            jsonObject.put("singular_explain",URLEncoder.encode(CrashParser.getSingularExplain(signal, code, reason, backtrace, crash_type, traceStr), "UTF-8"));

            // Only these four fields are signed. They are read back from jsonObject so that the
            // signed values are exactly the values sent.
            Map<String, String> need_sign = new HashMap<String, String>();
            need_sign.put("game_id", (String) jsonObject.get("game_id"));
            need_sign.put("account_id", (String) jsonObject.get("account_id"));
            need_sign.put("extra_app_id", (String) jsonObject.get("extra_app_id"));
            need_sign.put("singular_type", (String) jsonObject.get("singular_type"));
            String signStr = SignUtils.buildSignString(need_sign);
            // Turns any percent-encoded asterisk in the sign string back into a literal '*' before
            // it is signed.
            if (signStr.contains("%2A")) {
                signStr=signStr.replace("%2A", "*");
            }
            String sign = "";
            // The crash report is signed only when the effect project id is non-empty. Otherwise
            // "sign" is sent as "".
            if (!TextUtils.isEmpty(DeviceInfo.getEffectProjectId(context))) {
                try {
                    // The signing method is looked up by class name at run time: getSign(Context,
                    // String, String) on a new instance made with its no-arg constructor. If the
                    // class or method is absent or the call throws, the exception is printed and
                    // sign stays "", so the report is still built.
                    Class<?> clazz = Class.forName("com.taldalia.game.utils.NativeUtils");
                    Method method = clazz.getMethod("getSign", Context.class, String.class, String.class);
                    Object itc = clazz.newInstance();
                    method.setAccessible(true);
                    sign = method.invoke(itc, context, signStr, "YOUR_SIGN_KEY").toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            jsonObject.put("sign",sign);

            // If expand is not a valid JSON array, this throws. The catch then returns the report
            // without expand and without every field after it.
            if (!TextUtils.isEmpty(expand)){
                JSONArray expandObj = new JSONArray(expand);
                jsonObject.put("expand",expandObj);
            } else {
                jsonObject.put("expand",new JSONArray());
            }

            JSONObject detail_info = new JSONObject();
            detail_info.put("server_dev_str",server_dev_str);
            // Copied from the snapshot. around_status is 0 when the app was in the foreground and
            // 1 when it was in the background. is_root is 1 or 0.
            detail_info.put("around_status",around_status);
            detail_info.put("is_root",is_root);
            //当前时间戳
            detail_info.put("ts",(System.currentTimeMillis()/1000L)+"");
            //本次进程崩溃发生的时间戳
            detail_info.put("client_ts",CrashParser.parseTimestamp(crash_time));
            //使用时长
            detail_info.put("use_duration",""+CrashParser.getUseDuration(start_time,crash_time));
            //OS类型（Android固定为"1"）
            detail_info.put("os_type",1);
            detail_info.put("os_version",os_version);
            detail_info.put("app_version",app_version);
            detail_info.put("sdk_ver",sdk_ver);
            detail_info.put("device_model",model);
            detail_info.put("device_brand",brand);
            detail_info.put("resolution",resolution);
            detail_info.put("system_region",system_region);
            // Unlike the surrounding fields, the emulator flag is read when the report is built,
            // not taken from the crash record.
            detail_info.put("is_emulator",NativeCrashSetup.isEmulator() ? 1 : 0);
            detail_info.put("rom_info",rom_info);
            // cpu_framework takes the crash record's "ABI list". The single "ABI" value goes only
            // into each content entry.
            detail_info.put("cpu_framework",ABI_list);
            detail_info.put("operator_name",operator_name);
            detail_info.put("network_type",network_type);
            detail_info.put("time_zone",time_zone);
            //应用的app_id标识
            detail_info.put("app_id",app_id);
            detail_info.put("app_name",app_name);
            detail_info.put("sdk_package_name",appID);
            detail_info.put("crash_plugin_ver",crash_plugin_ver);
            detail_info.put("rhsdk_ver",rhsdk_ver);
            detail_info.put("crash_process",pname);
            detail_info.put("channel_source",channel_source);
            detail_info.put("crash_page",crash_page);
            jsonObject.put("detail_info",detail_info);

            // CrashParser turns the java trace or native backtrace, plus other threads, into one
            // entry per thread. Each entry's stack lines are copied below into a JSON array.
            List<CrashThreadInfo> crashThreads = CrashParser.parseThreads(traceStr,crash_type,backtrace,otherThreads,reason,managedTrace);

            JSONArray origin_stacks = new JSONArray();
            for(int i = 0;i<crashThreads.size();i++){
                JSONObject origin_stacksData = new JSONObject();
                origin_stacksData.put("thread_no",crashThreads.get(i).getThreadNo());
                origin_stacksData.put("thread_pid",crashThreads.get(i).getThreadPid());
                origin_stacksData.put("thread_name",crashThreads.get(i).getThreadName());
                String[] stacks = crashThreads.get(i).getStacks();
                JSONArray stacksData = new JSONArray();
                for (int j = 0;j<stacks.length;j++){
                    stacksData.put(stacks[j]);
                }
                origin_stacksData.put("stacks",stacksData);

                origin_stacks.put(origin_stacksData);
            }

            jsonObject.put("origin_stacks",origin_stacks);


            // Each parsed logcat line becomes one console_info object with the same five fields
            // the parser exposes.
            List<TraceFileCleaner> consoleInfos = CrashParser.parseLogcat(logcat);
            JSONArray console_info = new JSONArray();
            for(int i = 0;i<consoleInfos.size();i++){
                JSONObject consoleData = new JSONObject();
                consoleData.put("shops",consoleInfos.get(i).getShops());
                consoleData.put("time",consoleInfos.get(i).getTime());
                consoleData.put("thread_info",consoleInfos.get(i).getThreadInfo());
                consoleData.put("level",consoleInfos.get(i).getLevel());
                consoleData.put("details",consoleInfos.get(i).getDetails());
                console_info.put(consoleData);
            }
            jsonObject.put("console_info",console_info);

            // The memory and storage values are the strings saved before the crash. The app heap
            // figures are longs, and are 0 when the snapshot lacked them.
            JSONObject memory_info = new JSONObject();
            memory_info.put("available_memory",available_memory);
            memory_info.put("total_memory",total_memory);
            memory_info.put("total_storage",total_storage);
            memory_info.put("available_storage",available_storage);
            memory_info.put("available_system_memory",available_system_memory);
            memory_info.put("total_system_memory",total_system_memory);
            memory_info.put("totole_data_list_memory",totole_data_list_memory);
            memory_info.put("available_data_list_memory",available_data_list_memory);
            memory_info.put("app_used_memory",app_used_memory);
            memory_info.put("app_available_memory",app_available_memory);
            jsonObject.put("memory_info",memory_info);



            // page_info holds the object written by saveExpendData, in the form
            // {"page_info_save":[...]}. If the snapshot was missing, page_info is "" and this
            // constructor throws. The catch then returns the report without the page_info key.
            JSONObject page_obj = new JSONObject(page_info);

            // The wrapper object is unwrapped so that the report carries the page array directly,
            // matching the shape that buildErrorJson writes.
            jsonObject.put("page_info",page_obj.optJSONArray("page_info_save"));
            crashJson = jsonObject.toString();
        }catch (Exception ex) {
            // report whatever was collected before the failure
            crashJson = jsonObject.toString();
        }
        return crashJson;
    }

    /**
     * Builds a report with the same layout as buildCrashJson for a non-crash error. Every device
     * value is read live instead of from a saved snapshot. errorCode and errorMsg take the place
     * of the crash name and explanation. The given stack text becomes a single pseudo-thread, and
     * a logcat slice is captured now.
     */
    public String buildErrorJson(Context context, String errorCode,String errorMsg,String stack){


        String crashJson = "";
        JSONArray uuid_info = new JSONArray();
        JSONArray uuidContent = new JSONArray();
        JSONObject jsonObject = null;
        try{
            jsonObject = new JSONObject();
            // A non-crash error has no native libraries, so uuid_info stays an empty array and
            // content is "".
            jsonObject.put("uuid_info",uuid_info);
            jsonObject.put("content","");
            jsonObject.put("game_id",""+DeviceInfo.getMetaDataInt(context,"LeLanProjectId"));
            jsonObject.put("account_id",SYMonitorCrash.getInstance().getAccountId());
            jsonObject.put("extra_app_id",DeviceInfo.getEffectProjectId(context)+"");
            jsonObject.put("singular_name",URLEncoder.encode(errorCode, "UTF-8"));
            jsonObject.put("singular_explain",URLEncoder.encode(errorMsg, "UTF-8"));
            // Only three fields are signed here, because this report has no singular_type.
            Map<String, String> need_sign_error = new HashMap<String, String>();
            need_sign_error.put("game_id", (String) jsonObject.get("game_id"));
            need_sign_error.put("account_id", (String) jsonObject.get("account_id"));
            need_sign_error.put("extra_app_id", (String) jsonObject.get("extra_app_id"));
            String signErrorStr = SignUtils.buildSignString(need_sign_error);
            if (signErrorStr.contains("%2A")) {
                signErrorStr=signErrorStr.replace("%2A", "*");
            }
            String sign = "";
            // Unlike buildCrashJson, the signing call is attempted without checking the effect
            // project id. On any failure, sign stays "".
            try {
                Class<?> clazz = Class.forName("com.taldalia.game.utils.NativeUtils");
                Method method = clazz.getMethod("getSign", Context.class, String.class, String.class);
                Object itc = clazz.newInstance();
                method.setAccessible(true);
                sign = method.invoke(itc, context, signErrorStr, "YOUR_SIGN_KEY").toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            jsonObject.put("sign",sign);
            // The expand array comes from the live monitor. Text that is not a valid JSON array
            // throws here and ends the report at this point.
            if (!TextUtils.isEmpty(SYMonitorCrash.getInstance().getExpandJson())){
                JSONArray expandObj = new JSONArray(SYMonitorCrash.getInstance().getExpandJson());
                jsonObject.put("expand",expandObj);
            } else {
                jsonObject.put("expand",new JSONArray());
            }

            JSONObject detail_info = new JSONObject();
            detail_info.put("server_dev_str",ApplicationInformationUtils.getInstance().getDevStr(context));
            // Same encoding as the saved snapshot: 0 for foreground, 1 for background.
            detail_info.put("around_status",DeviceInfo.isAppInForeground(context) ? 0 : 1);
            detail_info.put("is_root",RootChecker.isRooted(context) ? 1 : 0);
            //当前时间戳
            detail_info.put("ts",(System.currentTimeMillis()/1000L)+"");
            //本次进程崩溃发生的时间戳
            detail_info.put("client_ts",System.currentTimeMillis()/1000L+"");
            //使用时长
            detail_info.put("use_duration",CrashParser.getElapsedDuration(SYMonitorCrash.getInstance().startAppTime,System.currentTimeMillis()/1000L));
            //OS类型（Android固定为"1"）
            detail_info.put("os_type",1);
            detail_info.put("os_version", Build.VERSION.RELEASE);
            detail_info.put("app_version",DeviceInfo.getVersionName(context));
            detail_info.put("sdk_ver",DeviceInfo.getChannelValue(context, "CHANNEL_SDK_VERSION_NAME"));
            detail_info.put("device_model",Util.getMobileModel());
            String brand = Build.MANUFACTURER;
            brand = TextUtils.isEmpty(brand) ? "" : String.valueOf(brand).toUpperCase();
            detail_info.put("device_brand",brand);
            detail_info.put("resolution",DeviceInfo.getScreenResolution(context));
            detail_info.put("system_region",DeviceInfo.getCountryCode(context));
            detail_info.put("is_emulator",NativeCrashSetup.isEmulator()?1:0);
            detail_info.put("rom_info",DeviceInfo.getProjectId());
            detail_info.put("cpu_framework", Util.getAbiList());
            detail_info.put("operator_name",NetworkUtils.getCarrierName(context));
            detail_info.put("network_type",DeviceInfo.getChannel(context));
            detail_info.put("time_zone",DeviceInfo.getTimeZoneName());
            //应用的app_id标识
            detail_info.put("app_id",""+DeviceInfo.getMetaDataInt(context,"EffectProjectId"));
            detail_info.put("app_name",DeviceInfo.getAppName(context));
            detail_info.put("sdk_package_name",context.getPackageName());
            // The plugin version is a constant. It must be kept in step with the same value
            // written by saveExpendData.
            detail_info.put("crash_plugin_ver","2.0.1");
            detail_info.put("rhsdk_ver",DeviceInfo.getChannelValue(context, "TALDALIA_SDK_VERSION_NAME"));
            detail_info.put("crash_process",DeviceInfo.getProcessName());
            detail_info.put("channel_source",DeviceInfo.getChannelValue(context,"TALDALIA_CHANNEL_DEALER"));
            detail_info.put("crash_page", ActivityEventRecorder.getInstance().getCurrentPageName(context));
            jsonObject.put("detail_info",detail_info);

            // The error text is wrapped as one thread entry named with a fixed label, so that it
            // fits the origin_stacks shape used for real crashes.
            List<CrashThreadInfo> crashThreads = new ArrayList<CrashThreadInfo>();
            CrashThreadInfo crashThreadInfo = new CrashThreadInfo();
            crashThreadInfo.setThreadName("错误信息");
            String[] stackLines;
            try {
                // The text is split on the two-character sequence "/n", not on a newline. If stack
                // is null, contains throws, and the catch wraps the null as a one-element array.
                if (stack.contains("/n")){
                    stackLines = stack.split("/n");
                }else{
                    stackLines = new String[]{stack};
                }
            } catch (Exception e) {
                stackLines = new String[]{stack};
            }

            crashThreadInfo.setStacks(stackLines);
            crashThreads.add(crashThreadInfo);
            JSONArray origin_stacks = new JSONArray();
            for(int i = 0;i<crashThreads.size();i++){
                JSONObject origin_stacksData = new JSONObject();
                origin_stacksData.put("thread_no",crashThreads.get(i).getThreadNo());
                origin_stacksData.put("thread_pid",crashThreads.get(i).getThreadPid());
                origin_stacksData.put("thread_name",crashThreads.get(i).getThreadName());
                String[] stacks = crashThreads.get(i).getStacks();
                JSONArray stacksData = new JSONArray();
                for (int j = 0;j<stacks.length;j++){
                    stacksData.put(stacks[j]);
                }
                origin_stacksData.put("stacks",stacksData);
                origin_stacks.put(origin_stacksData);
            }
            jsonObject.put("origin_stacks",origin_stacks);

            // Captures recent logcat output now, because unlike a crash record there is no saved
            // logcat for an error.
            String logcat = Util.getLogcat(400,200,200);
            List<TraceFileCleaner> consoleInfos = CrashParser.parseLogcat(new String(logcat.getBytes("UTF-8")));
            JSONArray console_info = new JSONArray();
            for(int i = 0;i<consoleInfos.size();i++){
                JSONObject consoleData = new JSONObject();
                consoleData.put("shops",consoleInfos.get(i).getShops());
                consoleData.put("time",consoleInfos.get(i).getTime());
                consoleData.put("thread_info",consoleInfos.get(i).getThreadInfo());
                consoleData.put("level",consoleInfos.get(i).getLevel());
                consoleData.put("details",consoleInfos.get(i).getDetails());
                console_info.put(consoleData);
            }
            jsonObject.put("console_info",console_info);

            JSONObject memory_info = new JSONObject();
            memory_info.put("available_memory", MemoryInfoUtils.getAvailableMemory(context));
            memory_info.put("total_memory",MemoryInfoUtils.getTotalMemory(context));
            memory_info.put("total_storage",MemoryInfoUtils.getTotalStorage()+"");
            memory_info.put("available_storage",MemoryInfoUtils.getAvailableStorage()+"");
            // The system and data memory helpers return pairs: index 0 is the total and index 1 is
            // the available amount.
            memory_info.put("available_system_memory",MemoryInfoUtils.getSystemMemory()[1]);
            memory_info.put("total_system_memory",MemoryInfoUtils.getSystemMemory()[0]);
            memory_info.put("totole_data_list_memory",MemoryInfoUtils.getDataMemory()[0]);
            memory_info.put("available_data_list_memory",MemoryInfoUtils.getDataMemory()[1]);
            // The app's heap size and free heap are taken from the Java runtime at the moment of
            // the report.
            long app_used_memory = Runtime.getRuntime().totalMemory();
            long app_available_memory = Runtime.getRuntime().freeMemory();
            memory_info.put("app_used_memory",app_used_memory);
            memory_info.put("app_available_memory",app_available_memory);
            jsonObject.put("memory_info",memory_info);

            // Page history is put in directly as an array, not wrapped in a page_info_save object
            // as the snapshot stores it.
            JSONArray page_info = new JSONArray();
            List<PageInfo> pageInfo = ActivityEventRecorder.getInstance().getPageInfoList();
            if (pageInfo.size()>0){
                // newest first; the entry at index 0 is not included
                for (int i = pageInfo.size()-1;i>0;i--){
                    PageInfo info = pageInfo.get(i);
                    JSONObject infoObj = new JSONObject();
                    infoObj.put("order",info.getOrder());
                    infoObj.put("step",info.getStep());
                    infoObj.put("time",info.getTime()+"");
                    infoObj.put("name",info.getName());
                    page_info.put(infoObj);
                }
            }

            jsonObject.put("page_info",page_info);
            crashJson = jsonObject.toString();
        }catch (Exception ex){
            // report whatever was collected before the failure
            crashJson = jsonObject.toString();
        }

        return crashJson;
    }


    /**
     * Builds a parameter map plus its signature for a request. The values are fixed IDs and the
     * current device state, with account_id left empty.
     */
    public Map<String,String> buildSignedParams(Context context){

        Map<String,String> timeParams = new HashMap<>();
        timeParams.put("ts",(System.currentTimeMillis()/1000L)+"");
        timeParams.put("server_dev_str", ApplicationInformationUtils.getInstance().getDevStr(context));
        timeParams.put("account_id","");
        timeParams.put("app_version",DeviceInfo.getVersionName(context));
        timeParams.put("sdk_ver",DeviceInfo.getChannelValue(context, "CHANNEL_SDK_VERSION_NAME"));
        timeParams.put("extra_app_id",DeviceInfo.getEffectProjectId(context)+"");
        // Fixed values rather than values read from meta-data, unlike the report builders.
        timeParams.put("game_id","100");
        timeParams.put("app_id","2000");
        timeParams.put("os_type","1");
        timeParams.put("os_version",DeviceInfo.getOsVersion());
        timeParams.put("device_model",DeviceInfo.getDeviceModel());
        String brand = Build.MANUFACTURER;
        brand = TextUtils.isEmpty(brand) ? "" : String.valueOf(brand).toUpperCase();
        timeParams.put("device_brand",brand);
        // The sign string is built from the map before "sign" is added, so the signature never
        // covers itself.
        String yect_Str = SignUtils.buildSignString(timeParams);
        if ( yect_Str.contains("%2A")) {
            yect_Str=yect_Str.replace("%2A", "*");
        }

        String yetSign = "";
        try {
            Class<?> clazz = Class.forName("com.taldalia.game.utils.NativeUtils");
            Method method = clazz.getMethod("getSign", Context.class, String.class, String.class);
            Object itc = clazz.newInstance();
            method.setAccessible(true);
            yetSign = method.invoke(itc, context, yect_Str, "YOUR_SIGN_KEY").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Added last. Callers receive every signed field plus "sign", and sign is "" when the
        // reflective call failed.
        timeParams.put("sign",yetSign);
        return timeParams;
    }

    /**
     * Snapshots device and app state into a file named "expend_data" under yetPath. buildCrashJson
     * later reads back exactly these keys. Call it before a crash may happen, because
     * buildCrashJson takes most of its device fields from this data. Any exception drops the whole
     * snapshot, since the file is written only at the end.
     */
    public void saveExpendData(String yetPath,Context context){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("server_dev_str", ApplicationInformationUtils.getInstance().getDevStr(context));
            jsonObject.put("account_id",SYMonitorCrash.getInstance().getAccountId());
            // Stores 0 for foreground and 1 for background. Both report builders use this same
            // encoding.
            jsonObject.put("around_status",(DeviceInfo.isAppInForeground(context)?0:1));
            jsonObject.put("sdk_ver",DeviceInfo.getChannelValue(context, "CHANNEL_SDK_VERSION_NAME"));
            jsonObject.put("resolution",DeviceInfo.getScreenResolution(context));
            jsonObject.put("system_region",DeviceInfo.getCountryCode(context));
            jsonObject.put("rom_info",DeviceInfo.getProjectId());
            jsonObject.put("operator_name",NetworkUtils.getCarrierName(context));
            jsonObject.put("network_type",DeviceInfo.getChannel(context));
            jsonObject.put("time_zone",DeviceInfo.getTimeZoneName());
            //应用的app_id标识
            jsonObject.put("app_id",DeviceInfo.getChannelValue(context,"TALDALIA_APPID")+"");
            jsonObject.put("app_name",DeviceInfo.getAppName(context));
            jsonObject.put("crash_plugin_ver","2.0.1");
            jsonObject.put("rhsdk_ver",DeviceInfo.getChannelValue(context, "TALDALIA_SDK_VERSION_NAME"));
            jsonObject.put("channel_source",DeviceInfo.getChannelValue(context,"TALDALIA_CHANNEL_DEALER"));
            jsonObject.put("crash_page",ActivityEventRecorder.getInstance().getCurrentPageName(context));
            jsonObject.put("available_memory", MemoryInfoUtils.getAvailableMemory(context));
            jsonObject.put("total_memory",MemoryInfoUtils.getTotalMemory(context));
            jsonObject.put("total_storage",MemoryInfoUtils.getTotalStorage()+"");
            jsonObject.put("available_storage",MemoryInfoUtils.getAvailableStorage()+"");
            jsonObject.put("available_system_memory",MemoryInfoUtils.getSystemMemory()[1]);
            jsonObject.put("total_system_memory",MemoryInfoUtils.getSystemMemory()[0]);
            jsonObject.put("totole_data_list_memory",MemoryInfoUtils.getDataMemory()[0]);
            jsonObject.put("available_data_list_memory",MemoryInfoUtils.getDataMemory()[1]);
            jsonObject.put("is_root",(RootChecker.isRooted(context)? 1 : 0));
            // vm_size is saved so that buildCrashJson can pass it into crash classification.
            jsonObject.put("vm_size",MemoryInfoUtils.getVmSize());
            long app_used_memory = Runtime.getRuntime().totalMemory();
            long app_available_memory = Runtime.getRuntime().freeMemory();
            jsonObject.put("app_used_memory",app_used_memory);
            jsonObject.put("app_available_memory",app_available_memory);
            // Stored as the raw text of the expand array. buildCrashJson parses it back into an
            // array.
            jsonObject.put("expand",SYMonitorCrash.getInstance().getExpandJson());

            JSONArray page_info = new JSONArray();
            List<PageInfo> pageInfo = ActivityEventRecorder.getInstance().getPageInfoList();
            if (pageInfo.size()>0){
                // newest first; the entry at index 0 is not included
                for (int i = pageInfo.size()-1;i>0;i--){
                    PageInfo info = pageInfo.get(i);
                    JSONObject infoObj = new JSONObject();
                    infoObj.put("order",info.getOrder());
                    infoObj.put("step",info.getStep());
                    infoObj.put("time",info.getTime()+"");
                    infoObj.put("name",info.getName());
                    page_info.put(infoObj);
                }
            }
            // The page array is wrapped under page_info_save. buildCrashJson reads it as text,
            // parses the object and takes that key back out.
            JSONObject pageObj = new JSONObject();
            pageObj.put("page_info_save",page_info);

            jsonObject.put("page_info",pageObj);
            // The write is the last step, so a failure earlier in this method leaves any existing
            // file unchanged.
            FileCleaner.writeFile(yetPath,"expend_data",jsonObject.toString());
        } catch (Exception e) {
        }
    }
}
