/*
 * Checks SDK rules that need no screens. It covers the per-app-type platform names, register ways
 * and icons, and which ApiResult codes count as success. It also covers how HTTP outcomes map to
 * callbacks and toasts, nonce and timestamp formatting, the five-argument init, and device-id
 * persistence. Tests that touch the network or preferences call initSdk first so LoginSdk points
 * at the test server.
 */
package com.tencent.qlrj.gw0001.az;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belridor.login.sdk.LoginSdk;
import com.belridor.login.sdk.api.ApiResult;
import com.belridor.login.sdk.api.ResponseSuccessCallBack;
import com.belridor.login.sdk.global.GWLoginManager;
import com.belridor.login.sdk.utils.DeviceUtils;
import com.belridor.login.sdk.utils.HttpUtils;
import com.belridor.login.sdk.utils.PreferenceUtils;
import com.belridor.login.sdk.utils.TaskTools;
import com.belridor.uunifiedlogin.GWLoginSdk;
import com.belridor.uunifiedlogin.R;
import com.belridor.uunifiedlogin.bean.LayoutIdBean;
import com.sun.net.httpserver.HttpServer;
import com.tencent.qlrj.gw0001.az.bean.GoodBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.TimeZone;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RulesTest extends TestSupport {

    @Test
    public void platformAndRegisterWayPerAppType() {
        // Rows are indexed by appType, with platform first and register way second; type 6 gives
        // the same pair as type 0.
        String[][] expected = {{"wen_wen", "qrcode"}, {"wen_wen", "wen_wen"}, {"news", "news_app"},
                {"first_wish", "first_wish"}, {"world_togather", "world_togather"}, {"games", "game"}, {"wen_wen", "qrcode"}};
        for (int type = 0; type < expected.length; type++) {
            LoginSdk.appType = type;
            assertEquals(expected[type][0], GWLoginManager.getPlatform());
            assertEquals(expected[type][1], GWLoginManager.getRegisterWay());
        }
    }

    @Test
    public void onlyCode10000IsSuccess() {
        // Of the codes tried, no code and "40004" fail, and "10000" succeeds.
        ApiResult result = new ApiResult();
        assertFalse(result.isSuccess());
        result.setErrcode("40004");
        assertFalse(result.isSuccess());
        result.setErrcode("10000");
        assertTrue(result.isSuccess());
    }

    @Test
    public void httpDispatchAndHeaders() throws IOException {
        initSdk();
        // The stand-in checks the Carry-Over and Authentication headers, so a success proves them.
        assertNotNull(call(cb -> LoginSdk.getPhoneIsExist("13600000001", cb)).success);
        // A three-digit phone gets the server's refusal, delivered to onFailed with its sub_code.
        assertEquals("user.phoneNumber-parameter-error",
                call(cb -> LoginSdk.getPhoneIsExist("136", cb)).failed.getSub_code());

        // This server binds an ephemeral local port and answers every request with status 500 and
        // no body.
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        broken.start();
        LoginSdk.init(host, 5, "", "http://127.0.0.1:" + broken.getAddress().getPort());
        Answer noReply = call(cb -> LoginSdk.getPhoneIsExist("13600000001", cb));
        broken.stop(0);
        // The 500 reply arrives through onFailed with a null result, so all three result fields
        // stay null.
        assertEquals("onFailed", noReply.answeredBy);
        assertNull(noReply.failed);
        assertNull(noReply.success);
        assertNull(noReply.httpFailed);

        // Starting and then stopping a server gives a URL with nothing listening, so the call ends
        // in onHttpFailed with a ConnectException.
        StandInServer gone = StandInServer.start();
        gone.stop();
        LoginSdk.init(host, 5, "", gone.baseUrl());
        assertTrue(call(cb -> LoginSdk.getPhoneIsExist("13600000001", cb)).httpFailed instanceof ConnectException);

        GoodBean good = new GoodBean();
        good.setPrice(600);
        // objectToMap turns the int price 600 into the string "600".
        assertEquals("600", HttpUtils.objectToMap(good).get("price"));
    }

    @Test
    public void failureToasts() {
        initSdk();
        // Only onSuccess is overridden, so onHttpFailed and onFailed run the callback's own
        // defaults, which show the toasts checked here.
        ResponseSuccessCallBack callBack = new ResponseSuccessCallBack() {
            @Override
            public void onSuccess(ApiResult result) {
            }
        };
        // The two arrays pair by index. The unknown-host and connect errors share one message, the
        // timeout has its own, and the remaining socket, I/O and non-I/O errors share the last.
        Exception[] errors = {new UnknownHostException(), new ConnectException(), new SocketTimeoutException(),
                new SocketException(), new IOException(), new IllegalStateException()};
        String[] messages = {"网络不可用！请检查网络连接！", "网络不可用！请检查网络连接！", "请求超时！",
                "连接服务器失败！请稍后再试！", "连接服务器失败！请稍后再试！", "连接服务器失败！请稍后再试！"};
        for (int i = 0; i < errors.length; i++) {
            callBack.onHttpFailed(errors[i]);
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
        }
        ApiResult result = new ApiResult();
        result.setSub_message("手机号已注册");
        callBack.onFailed(result);
        assertEquals("手机号已注册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nonceAndTimestamp() {
        // 1234567890123 gives its last six digits, while 1000012345, whose last six digits begin
        // with 0, gives "112345" rather than "012345".
        assertEquals("890123", TaskTools.get_ranme(1234567890123L));
        assertEquals("112345", TaskTools.get_ranme(1000012345L));
        TimeZone zone = TimeZone.getDefault();
        // The time is formatted in the default zone, so UTC is set for a fixed answer and the
        // previous zone is restored in finally.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            assertEquals("20240229235959", TaskTools.getStrTime(1709251199000L));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void appIconPerType() {
        // Indexed by app_type like the platform table, with type 6 giving the same icon as type 0.
        int[] icons = {R.mipmap.belridor_icon, R.mipmap.wenwen_icon, R.mipmap.xinxianshi_icon, R.mipmap.de_icon,
                R.mipmap.shijietong_icon, R.mipmap.games_icon, R.mipmap.belridor_icon};
        for (int type = 0; type < icons.length; type++) {
            GWLoginSdk.app_type = type;
            assertEquals(icons[type], GWLoginSdk.getAppIcon(host));
        }
    }

    @Test
    public void fiveArgumentInitKeepsLayouts() {
        LayoutIdBean own = new LayoutIdBean();
        own.setUnifiedLogin_Activity_layout_id(R.layout.activity_register);
        // A LayoutIdBean passed to the five-argument init must be kept as the same object.
        GWLoginSdk.init(host, "key", server.baseUrl(), null, own);
        assertSame(own, GWLoginSdk.mLayoutIdBean);
    }

    @Test
    public void deviceIdKeptOnceMade() {
        initSdk();
        // The first call makes the id; later calls return the same id, which is also stored under
        // the device-id preference key.
        String id = DeviceUtils.getDeviceId();
        assertFalse(id.isEmpty());
        assertEquals(id, DeviceUtils.getDeviceId());
        assertEquals(id, PreferenceUtils.getInstance().getString("com.broke.news.DEVICE_ID"));
    }
}
