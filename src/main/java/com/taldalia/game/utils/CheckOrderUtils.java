/*
 * Keeps a JSON list of pending payment orders in SharedPreferences under "order_cache" and polls
 * the server for each one until it is confirmed or its retries run out. insertOrderCache appends
 * an order and calls checkPayOrder, which starts a five-minute CountDownTimer for each cached
 * order. On every 30-second tick an order is queried only when it is at the head of the list with
 * retries left. A paid result (code 0) removes the order and calls LeLanSDK.payCallBack. Other
 * results go through updateOrderStatus, which moves the order to the tail with one fewer retry, so
 * the next order becomes the head.
 */
package com.taldalia.game.utils;

import android.content.Context;
import android.os.CountDownTimer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taldalia.game.LeLanSDK;
import com.taldalia.game.request.NetRequests;
import com.taldalia.game.bean.Allbackinfo;
import com.taldalia.game.bean.LeLanPayParams;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.listener.AllbackinfoListener;
import com.example.sdklibrary.utils.log.LeLanLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckOrderUtils {
    private String TAG = "CheckOrderUtils";
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile CheckOrderUtils checkOrderUtils = null;
    private static Context mContext;
    /**
     * Static and overwritten by each startCount, so it refers only to the most recent timer; it is
     * null until startCount first runs.
     */
    private static CountDownTimer timer;
    private static AllbackinfoListener allbackinfoListener = new AllbackinfoListener() {
        @Override
        public final void allbackinfoerror() {
        }

        @Override
        public final void allbackinfosuccess(Allbackinfo allbackinfo) {
            if (allbackinfo.getCode() != 0) {
                allbackinfo.getCode();
            }
        }
    };

    public static CheckOrderUtils getInstance(Context context){
        // The stored context is replaced on every call, even after the singleton already exists.
        mContext = context;
        if (checkOrderUtils == null){
            synchronized (CheckOrderUtils.class){
                if (checkOrderUtils == null){
                    checkOrderUtils = new CheckOrderUtils();
                }
            }
        }
        return checkOrderUtils;
    }
     public void CheckOrderUtils(){

     }

    public void checkPayOrder(Context context){
        List<LeLanPayParams> orderList = getOrderList(context);
        if (orderList.size()>0){
            // Each non-null cached order gets its own timer; because insertOrderCache calls this
            // after each append, orders already in the cache get another timer each time.
            for (int i = 0; i < orderList.size(); i++) {
                LeLanLog.d("checkPayOrder 启动订单轮询 " + orderList.get(i).toString());
                if (orderList.get(i) != null){
                    startCount(context, orderList.get(i));
                }
            }
        }
    }

    public void deleteOrderCache(Context context,String orderID){
        LeLanLog.d(TAG, "deleteOrderCache orderId=" + orderID);
        List<LeLanPayParams> orderList = getOrderList(context);
        // Only the first entry with a matching ID is removed and saved; if none matches, the
        // stored list is left unchanged.
        for (int i = 0; i < orderList.size(); i++) {
            if (orderList.get(i).getOrderID().equals(orderID)){
                orderList.remove(i);
                String json = new Gson().toJson(orderList);
                LeLanLog.d(TAG +"从列表中剔除已经到账的订单 更新后的列表orderList = " + json);
                SharedPreferencesUtils.setParam(context,"order_cache",json);
                return;
            }
        }
    }

    public List<LeLanPayParams> getOrderList(Context context){
        String json = (String) SharedPreferencesUtils.getParam(context,"order_cache","");
        LeLanLog.d(TAG +"获取已存储的订单列表 = " + json);
        Gson gson = new Gson();
        // For an empty or missing preference string Gson returns null, which is replaced below by
        // an empty list so callers can always iterate.
        List<LeLanPayParams> orderList = gson.fromJson(json, new TypeToken<List<LeLanPayParams>>(){}.getType());
        if (orderList == null || orderList.size() < 0){
            LeLanLog.e(TAG+"App内已缓存的订单列表 数据为空");
        }
        if (orderList == null){
            orderList = new ArrayList<>();
        }
        return orderList;
    }

    public void insertOrderCache(Context context, LeLanPayParams params){
        List<LeLanPayParams> orderList = getOrderList(context);
        orderList.add(params);
        String json = new Gson().toJson(orderList);
        LeLanLog.d(TAG +"添加订单到缓存订单列表中 orderList = " + json);
        SharedPreferencesUtils.setParam(context,"order_cache",json);

        // The list is saved before polling starts, because checkPayOrder rereads the cache rather
        // than using this in-memory list.
        CheckOrderUtils.getInstance(context).checkPayOrder(context);
    }

    public boolean isHandledOrder(Context context,LeLanPayParams lelanOrder){
        List<LeLanPayParams> orderList = getOrderList(context);
        if (orderList.size()>0){
            LeLanLog.d("isHandledOrder = lelanOrder= " + lelanOrder.getOrderID());
            LeLanLog.d("isHandlerOrder = orderList.get(i).getOrderID()=" + orderList.get(0).getOrderID());
            LeLanLog.d("orderList.get(i).getRetryTime() = " + orderList.get(0).getRetryTime());
            // Only the head of the cached list is ever reported as unhandled. For example, with
            // cached orders A then B, a tick for B returns true and skips the query until
            // updateOrderStatus has rotated A to the tail. An order with retryTime 0, or one no
            // longer cached, is also treated as handled.
            if (orderList.get(0).getOrderID().equals(lelanOrder.getOrderID())
                    && orderList.get(0).getRetryTime() > 0){
                LeLanLog.d("isHandledOrder is false");
                return false;
            }
        }
        return true;
    }

    boolean queryResult = false;
    public void startCount(Context context, LeLanPayParams lelanOrder){
        LeLanLog.d(TAG +"订单轮询");
        // 5 * 60 * 1000 = 300000 ms in total with a 30000 ms interval, so each order is checked
        // about every 30 seconds for five minutes.
        timer = new CountDownTimer(5 *60 *1000, 30 *1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                LeLanLog.d("startCount onTick orderId=" + lelanOrder.getOrderID());
                Map<String,String> paramsMap = new HashMap<>();
                String orderID = lelanOrder.getOrderID();
                paramsMap.put("token", LeLanConfig.login_token);
                paramsMap.put("order_id", lelanOrder.getOrderID());
                LeLanLog.d(TAG +"startCount order_id="+orderID);
                LeLanLog.d(TAG, "startCount retryTime = " + lelanOrder.getRetryTime());
                // The tick stops here when the order is not at the head or has no retries left, so
                // no request is sent for it.
                if (isHandledOrder(context,lelanOrder)){
                    LeLanLog.d("startCount isHandledOrder()=" + isHandledOrder(context,lelanOrder));
                    return;
                }
                NetRequests.queryPayOrder(paramsMap, new AllbackinfoListener() {
                        @Override
                        public void allbackinfosuccess(Allbackinfo allbackinfo) {
                        LeLanLog.d(TAG +"startCount AsynchronousOperationUtil.queryPayOrder allbackinfosuccess code=" + allbackinfo.getCode() + " message=" + allbackinfo.getMessage());
                        if (allbackinfo.getCode() == 0) {
                            // The confirmed order is removed from the cache before the SDK is
                            // notified, so later ticks find it gone and treat it as handled.
                            deleteOrderCache(context,orderID);
                            queryResult = true;
                            LeLanSDK.getInstance().payCallBack(lelanOrder.getOrderID(),lelanOrder.getPrice(),lelanOrder.getProductId(),lelanOrder.getProductName());
                        }else if (allbackinfo.getCode() == 1003) {
                            // Code 1003 triggers a token refresh and the query is repeated once
                            // with the new token; a refresh failure leaves the order and its retry
                            // count untouched.
                            RefreshTokenUtils.getInstance().refreshToken(new RefreshTokenUtils.RefreshListener() {
                                @Override
                                public void onRefreshSuccess(String newtoken) {
                                    LeLanLog.e("WebPayActivity RefreshTokenListener newtoken=" + newtoken);
                                    Map<String,String> paramsMap = new HashMap<>();
                                    paramsMap.put("token", newtoken);
                                    paramsMap.put("order_id", lelanOrder.getOrderID());
                                    NetRequests.queryPayOrder(paramsMap, new AllbackinfoListener() {
                                        @Override
                                        public void allbackinfosuccess(Allbackinfo allbackinfo) {
                                            if (allbackinfo.getCode() == 0) {
                                                LeLanSDK.getInstance().payCallBack(lelanOrder.getOrderID(),lelanOrder.getPrice(),lelanOrder.getProductId(),lelanOrder.getProductName());
                                                deleteOrderCache(context,orderID);
                                            }else {
                                                updateOrderStatus(context,lelanOrder);
                                            }
                                        }
                                        @Override
                                        public void allbackinfoerror() {
                                            updateOrderStatus(context,lelanOrder);
                                        }
                                    });
                                }
                                @Override
                                public void onRefreshFailure(int errorCode, String error) {
                                }
                            });
                        } else {
                            // Any other result code uses up one retry and rotates the order to the
                            // tail.
                            updateOrderStatus(context,lelanOrder);
                        }
                    }

                    @Override
                    public void allbackinfoerror() {
                        LeLanLog.d(TAG +"startCount AsynchronousOperationUtil.queryPayOrder allbackinfoerror");
                        // A failed request costs a retry, just like a non-zero result.
                        updateOrderStatus(context,lelanOrder);
                    }
                });

            }

            @Override
            public void onFinish() {
                LeLanLog.d(TAG +"startCount onFinish");
                // When the timer ends, the order is dropped from the cache only if its in-memory
                // retry count has reached 0; otherwise it stays cached for a later checkPayOrder.
                if (lelanOrder.getRetryTime() == 0) {
                    deleteOrderCache(context,lelanOrder.getOrderID());
                }
            }
        };
        timer.start();
    }

    public void stopCount(){
        // Cancels only the timer stored last; startCount must have run at least once, since timer
        // is null before that.
        timer.cancel();
    }

    public void updateOrderStatus(Context context,LeLanPayParams order){
        LeLanLog.d(TAG, "deleteOrderCache updateOrderStatus=" + order.getOrderID());
        // The order passed in is the in-memory object held by the timer, so lowering its retryTime
        // also changes what later ticks and onFinish see.
        List<LeLanPayParams> orderList = getOrderList(context);
        if (orderList.size()>0){
            for (int i = 0; i < orderList.size(); i++) {
                if (orderList.get(i).getOrderID().equals(order.getOrderID())){
                    orderList.remove(i);
                    break;
                }
            }
        }
        // The list, with the order removed, is written back only when retries remain, and the
        // order is re-added at the end with retryTime lowered by one, e.g. from 3 to 2. When
        // retryTime is already 0 nothing is written, so the stored copy stays as it was.
        if (order.getRetryTime() > 0){
            order.setRetryTime(order.getRetryTime()-1);
            LeLanLog.d(TAG +"更新完订单状态的"+order.getRetryTime());
            orderList.add(order);
            String json = new Gson().toJson(orderList);
            SharedPreferencesUtils.setParam(context,"order_cache",json);
        }

    }
}
