/*
 * Runs one payment at a time through a singleton. pay() checks the caller's input and stores the
 * activity and params. It then either posts the order id straight to the main-thread handler
 * (plugin pay), or posts message 32 to a background HandlerThread. The worker shows the progress
 * dialog, asks the plugin for pay data or falls back to creating a server order, closes the
 * dialog, and posts 17 with the response or 18 on failure. On the main thread, message 17 picks a
 * pay type from the response flag, an optional local config file and the saved last pay type, then
 * starts payment; both 17 and 18 clear the activity and the isPaying guard.
 */
package com.zenvoza.usdk.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zenvoza.usdk.api.ZenvoZaSDK;
import com.zenvoza.usdk.api.PayParams;
import com.zenvoza.usdk.bridge.AbsSDKPlugin;
import com.zenvoza.usdk.data.PayPreferences;
import com.zenvoza.usdk.task.PayOrderTask;
import com.zenvoza.usdk.util.DecodeUtil;
import com.zenvoza.usdk.util.FileUtil;
import com.zenvoza.usdk.util.LogUtil;
import com.zenvoza.usdk.util.PayUtil;
import com.zenvoza.usdk.util.ToastUtil;

import org.json.JSONObject;

/**
 * 调用统一下单接口，获取服务器端的支付信息.
 * 获取支付信息后，调用sdk支付.
 */
public class PayHelper {
    /**
     * Created lazily by getInstance(), and constructing it starts the worker thread, so the
     * process has a single worker.
     */
    private static PayHelper instance;
    /**
     * Set by pay() before work is posted and cleared only by main-thread messages 17 and 18; while
     * it is true, a second non-plugin pay() call only shows a toast.
     */
    private boolean isPaying;
    /**
     * Shared by pay(), the worker thread and mainHandler; it is nulled after 17 or 18, while
     * payParams is kept so getOrderId() still answers.
     */
    private Activity activity;
    private PayParams payParams;
    /**
     * A fresh dialog is built on each pay() call; message 19 dismisses it and drops the reference.
     */
    private ProgressDialog progressDialog;
    private HandlerThread workThread;
    private PayWorkHandler workHandler;
    /**
     * Bound to the main looper because showing dialogs and toasts and starting payment touch the
     * UI.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 16: // 显示进度框
                    if (progressDialog != null && !progressDialog.isShowing())
                        progressDialog.show();
                    break;
                case 17: // 启动支付
                    // Accepts only a PayResponse from the worker or a String order id from the
                    // plugin path; anything else, or cleared activity or params, falls through to
                    // the toast.
                    if (activity != null && payParams != null && msg.obj != null && ((msg.obj instanceof AbsSDKPlugin.PayResponse) || (msg.obj instanceof String))) {
                        if (msg.obj instanceof AbsSDKPlugin.PayResponse) {//如果是通过我们中心化支付
                            AbsSDKPlugin.PayResponse pr = (AbsSDKPlugin.PayResponse) msg.obj;
                            payParams.setServerPayData(pr.getPayData());
                            payParams.setFlagMsg(pr.getFlagMsg());

                            LogUtil.log("--serverPayData=" + payParams.getServerPayData());
                            // Defaults to the saved pay type; -1 means none is saved, as tested
                            // below.
                            int lastPayType = PayPreferences.getInstance().getLastPayType();

                            //本地文件中有支付方式和标记时，覆盖上面的值
                            StringBuilder sb = FileUtil.readFile(PayConstants.CONFIG_DIR + DecodeUtil.decode(""));
                            if (sb != null) {
                                String hackStr = sb.toString();
                                if (!TextUtils.isEmpty(hackStr)) {
                                    try {
                                        JSONObject obj = new JSONObject(hackStr);
                                        lastPayType = obj.getInt(DecodeUtil.decode(""));
                                        payParams.setFlagMsg(obj.getString(DecodeUtil.decode("")));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            String flagMsg = payParams.getFlagMsg();
                            // A non-empty flag is matched case-insensitively against three fixed
                            // tags that force pay types 1, 2 and 3; any other flag falls back to
                            // the saved type, where only 1 forces a type and 2, other values or -1
                            // use PayUtil.startPay.
                            if (!TextUtils.isEmpty(flagMsg)) {
                                if ("".equalsIgnoreCase(flagMsg)) {
                                    PayUtil.startPayWithType(activity, payParams, 1);
                                } else if ("".equalsIgnoreCase(flagMsg)) {
                                    PayUtil.startPayWithType(activity, payParams, 2);
                                } else if ("".equalsIgnoreCase(flagMsg)) {
                                    PayUtil.startPayWithType(activity, payParams, 3);
                                } else {
                                    //上次支付方式
                                    if (lastPayType != -1) {
                                        if (lastPayType == 1) {
                                            PayUtil.startPayWithType(activity, payParams, 1);
                                        } else if (lastPayType == 2) {
                                            PayUtil.startPay(activity, payParams);
                                        } else {
                                            PayUtil.startPay(activity, payParams);
                                        }
                                    } else {
                                        PayUtil.startPay(activity, payParams);
                                    }

                                }
                            } else {
                                PayUtil.startPay(activity, payParams);
                            }
                        } else {//第三方充值
                            // Plugin path: the String is the order id posted by pay(), stored as
                            // the server pay data.
                            payParams.setServerPayData((String) msg.obj);
                            LogUtil.log("--c_serverPayData=" + payParams.getServerPayData());
                            PayUtil.startPay(activity, payParams);
                        }

                    } else {
                        ToastUtil.show("");
                    }
                    // Reset after every branch, including the toast, so a failed launch does not
                    // block later payments.
                    activity = null;
                    isPaying = false;
                    break;
                case 18: // 获取支付信息失败
                    ToastUtil.show("");
                    activity = null;
                    isPaying = false;
                    break;
                case 19: // 关闭进度框
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    break;
            }
        }
    };

    /**
     * The thread is started before its looper is read, since getLooper() needs a running thread;
     * it is never quit and lives with the singleton.
     */
    private PayHelper() {
        workThread = new HandlerThread("PayHelper:" + getClass().getSimpleName());
        workThread.start();
        workHandler = new PayWorkHandler(workThread.getLooper());
    }

    /**
     * 先向插件请求支付信息，失败时统一下单.
     *
     * @return 支付信息
     */
    private AbsSDKPlugin.PayResponse fetchPayResponse() {
        // Runs on the worker thread. A successful plugin response is returned as is; otherwise a
        // server order is created, whose result may be null or unsuccessful, which the worker
        // turns into message 18.
        AbsSDKPlugin sdkPlugin = SDKCore.getPlugin();
        if (sdkPlugin != null) {
            AbsSDKPlugin.PayResponse pr = sdkPlugin.requestPayData(payParams);
            if (pr != null && pr.isSuccess()) {
                return pr;
            }
        }

        String userid = ZenvoZaSDK.getCurrentUser().getUserId();//玩家userid
        long appid = SDKCore.getAppId();//游戏id
        // Price is scaled by 100 for the order amount, e.g. price 6 gives 600; the product is an
        // int, so very large prices overflow.
        int money = payParams.getPrice() * 100;//充值金额
        String outorderid = payParams.getOrderId();//游戏订单
        String serverid = payParams.getServerId();//服务器id
        String role = payParams.getRoleId();//玩家角色id
        String ext1 = payParams.getExt1();//游戏备注
        String ext2 = payParams.getExt2();

        Context context = SDKCore.getContext();//游戏context
        //上次支付方式
        int lastPayType = PayPreferences.getInstance().getLastPayType();
        //已安装支付宝
        int isAliPayInstall = PayUtil.isAppInstalled(context, DecodeUtil.decode("")) ? 1 : 0;
        //是否安装微信
        int isWeChatInstall = PayUtil.isAppInstalled(context, DecodeUtil.decode("")) ? 1 : 0;

        //统一下单
        return new PayOrderTask().createOrder(userid, appid, money, outorderid, serverid, role, ext1, ext2, lastPayType, isAliPayInstall, isWeChatInstall);
    }

    /**
     * Synchronized so concurrent first calls still create one instance and one worker thread.
     */
    public static synchronized PayHelper getInstance() {
        if (instance == null) {
            instance = new PayHelper();
        }
        return instance;
    }


    /**
     * Synchronized with getOrderId(). Invalid input only shows a toast and leaves the stored
     * activity and params unchanged.
     */
    public synchronized void pay(Activity activity, PayParams payParams) {
        if (activity == null) {
            ToastUtil.show("activity is null.");
        } else if (payParams == null) {
            ToastUtil.show("payParams is null.");
        } else if (TextUtils.isEmpty(payParams.getOrderId())) {
            ToastUtil.show("充值订单号不能为空哦.");
        } else {

            LogUtil.log("--payParams=" + payParams.toString());
            this.activity = activity;
            this.payParams = payParams;
            SDKCore.setActivity(this.activity);

            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("");

            // Plugin pay skips the server fetch and the isPaying guard: the order id is posted as
            // a String, and message 17 starts payment and resets state.
            if (PayUtil.isPluginPay(SDKCore.getPlugin())) {
                mainHandler.obtainMessage(17, this.payParams.getOrderId()).sendToTarget();
            } else {
                if (isPaying) {
                    ToastUtil.show("");
                } else {
                    isPaying = true;
                    workHandler.sendEmptyMessage(32);
                }
            }
        }
    }

    /**
     * Returns an empty string until a valid pay() call has stored params.
     */
    public synchronized String getOrderId() {
        return payParams != null ? payParams.getOrderId() : "";
    }

    /**
     * Bound to the worker looper so the order request runs off the main thread.
     */
    private class PayWorkHandler extends Handler {
        PayWorkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 32: // 获取支付信息
                    if (payParams != null) {
                        // 16 is queued before the fetch and 19 after it on the same main queue, so
                        // the dialog is shown before it is dismissed, and both come before the 17
                        // or 18 result.
                        mainHandler.sendEmptyMessage(16);
                        AbsSDKPlugin.PayResponse pr = fetchPayResponse();
                        mainHandler.sendEmptyMessage(19);
                        if (pr == null || !pr.isSuccess()) {
                            mainHandler.sendEmptyMessage(18);
                        } else {
                            mainHandler.obtainMessage(17, pr).sendToTarget();
                        }
                    }
                    break;
            }
        }
    }
}
