/*
 * Shows one purchasable item and lets the user pick Alipay, WeChat Pay or UnionPay, then creates
 * an order on the server and hands it to the chosen payment SDK. onCreate copies the launch extras
 * into static fields (account, platform, base URL, purchase kind) and rebuilds the three order
 * URLs from the base URL. initview then looks up the views before listener fills them and wires
 * the clicks, so that order matters. The pay button dispatches on the chosen method and PayType to
 * one of seven order paths, each running its request on a new worker thread and reporting through
 * a Listener that forwards results to Unity via UnitySendMessage and to the user via toasts.
 * UnionPay instead fetches a transaction number on a worker thread and posts it through mHandler
 * to handleMessage on the main thread.
 */
package com.tencent.qlrj.gw0001.az;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qlrj.gw0001.az.bean.CreateOrderBean;
import com.tencent.qlrj.gw0001.az.bean.CreateVIPBean;
import com.tencent.qlrj.gw0001.az.bean.GoodBean;
import com.tencent.qlrj.gw0001.az.bean.PayResult;
import com.tencent.qlrj.gw0001.az.bean.WechatGoldBean;
import com.unionpay.UPPayAssistEx;
import com.unity3d.player.UnityPlayer;
import com.yu.qlrj.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Implements Handler.Callback so the UnionPay worker thread can hand its transaction number back
 * through mHandler to handleMessage on the thread that created the handler.
 */
public class PayActivity extends Activity implements Handler.Callback {

    /**
     * Base for the three order URLs below; onCreate replaces it with the PayURL extra, so this
     * default only feeds their initial values at class load.
     */
    public static String payURL = "http://pay.example";//此为默认参数

    /**
     * Built at class load from the default payURL and rebuilt in onCreate; if payURL is the string
     * X the result is X/order/v1/ub/createOrder. Posted to by getAlipayUb and getWeixinUb.
     */
    public static String CREATE_ORDER_URL = payURL+"/order/v1/ub/createOrder"; //U币订单支付接口

    /**
     * Order endpoint posted to by getAlipayVip and getWeixinVip.
     */
    public static String CREATE_VIP_URL = payURL+"/order/v1/news/createOrder";  //VIP订单支付接口

    /**
     * Order endpoint posted to by getAlipayGame and getWeixinGame.
     */
    public static String CREATE_ORDER_GAME_URL = payURL+"/order/v1/game/createOrderGame";  //游戏订单支付接口

    //银联支付请求地址 //00-正式环境; 01-测试环境,模拟器
    public static String TN_URL_01 = "http://101.231.204.84:8091/sim/getacptn";

    /**
     * Content type of every order request body; each request sends the Gson-encoded parameter map
     * with it.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");  //创建json格式

    /**
     * Selected payment method, one of Pay_Alipay, Pay_Wechat or Pay_UnitPay. Being static it
     * outlives the activity, which is why onCreate resets it to Alipay on every launch.
     */
    private static int chose_type = PayActivity.Pay_Alipay;

    /**
     * Set in onCreate to the most recently created PayActivity.
     */
    private static PayActivity instance;

    /**
     * Pay button; its click reads chose_type and PayType and starts the matching order flow.
     */
    private Button mBtncz;

    /**
     * Check marks for the method rows; each row click shows its own mark and hides the other two.
     */
    private ImageView mIvAlipaycheck;
    private ImageView mIvWxpaycheck;

    private ImageView mIvUnipaycheck;
    /**
     * Clickable rows for the three methods; the chosen row gets the clicked border drawable and
     * the others the plain one.
     */
    private LinearLayout mLlAlipay;
    private LinearLayout mLlWxpay;
    private LinearLayout mLlUnipay;

    /**
     * Created in onCreate on the main thread with this activity as callback, so messages posted
     * from getUnipay's worker are handled on the main thread.
     */
    private Handler mHandler = null;      //获取tn的hanlder

    public TextView Item_name_textview;     //商品名称

    public TextView price_textview;

    public TextView Present_price_textview;     //现价

    public TextView Original_price_textview;    //原价

    public TextView main_type_textview;         //充值类型标题
    
    public TextView tv_type_textview;           //充值类型描述

    /**
     * Read from the memberId extra and sent as the account field of every order request; static,
     * so worker threads read whatever the latest onCreate stored.
     */
    public static String memberId;         //用户id
    /**
     * Sent as the platform field of every order request.
     */
    public static String platform;
    /**
     * Replaced from the WeixinAppId extra in onCreate; payWechat creates the WeChat API object
     * with this id.
     */
    public static String WeixinAppId = "WEIXIN_APP_ID";      //微信参数

    /**
     * Values stored in chose_type; the pay button tests Alipay and WeChat explicitly and treats
     * any other value as UnionPay.
     */
    public static final int Pay_Alipay = 1;     //支付宝类型
    public static final int Pay_Wechat = 2;     //微信类型
    public static final int Pay_UnitPay = 3;     //银联支付类型

    /**
     * Comes from the GoodBean serializable extra; when it is null no item is shown and the pay
     * button does nothing. Its getGoodsUbId value is sent as the id for all three purchase kinds,
     * under a different key per kind.
     */
    GoodBean goodBean;      //通过该对象获取商品、游戏、新闻的id

    private FrameLayout fl_back;

    /**
     * Read from the PayType extra and also sent to Unity as the type field; a value other than 1,
     * 2 or 3 makes the Alipay and WeChat branches of the pay button do nothing.
     */
    public static int PayType;      //支付类型1.U币支付，2.VIP支付，3.游戏支付

    /**
     * Set only for PayType 1, 2 or 3, so any other value keeps what an earlier launch stored; on a
     * first launch it stays null and listener shows the text null.
     */
    public static String Title;     //充值标题1.U币支付，2.VIP支付，3.游戏支付

    /**
     * Same rule as Title: with PayType 2 or 3 it becomes empty, so tv_type shows nothing.
     */
    public static String Des;     //充值描述1.U币支付，2.VIP支付，3.游戏支付

    /**
     * Reads all launch data before building the UI, because listener reads goodBean, Title and Des
     * that this method sets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_item);
        instance=this;
        //第一步获取传递的数据
        Intent intent = getIntent();
        // getExtras returns null when the intent carries no extras; the first getString then
        // throws and the catch below leaves every static field as an earlier launch or its default
        // left it.
        Bundle bundle = intent.getExtras();

        // Reset because chose_type is static and may still hold the method picked in an earlier
        // launch.
        chose_type = Pay_Alipay;     //默认支付方式

        try {
            // getString returns null for a missing key, so an absent extra stores null rather than
            // keeping the default.
            WeixinAppId = bundle.getString("WeixinAppId");
            memberId = bundle.getString("memberId");
            platform = bundle.getString("platform");
            // The order URLs below are concatenated afresh from this value; without that they
            // would keep the default base computed at class load. A missing PayURL gives URLs that
            // start with the text null.
            payURL=bundle.getString("PayURL");
            CREATE_ORDER_URL = payURL+"/order/v1/ub/createOrder"; //U币订单支付接口
            CREATE_VIP_URL = payURL+"/order/v1/news/createOrder";  //VIP订单支付接口
            CREATE_ORDER_GAME_URL = payURL+"/order/v1/game/createOrderGame";  //游戏订单支付接口
            // Read from the intent itself rather than the bundle; both see the same extras.
            goodBean = (GoodBean) intent.getSerializableExtra("GoodBean");
            // getInt returns 0 when PayType is missing, which matches none of the branches below.
            PayType = bundle.getInt("PayType");
            // Example: PayType 1 sets Title to 账户充值 and Des to 充值U币, which listener shows in
            // main_type and tv_type.
            if(PayType==1){      //头部文字说明
                Title = "账户充值";
                Des="充值U币";
            }else if(PayType==2){
                Title = "VIP充值";
                Des="";
            }else if(PayType==3){
                Title = "金卡购买";
                Des="";
            }

            Log.e("跳转的数据==","memberId："+memberId+"    WeixinAppId=="+WeixinAppId+"    platform=="+platform);
             //1.获取主线程中的handler
             mHandler = new Handler(this);
        } catch (Exception e) {
            // An exception here skips the remaining assignments, including creation of mHandler,
            // but initview and listener below still run.
            e.printStackTrace();
        }
        // initview must run before listener, which calls methods on the views it looks up.
        initview();
        listener();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Looks up every view by id; findViewById returns null for an id missing from the layout, and
     * the first call on that view in listener then throws.
     */
    private void initview() {
        fl_back = findViewById(R.id.fl_back);
        Item_name_textview=findViewById(R.id.Item_name_textview);
        price_textview=findViewById(R.id.price_textview);
        Present_price_textview=findViewById(R.id.Present_price_textview);
        Original_price_textview=findViewById(R.id.Original_price_textview);
        main_type_textview=findViewById(R.id.main_type);
        tv_type_textview=findViewById(R.id.tv_type);


        mIvAlipaycheck = findViewById(R.id.iv_alipaycheck);
        mIvWxpaycheck = findViewById(R.id.iv_wxpaycheck);
        mIvUnipaycheck=findViewById(R.id.iv_unipaycheck);
        mLlAlipay = findViewById(R.id.ll_alipay);
        mLlWxpay = findViewById(R.id.ll_wxpay);
        mLlUnipay = findViewById(R.id.ll_unipay);
        mBtncz = findViewById(R.id.buttoncz);

        // Drawn half transparent; the click listener attached later in listener works regardless
        // of this alpha.
        mBtncz.setAlpha(0.5f);

    }

    /**
     * Fills the item card, then attaches click handlers; all handlers run on the main thread.
     */
    private void listener() {
            //展示商品信息
            try{
                if(goodBean!=null){

                    Item_name_textview.setText(goodBean.getName());
                    // Concatenated with an empty string so setText always receives text, whatever
                    // type the price getter returns.
                    Present_price_textview.setText(""+goodBean.getPrice());
                    main_type_textview.setText(""+Title);
                    tv_type_textview.setText(""+Des);

                    // Example: market price 30 and price 25 show a struck-through 30 beside 25;
                    // equal prices, or a market price below the price, hide the original price.
                    if(goodBean.getMarketPrice()>goodBean.getPrice()){      //市场价大于充值价
                        Original_price_textview.setVisibility(View.VISIBLE);
                        // setFlags replaces all paint flags with the strike-through flag alone.
                        Original_price_textview.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);     //设置中割线
                        Original_price_textview.setText(""+goodBean.getMarketPrice());
                    }else{
                        Original_price_textview.setVisibility(View.GONE);
                    }
                }
            }catch (Exception e){
                // A failure while filling the card is only printed; the click handlers below are
                // still attached.
                e.printStackTrace();
            }


        // Each of the three row handlers shows its own check mark, hides the other two, moves the
        // clicked border to its row and records its method in chose_type.
        mLlAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIvAlipaycheck.setVisibility(View.VISIBLE);
                mIvWxpaycheck.setVisibility(View.GONE);
                mIvUnipaycheck.setVisibility(View.GONE);
                mLlAlipay.setBackgroundResource(R.drawable.textview_round_border_clicked);
                mLlWxpay.setBackgroundResource(R.drawable.textview_round_border);
                mLlUnipay.setBackgroundResource(R.drawable.textview_round_border);
                chose_type = Pay_Alipay;
            }
        });
        mLlWxpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIvAlipaycheck.setVisibility(View.GONE);
                mIvWxpaycheck.setVisibility(View.VISIBLE);
                mIvUnipaycheck.setVisibility(View.GONE);
                mLlAlipay.setBackgroundResource(R.drawable.textview_round_border);
                mLlWxpay.setBackgroundResource(R.drawable.textview_round_border_clicked);
                mLlUnipay.setBackgroundResource(R.drawable.textview_round_border);
                chose_type = Pay_Wechat;
            }
        });
        mLlUnipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIvAlipaycheck.setVisibility(View.GONE);
                mIvWxpaycheck.setVisibility(View.GONE);
                mIvUnipaycheck.setVisibility(View.VISIBLE);
                mLlAlipay.setBackgroundResource(R.drawable.textview_round_border);
                mLlWxpay.setBackgroundResource(R.drawable.textview_round_border);
                mLlUnipay.setBackgroundResource(R.drawable.textview_round_border_clicked);
                chose_type = Pay_UnitPay;
            }
        });

        // chose_type and PayType are read at click time, not when the listener is attached. Every
        // order call gets the goods id as a string and a Listener whose callbacks run on worker
        // threads, so toasts go through ShowToast, which posts to the UI thread.
        mBtncz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断该选择哪个支付方式调用对应接口
                if(goodBean!=null){
                    if(chose_type==Pay_Alipay){
                        // PayType 1, 2 and 3 pass the same getGoodsUbId value; the called method
                        // decides the parameter key and endpoint.
                        if(PayType==1){      //充值U币
                            getAlipayUb(PayActivity.this, goodBean.getGoodsUbId() + "",new Listener() {
                                @Override
                                public void onSuccess(String targettext) {
                                    // Unity receives a JSON string; for PayType 1 it is
                                    // {"result":true,"msg":"支付宝支付成功","type":"1"}, where %b prints
                                    // true or false and type is PayType as text.
                                    UnityPlayer.UnitySendMessage("GWPayManager", "onPayResult", String.format("{\"result\":%b,\"msg\":\"%s\",\"type\":\"%s\"}", true,"支付宝支付成功",""+PayType));

                                    ShowToast(PayActivity.this,"支付宝支付成功",Toast.LENGTH_LONG);
                                }

                                @Override
                                public void onError(String msg) {
                                    // Same message shape with result false; the detailed failure
                                    // text goes only to the toast.
                                    UnityPlayer.UnitySendMessage("GWPayManager", "onPayResult", String.format("{\"result\":%b,\"msg\":\"%s\",\"type\":\"%s\"}", false,"支付宝支付失败",""+PayType));
                                    ShowToast(PayActivity.this,"支付宝支付失败："+msg,Toast.LENGTH_LONG);
                                }
                            });
                        }else if(PayType==2){    //充值VIP
                            // getAlipayVip sends this id under the key goodsNewsId.
                            getAlipayVip(PayActivity.this, goodBean.getGoodsUbId() + "",new Listener() {

                                @Override
                                public void onSuccess(String targettext) {
                                    UnityPlayer.UnitySendMessage("GWPayManager", "onPayResult", String.format("{\"result\":%b,\"msg\":\"%s\",\"type\":\"%s\"}", true,"支付宝支付成功",""+PayType));
                                    ShowToast(PayActivity.this,"支付宝支付成功",Toast.LENGTH_LONG);
                                }

                                @Override
                                public void onError(String msg) {
                                    UnityPlayer.UnitySendMessage("GWPayManager", "onPayResult", String.format("{\"result\":%b,\"msg\":\"%s\",\"type\":\"%s\"}", false,"支付宝支付失败",""+PayType));
                                    ShowToast(PayActivity.this,"支付宝支付失败："+msg,Toast.LENGTH_LONG);
                                }
                            });
                        }else if(PayType==3){    //充值游戏金币
                            // getAlipayGame sends this id under the key goodsId.
                            getAlipayGame(PayActivity.this, goodBean.getGoodsUbId() + "",new Listener() {

                                @Override
                                public void onSuccess(String targettext) {
                                    UnityPlayer.UnitySendMessage("GWPayManager", "onPayResult", String.format("{\"result\":%b,\"msg\":\"%s\",\"type\":\"%s\"}", true,"支付宝支付成功",""+PayType));
                                    ShowToast(PayActivity.this,"支付宝支付成功",Toast.LENGTH_LONG);
                                }

                                @Override
                                public void onError(String msg) {
                                    UnityPlayer.UnitySendMessage("GWPayManager", "onPayResult", String.format("{\"result\":%b,\"msg\":\"%s\",\"type\":\"%s\"}", false,"支付宝支付失败",""+PayType));
                                    ShowToast(PayActivity.this,"支付宝支付失败："+msg,Toast.LENGTH_LONG);
                                }
                            });
                        }

                    }else if(chose_type == Pay_Wechat){      //微信
                        // In the WeChat paths onError comes from order failures or from payWechat
                        // throwing; payWechat hands the request to WeChat and does not call
                        // onSuccess itself.
                        if(PayType==1){
                            getWeixinUb(PayActivity.this, goodBean.getGoodsUbId() + "",new Listener() {
                                @Override
                                public void onSuccess(String targettext) {
                                    UnityPlayer.UnitySendMessage("GWPayManager", "onPayResult", String.format("{\"result\":%b,\"msg\":\"%s\",\"type\":\"%s\"}", true,"微信支付成功",""+PayType));
                                    ShowToast(PayActivity.this,"微信支付成功",Toast.LENGTH_LONG);
                                }

                                @Override
                                public void onError(String msg) {
                                    UnityPlayer.UnitySendMessage("GWPayManager", "onPayResult", String.format("{\"result\":%b,\"msg\":\"%s\",\"type\":\"%s\"}", false,"微信支付失败",""+PayType));
                                    ShowToast(PayActivity.this,"微信支付失败："+msg,Toast.LENGTH_LONG);
                                }
                            });
                        }else if(PayType==2){
                            getWeixinVip(PayActivity.this, goodBean.getGoodsUbId() + "",new Listener() {
                                @Override
                                public void onSuccess(String targettext) {
                                    UnityPlayer.UnitySendMessage("GWPayManager", "onPayResult", String.format("{\"result\":%b,\"msg\":\"%s\",\"type\":\"%s\"}", true,"微信支付成功",""+PayType));
                                    ShowToast(PayActivity.this,"微信支付成功",Toast.LENGTH_LONG);
                                }

                                @Override
                                public void onError(String msg) {
                                    UnityPlayer.UnitySendMessage("GWPayManager", "onPayResult", String.format("{\"result\":%b,\"msg\":\"%s\",\"type\":\"%s\"}", false,"微信支付失败",""+PayType));
                                    ShowToast(PayActivity.this,"微信支付失败："+msg,Toast.LENGTH_LONG);
                                }
                            });
                        }else if(PayType==3){
                            getWeixinGame(PayActivity.this, goodBean.getGoodsUbId() + "",new Listener() {
                                @Override
                                public void onSuccess(String targettext) {
                                    UnityPlayer.UnitySendMessage("GWPayManager", "onPayResult", String.format("{\"result\":%b,\"msg\":\"%s\",\"type\":\"%s\"}", true,"微信支付成功",""+PayType));
                                    ShowToast(PayActivity.this,"微信支付成功",Toast.LENGTH_LONG);
                                }

                                @Override
                                public void onError(String msg) {
                                    UnityPlayer.UnitySendMessage("GWPayManager", "onPayResult", String.format("{\"result\":%b,\"msg\":\"%s\",\"type\":\"%s\"}", false,"微信支付失败",""+PayType));
                                    ShowToast(PayActivity.this,"微信支付失败："+msg,Toast.LENGTH_LONG);
                                }
                            });
                        }

                    }else{
                        //银联支付
                         getUnipay(PayActivity.this,goodBean.getGoodsUbId()+"",new Listener(){
                            @Override
                            public void onSuccess(String targettext) {
                                ShowToast(PayActivity.this,"微信支付成功",Toast.LENGTH_LONG);
                            }
                            @Override
                            public void onError(String msg) {
                                ShowToast(PayActivity.this,"微信支付失败："+msg,Toast.LENGTH_LONG);
                            }
                        });
                    }
                }


            }
        });

        // Closes only this activity; nothing is sent to Unity on this path.
        fl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PayActivity.this.finish();
            }
        });

    }

    /*
     银联支付请求
     */
    public void getUnipay(final Context context, final String goodsUbId, Listener listener) {
        // Network access must stay off the main thread, so the fetch runs on a new thread and its
        // result is handed back through mHandler.
        new Thread(new Runnable(){
            public void run(){
                String tn = null;
                try {
                    URL myURL = new URL(TN_URL_01);
                    URLConnection ucon = myURL.openConnection();
                    // Connect timeout of 120000 ms, two minutes; no read timeout is set here.
                    ucon.setConnectTimeout(120000);
                    InputStream is = ucon.getInputStream();
                    int i = -1;
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Copies the response one byte at a time until end of stream; toString then
                    // decodes the bytes with the platform default charset.
                    while (( i = is.read()) != -1)
                    {
                        baos.write(i);
                    }
                    tn = baos.toString();
                    is.close();
                    baos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //2.把tn发送给主线程中的hanlder进行处理
                Message msg = mHandler.obtainMessage();
                msg.obj=tn;
                mHandler.sendMessage(msg);
                Log.e("银联支付请求","aaaaaaaaaaaaaaaaaaaa");
            }
        }).start();
    }

    /**
     * Handles every Message posted to mHandler; obj must be a String transaction number or null.
     */
    @Override
    public boolean handleMessage(Message msg) {
        //3.获取传递过来的tn
        if(msg.obj == null || ((String)msg.obj).length() == 0){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("错误提示");
            builder.setMessage("网络连接失败,请重试!");
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }else{
            //4.1调用银联支付
            String tn = (String) msg.obj;
            // Starts the UnionPay SDK with the fetched transaction number; the mode 01 follows the
            // environment codes noted above TN_URL_01.
            UPPayAssistEx.startPay(PayActivity.this, null, null, tn, "01");
        }
        // Returning false lets the Handler run its own handleMessage as well, which for a plain
        // Handler does nothing.
        return false;
    }


    /**
     * Callable from any thread: runOnUiThread posts the toast to the UI thread, or runs it at once
     * when already there. The toast uses the passed context, not necessarily this activity.
     */
    public void ShowToast(final Context activity, final String msg, final int ti){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, ti).show();
            }
        });
    }

    /**
     * 调用支付宝接口,获取U币充值订单
     *
     * @param context
     */
    public void getAlipayUb(final Context context, final String goodsUbId,Listener listener) {

        // Runs on a new thread because OkHttp's execute blocks until the response arrives.
        new Thread(new Runnable() {
            @Override
            public void run() {

                Log.e("支付宝获取U币订单接口","aaaaaaaaaaaaaaaaaaaa");

                try {
                    Gson gson=new Gson();
                    HashMap<String, String> parms=new HashMap<>();
                    //账户充值则有id
                    parms.put("goodsUbId",goodsUbId);
                    // Example body for id 12: a JSON object with goodsUbId 12, account,
                    // paymentType alipay, platform and number 1, every value a string.
                    parms.put("account",memberId);
                    parms.put("paymentType","alipay");
                    parms.put("platform",platform);
                    parms.put("number","1");
                    String js=gson.toJson(parms);

                    // A fresh client is built for this single request.
                    OkHttpClient okHttpClient = new OkHttpClient();
                    RequestBody requestBody=RequestBody.create(JSON,js);
                    Request request = new Request.Builder()
                            .post(requestBody)
                            .url(CREATE_ORDER_URL)
                            .build();

                    //3.使用OkHttpClient通过执行Request，得到ResPonse
                    Response response =okHttpClient.newCall(request).execute();
                    //4.对服务器传过来的js的数据进行处理
                    if(response != null) {
                        // string() reads the whole body into memory and closes it; the body can be
                        // read only once.
                        String result = response.body().string();
                        Log.e("支付宝获取U币订单接口",result);
                        // A blank body ends the call without any listener callback.
                        if (result != null && result.trim().length() > 0) {
                            try {
                                CreateOrderBean updateResult = gson.fromJson(result, CreateOrderBean.class);
                                // Only the code 10000 starts payment; any other code sends
                                // sub_message to onError, and a null sub_message becomes the text
                                // null.
                                if (updateResult.getCode().equals("10000")) {
                                    // pay_str is the order string for the Alipay SDK; payBao runs
                                    // it on yet another thread and reports through the same
                                    // listener.
                                    payBao(context,updateResult.getData().getPay_str(),listener);
                                } else {
                                    Log.e("支付宝获取U币订单接口","错误信息："+updateResult.getSub_message());
                                    listener.onError(""+updateResult.getSub_message());
                                }
                            } catch (JsonSyntaxException e) {
                                // Malformed JSON is only printed, and the listener receives no
                                // callback.
                                e.printStackTrace();
                            }
                        }
                    }




                } catch (IOException e) {
                    // Any network or read failure reaches onError with the same fixed text.
                    listener.onError("翻译失败");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 调用支付宝接口,获取VIP充值订单
     *
     * @param context
     */
    public void getAlipayVip(final Context context, final String goodsNewsId,Listener listener) {

        // Same flow as getAlipayUb, except the id goes under goodsNewsId, the request goes to
        // CREATE_VIP_URL and the reply is parsed as CreateVIPBean.
        new Thread(new Runnable() {
            @Override
            public void run() {

                Log.e("支付宝获取U币订单接口","aaaaaaaaaaaaaaaaaaaa");

                try {
                    Gson gson=new Gson();
                    HashMap<String, String> parms=new HashMap<>();
                    //账户充值则有id
                    parms.put("goodsNewsId",goodsNewsId);
                    parms.put("account",memberId);
                    parms.put("paymentType","alipay");
                    parms.put("platform",platform);
                    parms.put("number","1");
                    String js=gson.toJson(parms);

                    OkHttpClient okHttpClient = new OkHttpClient();
                    RequestBody requestBody=RequestBody.create(JSON,js);
                    Request request = new Request.Builder()
                            .post(requestBody)
                            .url(CREATE_VIP_URL)
                            .build();

                    //3.使用OkHttpClient通过执行Request，得到ResPonse
                    Response response =okHttpClient.newCall(request).execute();
                    //4.对服务器传过来的js的数据进行处理
                    if(response != null) {
                        String result = response.body().string();
                        Log.e("支付宝获取U币订单接口",result);
                        if (result != null && result.trim().length() > 0) {
                            try {
                                CreateVIPBean updateResult = gson.fromJson(result, CreateVIPBean.class);
                                if (updateResult.getCode().equals("10000")) {
                                    payBao(context,updateResult.getData().getPay_str(),listener);
                                } else {
                                    Log.e("支付宝获取U币订单接口","错误信息："+updateResult.getSub_message());
                                    listener.onError(""+updateResult.getSub_message());
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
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
     * 调用支付宝接口,获取游戏订单
     *
     * @param context
     */
    public void getAlipayGame(final Context context, final String goodsId,Listener listener) {

        // Same flow as getAlipayUb with the id under goodsId and the request sent to
        // CREATE_ORDER_GAME_URL; the reply uses the CreateOrderBean shape.
        new Thread(new Runnable() {
            @Override
            public void run() {

                Log.e("支付宝获取U币订单接口","aaaaaaaaaaaaaaaaaaaa");

                try {
                    Gson gson=new Gson();
                    HashMap<String, String> parms=new HashMap<>();
                    //账户充值则有id
                    parms.put("goodsId",goodsId);
                    parms.put("account",memberId);
                    parms.put("paymentType","alipay");
                    parms.put("platform",platform);
                    parms.put("number","1");
                    String js=gson.toJson(parms);

                    OkHttpClient okHttpClient = new OkHttpClient();
                    RequestBody requestBody=RequestBody.create(JSON,js);
                    Request request = new Request.Builder()
                            .post(requestBody)
                            .url(CREATE_ORDER_GAME_URL)
                            .build();

                    //3.使用OkHttpClient通过执行Request，得到ResPonse
                    Response response =okHttpClient.newCall(request).execute();
                    //4.对服务器传过来的js的数据进行处理
                    if(response != null) {
                        String result = response.body().string();
                        Log.e("支付宝获取U币订单接口",result);
                        if (result != null && result.trim().length() > 0) {
                            try {
                                CreateOrderBean updateResult = gson.fromJson(result, CreateOrderBean.class);
                                if (updateResult.getCode().equals("10000")) {
                                    payBao(context,updateResult.getData().getPay_str(),listener);
                                } else {
                                    Log.e("支付宝获取U币订单接口","错误信息："+updateResult.getSub_message());
                                    listener.onError(""+updateResult.getSub_message());
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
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
     * Starts another worker thread because PayTask.payV2 blocks until the Alipay flow ends.
     * context must be an Activity, otherwise the cast throws on that thread and the listener gets
     * no call.
     */
    private void payBao(Context context, final String signdata,Listener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.i("info", "orderinfo==" + signdata);
                PayTask alipay = new PayTask((Activity) context);
                // payV2 returns a result map that PayResult wraps; only resultStatus 9000 calls
                // onSuccess, and every other status goes to onError with the fixed text 支付失败.
                PayResult payResult = new PayResult(alipay.payV2(signdata, true));
                Log.i("支付宝支付结果", "handleMessage: ==" + payResult.toString());
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) { // 判断resultStatus 为9000则代表支付成功
                    listener.onSuccess("支付成功");
                } else {
                    listener.onError("支付失败");
                }
            }
        }).start();
    }

    /**
     * 调用微信接口,获取U币订单
     *
     * @param context
     */
    public void getWeixinUb(final Context context, final String goodsUbId,Listener listener){
        // Posts the same body as getAlipayUb but with paymentType wechat; here pay_str is itself
        // JSON, parsed into WechatGoldBean before payWechat builds the WeChat request from it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //1.接口地址：
                Log.e("获取U币订单接口",CREATE_ORDER_URL);
                try {
                    Gson gson=new Gson();
                    HashMap<String, String> parms=new HashMap<>();
                    //账户充值则有id
                    parms.put("goodsUbId",goodsUbId);
                    parms.put("account",memberId);
                    parms.put("paymentType","wechat");
                    parms.put("platform",platform);
                    parms.put("number","1");
                    String js=gson.toJson(parms);

                    OkHttpClient okHttpClient = new OkHttpClient();
                    RequestBody requestBody=RequestBody.create(JSON,js);


                    Request request = new Request.Builder()
                            .post(requestBody)
                            .url(CREATE_ORDER_URL)
                            .build();
                    //3.使用OkHttpClient通过执行Request，得到ResPonse
                    Response response =okHttpClient.newCall(request).execute();
                    //4.对服务器传过来的js的数据进行处理
                    if(response != null) {
                        String result = response.body().string();
                        Log.e("获取U币订单接口",result);
                        if (result != null && result.trim().length() > 0) {
                            try {
                                final CreateOrderBean updateResult = gson.fromJson(result, CreateOrderBean.class);
                                if (updateResult.getCode().equals("10000")) {
                                    // A null or blank pay_str is reported through onError, since
                                    // there is nothing to parse.
                                    if(updateResult.getData().getPay_str()!=null&&updateResult.getData().getPay_str().trim().length()>0){
                                        // pay_str arrives as a JSON string inside the outer JSON,
                                        // so it is parsed a second time; a malformed inner string
                                        // lands in the same JsonSyntaxException catch.
                                        WechatGoldBean wechatGoldBean= gson.fromJson(updateResult.getData().getPay_str(), WechatGoldBean.class);
                                        payWechat(context,wechatGoldBean,listener);

                                    }else{
                                        listener.onError("获取U币订单接口失败");
                                    }
                                } else {
                                    Log.e("获取U币订单接口","错误信息："+updateResult.getSub_message());
                                    listener.onError(""+updateResult.getSub_message());
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                    }




                } catch (IOException e) {
                    // Any I/O failure reaches onError with this fixed text, whatever the cause.
                    listener.onError("获取U币订单接口失败");
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * 调用微信接口,获取VIP订单
     *
     * @param context
     */
    public void getWeixinVip(final Context context, final String goodsNewsId,Listener listener){
        // Same as getWeixinUb, with the id under goodsNewsId, the request sent to CREATE_VIP_URL
        // and the reply parsed as CreateVIPBean.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //1.接口地址：
                Log.e("获取U币订单接口",CREATE_ORDER_URL);
                try {
                    Gson gson=new Gson();
                    HashMap<String, String> parms=new HashMap<>();
                    //账户充值则有id
                    parms.put("goodsNewsId",goodsNewsId);
                    parms.put("account",memberId);
                    parms.put("paymentType","wechat");
                    parms.put("platform",platform);
                    parms.put("number","1");
                    String js=gson.toJson(parms);

                    OkHttpClient okHttpClient = new OkHttpClient();
                    RequestBody requestBody=RequestBody.create(JSON,js);


                    Request request = new Request.Builder()
                            .post(requestBody)
                            .url(CREATE_VIP_URL)
                            .build();
                    //3.使用OkHttpClient通过执行Request，得到ResPonse
                    Response response =okHttpClient.newCall(request).execute();
                    //4.对服务器传过来的js的数据进行处理
                    if(response != null) {
                        String result = response.body().string();
                        Log.e("获取U币订单接口",result);
                        if (result != null && result.trim().length() > 0) {
                            try {
                                CreateVIPBean updateResult = gson.fromJson(result, CreateVIPBean.class);
                                if (updateResult.getCode().equals("10000")) {
                                    if(updateResult.getData().getPay_str()!=null&&updateResult.getData().getPay_str().trim().length()>0){
                                        WechatGoldBean wechatGoldBean= gson.fromJson(updateResult.getData().getPay_str(), WechatGoldBean.class);
                                        payWechat(context,wechatGoldBean,listener);

                                    }else{
                                        listener.onError("获取U币订单接口失败");
                                    }
                                } else {
                                    Log.e("获取U币订单接口","错误信息："+updateResult.getSub_message());
                                    listener.onError(""+updateResult.getSub_message());
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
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
     * 调用微信接口,获取游戏订单
     *
     * @param context
     */
    public void getWeixinGame(final Context context, final String goodsId,Listener listener){
        // Same as getWeixinUb, with the id under goodsId and the request sent to
        // CREATE_ORDER_GAME_URL.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //1.接口地址：
                Log.e("获取U币订单接口",CREATE_ORDER_URL);
                try {
                    Gson gson=new Gson();
                    HashMap<String, String> parms=new HashMap<>();
                    //账户充值则有id
                    parms.put("goodsId",goodsId);
                    parms.put("account",memberId);
                    parms.put("paymentType","wechat");
                    parms.put("platform",platform);
                    parms.put("number","1");
                    String js=gson.toJson(parms);

                    OkHttpClient okHttpClient = new OkHttpClient();
                    RequestBody requestBody=RequestBody.create(JSON,js);


                    Request request = new Request.Builder()
                            .post(requestBody)
                            .url(CREATE_ORDER_GAME_URL)
                            .build();
                    //3.使用OkHttpClient通过执行Request，得到ResPonse
                    Response response =okHttpClient.newCall(request).execute();
                    //4.对服务器传过来的js的数据进行处理
                    if(response != null) {
                        String result = response.body().string();
                        Log.e("获取U币订单接口",result);
                        if (result != null && result.trim().length() > 0) {
                            try {
                                CreateOrderBean updateResult = gson.fromJson(result, CreateOrderBean.class);
                                if (updateResult.getCode().equals("10000")) {
                                    if(updateResult.getData().getPay_str()!=null&&updateResult.getData().getPay_str().trim().length()>0){
                                        WechatGoldBean wechatGoldBean= gson.fromJson(updateResult.getData().getPay_str(), WechatGoldBean.class);
                                        payWechat(context,wechatGoldBean,listener);

                                    }else{
                                        listener.onError("获取U币订单接口失败");
                                    }
                                } else {
                                    Log.e("获取U币订单接口","错误信息："+updateResult.getSub_message());
                                    listener.onError(""+updateResult.getSub_message());
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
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
     * 调用微信的支付接口
     * @param context
     * @param wechatGoldBean
     */
    private void payWechat(final Context context, final WechatGoldBean wechatGoldBean, Listener listener) {

        // Runs on the calling worker thread and returns once sendReq is issued; onError fires only
        // if building or sending throws, including a null wechatGoldBean.
        try {
            PayReq request = new PayReq();
            // Every field is copied unchanged from the server's pay_str, since sign was produced
            // by the server over these values.
            request.appId=wechatGoldBean.getAppid();
            request.partnerId=wechatGoldBean.getPartnerid();
            request.prepayId=wechatGoldBean.getPrepayid();
            request.nonceStr=wechatGoldBean.getNoncestr();
            request.timeStamp=wechatGoldBean.getTimestamp();
            request.packageValue=wechatGoldBean.getPackageX();
            request.sign=wechatGoldBean.getSign();

            //2.获取wxapi
            IWXAPI api = WXAPIFactory.createWXAPI(context, WeixinAppId);
            //3.发送支付请求
            api.sendReq(request);
        } catch (Exception e) {
            listener.onError("失败");
            e.printStackTrace();
        }


    }


    /**
     * Callback pair every pay path reports through. Calls may come from worker threads, so
     * implementations must not touch views directly and should use ShowToast or runOnUiThread.
     */
    public interface Listener {
        void onSuccess(String targettext);
        void onError(String msg);
    }
}
