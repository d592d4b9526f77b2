/*
 * Shows a grid of purchasable items fetched from a server and pays for the selected one through
 * Alipay or WeChat. onCreate copies the app ids, member id and platform from the launching
 * Intent's extras into static fields, then listener wires the click handlers and starts the
 * goods-list request. Each network call runs on a new background thread with OkHttp and Gson, and
 * anything that touches views goes back through updataStatus, which posts to the UI thread. A
 * purchase first posts a create-order request, then hands the returned pay string to the Alipay
 * PayTask or parses it into a WeChat PayReq, and reports the outcome through a Listener.
 */
package com.tencent.qlrj.gw0001.az;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qlrj.gw0001.az.adapters.PayGridViewAdapter;
import com.tencent.qlrj.gw0001.az.bean.CreateOrderBean;
import com.tencent.qlrj.gw0001.az.bean.GoodBean;
import com.tencent.qlrj.gw0001.az.bean.GoodsList;
import com.tencent.qlrj.gw0001.az.bean.PayResult;
import com.tencent.qlrj.gw0001.az.bean.WechatGoldBean;
import com.tencent.qlrj.gw0001.az.view.MyGridView;
import com.yu.qlrj.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PayListActivity extends Activity{
    /**
     * Only written to the log by getGoodsList; the requests use the two path fields below instead.
     */
    public static final String URL = "" ;
    /**
     * Replaced in onCreate by the Intent extra with the same key.
     */
    public static String AlipayAppId  = "YOUR_ALIPAY_APP_ID" ;//获取U币使用的APPID 强制命名
    public static String WeixinAppId  = "YOUR_WECHAT_APP_ID" ;//获取U币使用的APPID 强制命名
    /**
     * UnityGWPay.pay overwrites both paths with its pay_url prefixed, before any payment screen
     * starts.
     */
    public static String CREATE_ORDER_URL = "/order/v1/ub/createOrder" ;
    public static String GOODS_LIST_URL = "/goods/v1/ub/goodsList" ;

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");   //数据类型为json格式
    /**
     * Static so the background order threads can read what onCreate stored; sent as account and
     * platform in every create-order body.
     */
    public static String memberId;
    public static String platform;
    private static IWXAPI api;
    /**
     * Decides between getAlipay and getWeixin when the buy button is pressed; it stays true unless
     * the WeChat row is tapped, and initview hides that row.
     */
    private boolean chose_type = true ;//支付宝 true ，微信false

    /**
     * Shared by the goods-list thread, which clears and refills it, and the UI thread, which reads
     * it in clicks and in updataStatus; the adapter is given this same list instance.
     */
    ArrayList<GoodBean> listbean = new ArrayList<GoodBean>();
    /**
     * Index into listbean of the chosen item; starts at -1, becomes 0 after a non-empty list
     * loads, then follows grid taps.
     */
    private int PaySelect = -1 ;
    /**
     * Codes for updataStatus: 0 redraws the grid from listbean, 1 shows msg as a long Toast.
     */
    private static final int st_刷新数据 = 0;
    private static final int st_提示信息 =  1;
    private LinearLayout mLlAlipay;
    private LinearLayout mLlWxpay;
    private ImageView mIvAlipaycheck;
    private ImageView mIvWxpaycheck;
    private Button mBtncz;
    private MyGridView pay_GridView;
    private PayGridViewAdapter gridViewAdapter ;
    private FrameLayout fl_back ;

    /**
     * Result callback for one payment attempt; its methods may run on a background thread, so
     * implementations that touch views go through updataStatus.
     */
    public interface Listener{
        void onSuccess(String targettext) ;
        void onError(String msg) ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accountcz);
        Intent intent = getIntent();
        // Requires extras on the launching Intent, since getExtras returns null without them and
        // the next line dereferences the bundle.
        Bundle bundle = intent.getExtras();
        AlipayAppId = bundle.getString("AlipayAppId");
        WeixinAppId = bundle.getString("WeixinAppId");
        memberId = bundle.getString("memberId");
        platform = bundle.getString("platform");
        // initview must run first because listener attaches handlers to the views it looks up.
        initview();
        listener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    private void initview() {
        fl_back = findViewById(R.id.fl_back);
        mIvAlipaycheck = findViewById(R.id.iv_alipaycheck);
        mIvWxpaycheck = findViewById(R.id.iv_wxpaycheck);
        mLlAlipay = findViewById(R.id.ll_alipay);
        mLlWxpay = findViewById(R.id.ll_wxpay);
        // With this row gone, only the Alipay option can be tapped, so chose_type keeps its Alipay
        // default.
        mLlWxpay.setVisibility(View.GONE);
        mBtncz = findViewById(R.id.buttoncz);
        pay_GridView = findViewById(R.id.pay_GridView);


    }

    private void listener(){
        // The adapter exists before getGoodsList starts its thread, so the refresh branch of
        // updataStatus always finds it set.
        gridViewAdapter = new PayGridViewAdapter(this,listbean) ;
        pay_GridView.setAdapter(gridViewAdapter);
        getGoodsList() ;

        pay_GridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both the local index and the adapter's highlighted position change, so the buy
                // button charges the item shown as selected.
                PaySelect = position ;
                gridViewAdapter.set_position(position);
            }
        });

        // Selecting Alipay shows its check mark, swaps the two bordered backgrounds and sets
        // chose_type; the WeChat handler below mirrors it.
        mLlAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvAlipaycheck.setVisibility(View.VISIBLE);
                mIvWxpaycheck.setVisibility(View.GONE);
                mLlAlipay.setBackgroundResource(R.drawable.textview_round_border_clicked);
                mLlWxpay.setBackgroundResource(R.drawable.textview_round_border);
                chose_type = true ;
            }
        });

        mLlWxpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvAlipaycheck.setVisibility(View.GONE);
                mIvWxpaycheck.setVisibility(View.VISIBLE);
                mLlAlipay.setBackgroundResource(R.drawable.textview_round_border);
                mLlWxpay.setBackgroundResource(R.drawable.textview_round_border_clicked);
                chose_type = false ;
            }
        });

        mBtncz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until the list has loaded; PaySelect is then 0 after the load or
                // the last tapped grid position.
                if(listbean.size()>0) {
                    GoodBean bean = listbean.get(PaySelect);
                    if (chose_type) {
                        // The id is turned into a String by the empty prefix; both results end up
                        // as a long Toast through updataStatus.
                        getAlipay(PayListActivity.this, "" + bean.getGoodsUbId(), new Listener() {
                            @Override
                            public void onSuccess(String targettext) {
                                updataStatus(st_提示信息,"支付宝支付成功");
                            }

                            @Override
                            public void onError(String msg) {
                                updataStatus(st_提示信息,"支付宝支付失败："+msg);
                            }
                        });
                    } else {
                        getWeixin(PayListActivity.this, "" + bean.getGoodsUbId(), new Listener() {
                            @Override
                            public void onSuccess(String targettext) {
                                updataStatus(st_提示信息,"微信支付成功");
                            }

                            @Override
                            public void onError(String msg) {
                                updataStatus(st_提示信息,"微信支付失败："+msg);
                            }
                        });
                    }
                }
            }
        });
        fl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayListActivity.this.finish();
            }
        });
    }

    /**
     * Posts a JSON body holding only agentId, as {"agentId":"891"}, to GOODS_LIST_URL on a new
     * thread and blocks for the reply. On code 10000 the list is refilled and the grid redrawn,
     * with the noitem message added when it comes back empty; any other code shows itemerror.
     * Replies Gson cannot parse and IO errors are only printed.
     */
    private void getGoodsList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.e("获取商品列表", "aaaaaaaaaaaaaaaaaaaa");
                Log.e("当前URL", URL);
                OkHttpClient okHttpClient = null;
                try {
                    Gson gson = new Gson();
                    HashMap<String, String> parms = new HashMap<>();
                    parms.put("agentId", "891");
                    String js = gson.toJson(parms);
                    okHttpClient = new OkHttpClient();
                    RequestBody requestBody = RequestBody.create(JSON, js);
                    Request request = new Request.Builder()
                            .post(requestBody)
                            .url(GOODS_LIST_URL)
                            .build();
                    // execute blocks until the reply arrives, which is why the call sits on its
                    // own thread rather than the UI thread.
                    Response response = okHttpClient.newCall(request).execute();
                    if (response != null) {
                        String result = response.body().string();
                        Log.e("获取商品列表", result);
                        if (result != null && result.trim().length() > 0) {
                            try {
                                GoodsList updateResult = gson.fromJson(result, GoodsList.class);
                                // The server signals success with the string code 10000; the
                                // create-order replies use the same check.
                                if (updateResult.getCode().equals("10000")) {
                                    // Emptied and refilled in place rather than replaced, so the
                                    // adapter keeps pointing at this same list.
                                    listbean.clear() ;
                                    listbean.addAll(updateResult.getData()) ;
                                    if(listbean==null|| listbean.size()==0){
                                        updataStatus(st_提示信息 ,getString(R.string.noitem));
                                        Log.e("获取商品列表","错误信息：没有商品");
                                    }
                                    // Sent even when the list is empty, so the grid is redrawn in
                                    // both cases.
                                    updataStatus(st_刷新数据);
                                } else {
                                    Log.e("获取商品列表", "错误信息：" + updateResult.getSub_message());
                                    updataStatus(st_提示信息 ,getString(R.string.itemerror));
                                }
                            } catch (JsonSyntaxException e3) {
                                e3.printStackTrace();
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Creates an Alipay order on a new thread by posting goodsUbId, memberId as account,
     * paymentType alipay, the platform and number 1 to CREATE_ORDER_URL. For code 10000 the
     * reply's pay string goes to payBao; any other code is shown as a Toast and also passed to
     * listener.onError, which for the buy button shows a second Toast. IO failures reach onError,
     * while unparsable replies are only printed.
     */
    public void getAlipay(Context context, final String goodsUbId, final Listener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.e("支付宝获取U币订单接口", "aaaaaaaaaaaaaaaaaaaa");
                OkHttpClient okHttpClient = null;
                try {
                    Gson gson = new Gson();
                    HashMap<String, String> parms = new HashMap<>();
                    parms.put("goodsUbId", goodsUbId);
                    parms.put("account", memberId);
                    parms.put("paymentType", "alipay");
                    parms.put("platform", platform);
                    parms.put("number", "1");
                    String js = gson.toJson(parms);
                    okHttpClient = new OkHttpClient();
                    RequestBody requestBody = RequestBody.create(JSON, js);
                    Request request = new Request.Builder()
                            .post(requestBody)
                            .url(CREATE_ORDER_URL)
                            .build();
                    Response response = okHttpClient.newCall(request).execute();
                    if (response != null) {
                        String result = response.body().string();
                        Log.e("支付宝获取U币订单接口", result);
                        if (result != null && result.trim().length() > 0) {
                            try {
                                CreateOrderBean updateResult = gson.fromJson(result, CreateOrderBean.class);
                                if (updateResult.getCode().equals("10000")) {
                                    // context must be an Activity, because payBao casts it for
                                    // PayTask.
                                    payBao(context, updateResult.getData().getPay_str(),listener);
                                } else {
                                    Log.e("支付宝获取U币订单接口", "错误信息：" + updateResult.getSub_message());
                                    updataStatus(st_提示信息,"" + updateResult.getSub_message());
                                    listener.onError("" + updateResult.getSub_message());
                                }
                            } catch (JsonSyntaxException e3) {
                                e3.printStackTrace();
                            }
                        }
                    }
                } catch (IOException e) {
                    listener.onError("翻译失败");
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Runs PayTask.payV2 on another thread because it blocks until the Alipay screen finishes;
     * true lets the SDK show its loading indicator. The returned map is wrapped in PayResult, and
     * only resultStatus 9000 counts as success; every other status goes to onError.
     */
    private void payBao(final Context context, final String signdata, final Listener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.i("info","orderinfo=="+signdata);
                PayTask alipay = new PayTask((Activity) context);
                Map<String, String> result = alipay.payV2(signdata, true);
                PayResult payResult = new PayResult(result);
                Log.i("支付宝支付结果", "handleMessage: ==" + payResult.toString());
                /**
                 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    listener.onSuccess("支付成功");
                } else {
                    // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    listener.onError("支付失败");
                }
            }
        }).start();

    }

    /**
     * Same create-order request as getAlipay but with paymentType wechat; here the pay string is
     * itself JSON and is parsed into WechatGoldBean for payWechat. A null or blank pay string goes
     * to onError instead of building a PayReq.
     */
    public void getWeixin(Context context, final String goodsUbId, final Listener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.e("获取U币订单接口", CREATE_ORDER_URL);
                OkHttpClient okHttpClient = null;
                try {
                    Gson gson = new Gson();
                    HashMap<String, String> parms = new HashMap<>();
                    parms.put("goodsUbId", goodsUbId);
                    parms.put("account", memberId);
                    parms.put("paymentType", "wechat");
                    parms.put("platform", platform);
                    parms.put("number", "1");
                    String js = gson.toJson(parms);
                    okHttpClient = new OkHttpClient();
                    RequestBody requestBody = RequestBody.create(JSON, js);
                    Request request = new Request.Builder()
                            .post(requestBody)
                            .url(CREATE_ORDER_URL)
                            .build();
                    Response response = okHttpClient.newCall(request).execute();
                    if (response != null) {
                        String result = response.body().string();
                        Log.e("获取U币订单接口", result);
                        if (result != null && result.trim().length() > 0) {
                            try {
                                CreateOrderBean updateResult = gson.fromJson(result, CreateOrderBean.class);
                                if (updateResult.getCode().equals("10000")) {
                                    if (updateResult.getData().getPay_str() != null && updateResult.getData().getPay_str().trim().length() > 0) {
                                        // A pay string that is not valid JSON throws
                                        // JsonSyntaxException, which the catch below only prints,
                                        // so the listener is not called.
                                        WechatGoldBean wechatGoldBean = gson.fromJson(updateResult.getData().getPay_str(), WechatGoldBean.class);
                                        payWechat(context, wechatGoldBean,listener);
                                    } else {
                                        listener.onError("获取U币订单接口失败");
                                    }
                                } else {
                                    Log.e("获取U币订单接口", "错误信息：" + updateResult.getSub_message());
                                    updataStatus(st_提示信息,"" + updateResult.getSub_message());
                                    listener.onError("" + updateResult.getSub_message());
                                }
                            } catch (JsonSyntaxException e3) {
                                e3.printStackTrace();
                            }
                        }
                    }
                } catch (IOException e) {
                    listener.onError("获取U币订单接口失败");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Copies the server-signed fields one by one into a PayReq and sends it through an IWXAPI
     * created for the appId in that reply, not for WeixinAppId. sendReq only opens WeChat; the
     * listener here hears only about exceptions, and onSuccess is not called on this path.
     */
    private void payWechat(Context context, WechatGoldBean wechatGoldBean, Listener listener) {
        try {
            PayReq req = new PayReq();
            req.appId = wechatGoldBean.getAppid();
            req.partnerId = wechatGoldBean.getPartnerid();
            req.prepayId = wechatGoldBean.getPrepayid();
            req.nonceStr = wechatGoldBean.getNoncestr();
            req.timeStamp = wechatGoldBean.getTimestamp();
            req.packageValue = wechatGoldBean.getPackageX();
            req.sign = wechatGoldBean.getSign();
            IWXAPI api = WXAPIFactory.createWXAPI(context, req.appId);
            api.registerApp(req.appId);
            api.sendReq(req);
            Log.e("唤起微信充值界面", "唤起成功");
        } catch (Exception e) {
            listener.onError("失败");
            e.printStackTrace();
        }


    }

    /**
     * Shorthand for codes that carry no message, such as the refresh code.
     */
    public void updataStatus(final int type){
        updataStatus(type,"");
    }

    /**
     * Callable from background threads because the work is posted with runOnUiThread. A type
     * matching neither code does nothing, and exceptions inside are only printed.
     */
    public void updataStatus(final int type,final String msg){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    switch (type){
                        case st_刷新数据:
                            gridViewAdapter.setDatas(listbean);
                            if(listbean.size()>0) {
                                // Reset on every reload so that, after a non-empty load, PaySelect
                                // names an existing item.
                                PaySelect = 0;
                                gridViewAdapter.set_position(PaySelect);
                            }
                            break ;
                        case st_提示信息:
                            Toast.makeText(PayListActivity.this, msg, Toast.LENGTH_LONG).show();
                            break ;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }


}
