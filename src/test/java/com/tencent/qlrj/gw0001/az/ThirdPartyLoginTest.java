/*
 * Covers WeChat and QQ sign-in through the login SDK. It tests login with an already bound
 * account, binding a platform account to an existing phone, and registering a new phone for QQ. It
 * also tests the screenless WeixinLogin and QQZoneLogin calls, and how the UMInit and LoginSdk
 * setup calls record platform keys. UMShareAPI.signIn preloads the account the next authorisation
 * returns; the @Before clears that, the platform configs and the layout bean between tests.
 * Bindings that must exist before a screen opens are made directly through LoginSdk calls in
 * bindRegisteredPhone.
 */
package com.tencent.qlrj.gw0001.az;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.belridor.login.sdk.LoginSdk;
import com.belridor.login.sdk.utils.ImageCodeUtils;
import com.belridor.uunifiedlogin.GWLoginSdk;
import com.belridor.uunifiedlogin.LoginListener;
import com.belridor.uunifiedlogin.R;
import com.belridor.uunifiedlogin.activity.BindPhoneNumActivity;
import com.belridor.uunifiedlogin.activity.SetPasswordActivity;
import com.belridor.uunifiedlogin.activity.UnifiedLoginActivity;
import com.belridor.uunifiedlogin.bean.LayoutIdBean;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialsdk.UMInit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest extends TestSupport {
    /**
     * Prefix of the message logged for Unity after a successful login.
     */
    private static final String SUCCESS = "BelriDorUtility/onLoginSuccess/";

    @Before
    public void resetPlatforms() {
        // Gives every test fresh layout ids and turns image codes on, so get_sign always opens the
        // dialog that requestSmsCode answers.
        GWLoginSdk.mLayoutIdBean = new LayoutIdBean();
        GWLoginSdk.setIs_ImageCode(true);
        PlatformConfig.configs.clear();
        UMShareAPI.signOut(SHARE_MEDIA.WEIXIN);
        UMShareAPI.signOut(SHARE_MEDIA.QQ);
    }

    @Test
    public void loginScreenWeChatBound() {
        initSdk();
        // The WeChat union id is bound before the screen opens, so tapping the WeChat icon logs
        // straight in.
        bindRegisteredPhone(true, "13900000001", "wx-union-1");

        UnityGWLogin.wxLogin(server.baseUrl(), 5);
        Activity login = openStarted(UnifiedLoginActivity.class);
        // signIn must come before the tap, because the tap asks for the signed-in account.
        UMShareAPI.signIn(SHARE_MEDIA.WEIXIN, Map.of("unionid", "wx-union-1", "openid", "wx-open-1", "screen_name", "Wei"));
        login.findViewById(R.id.login_iv_weixin).performClick();
        assertTrue(waitForUnityMessage(SUCCESS).contains("\"token\""));
        assertTrue(login.isFinishing());
    }

    @Test
    public void bindWeChatToRegisteredPhone() {
        initSdk();
        registerAccount("13900000002", "secret1");
        BindPhoneNumActivity bind = openBindScreen(SHARE_MEDIA.WEIXIN, "wx-union-2");
        // The bind screen's is_wechat extra separates the WeChat flow from the QQ one.
        assertTrue(bind.getIntent().getBooleanExtra("is_wechat", false));

        // With no phone typed, get_sign is refused at once with please_import_right_phone.
        bind.findViewById(R.id.get_sign).performClick();
        assertEquals(host.getString(R.string.please_import_right_phone), ShadowToast.getTextOfLatestToast());

        String code = requestSmsCode(bind, "13900000002");
        type(bind, R.id.auth_code, code);
        bind.findViewById(R.id.register).performClick();
        assertTrue(waitForUnityMessage(SUCCESS).contains("\"token\""));
        // After binding, the server's account stores the union id in its wechat field.
        assertEquals("wx-union-2", server.account("13900000002").get("wechat"));
    }

    @Test
    public void registerNewPhoneForQQ() {
        BindPhoneNumActivity bind = openBindScreen(SHARE_MEDIA.QQ, "qq-open-3");
        String code = requestSmsCode(bind, "13900000003");
        type(bind, R.id.auth_code, code);
        // For a number with no account, the register tap starts SetPasswordActivity carrying the
        // phone, the SMS code and is_wechat set to false.
        bind.findViewById(R.id.register).performClick();

        SetPasswordActivity set = openStarted(SetPasswordActivity.class);
        assertEquals("13900000003", set.getIntent().getStringExtra("phonenum"));
        assertEquals(code, set.getIntent().getStringExtra("verifyCode"));
        assertFalse(set.getIntent().getBooleanExtra("is_wechat", true));

        // On this screen the two password fields use the ids phone_number and auth_code.
        type(set, R.id.phone_number, "secret3");
        type(set, R.id.auth_code, "secret4");
        set.findViewById(R.id.register).performClick();
        // Mismatched passwords are refused with twiceisnotsame, and no account is created.
        assertEquals(host.getString(R.string.twiceisnotsame), ShadowToast.getTextOfLatestToast());
        assertNull(server.account("13900000003"));

        type(set, R.id.auth_code, "secret3");
        set.findViewById(R.id.register).performClick();
        assertTrue(waitForUnityMessage(SUCCESS).contains("\"token\""));
        Map<String, String> account = server.account("13900000003");
        // The new account stores the QQ open id and the password typed.
        assertEquals("qq-open-3", account.get("qq"));
        assertEquals("secret3", account.get("password"));
    }

    @Test
    public void loginWithoutScreens() {
        List<String> results = new ArrayList<>();
        // Records each result in order, so the list size tells how many login calls have answered.
        GWLoginSdk.init(host, "umkey", server.baseUrl(), 5, new LoginListener() {
            @Override
            public void onSuccess(String json) {
                results.add("ok " + json);
            }

            @Override
            public void onError(String message) {
                results.add("error " + message);
            }
        });
        // The QQ open id is bound here; the WeChat union id used below is not.
        bindRegisteredPhone(false, "13900000004", "qq-open-4");

        UMShareAPI.signIn(SHARE_MEDIA.QQ, Map.of("openid", "qq-open-4", "screen_name", "Q"));
        GWLoginSdk.QQZoneLogin(host, "qq-id", "qq-key");
        waitFor(() -> results.size() == 1);
        assertTrue(results.get(0), results.get(0).startsWith("ok ") && results.get(0).contains("\"token\""));

        UMShareAPI.signIn(SHARE_MEDIA.WEIXIN, Map.of("unionid", "wx-union-4", "openid", "o", "screen_name", "W"));
        GWLoginSdk.WeixinLogin(host, "wx-id", "wx-secret");
        waitFor(() -> results.size() == 2);
        // The unbound WeChat account is reported through onError with the server's message.
        assertEquals("error 该账号尚未绑定手机号", results.get(1));

        // With no signed-in WeChat account the error is recorded without waiting, as the immediate
        // size check shows.
        UMShareAPI.signIn(SHARE_MEDIA.WEIXIN, null);
        GWLoginSdk.WeixinLogin(host, "wx-id", "wx-secret");
        assertEquals(3, results.size());
        assertTrue(results.get(2).startsWith("error "));
    }

    @Test
    public void platformSetup() {
        UMInit.initUm(host, "um-key", "um-channel", "um-secret");
        // initUm stores the key, channel and secret in UMConfigure's fields.
        assertEquals("um-key", UMConfigure.appKey);
        assertEquals("um-channel", UMConfigure.channel);
        assertEquals("um-secret", UMConfigure.pushSecret);
        UMInit.initQQ("q1", "q2");
        UMInit.initSinaWeibo("s1", "s2", "http://sina.example/cb");
        UMInit.initLaiwang("l1", "l2");
        UMInit.initTwitter("t1", "t2");
        // Each init call stores its arguments as an array under its platform key.
        assertArrayEquals(new String[]{"q1", "q2"}, PlatformConfig.configs.get("qq"));
        assertArrayEquals(new String[]{"s1", "s2", "http://sina.example/cb"}, PlatformConfig.configs.get("sina"));
        assertArrayEquals(new String[]{"l1", "l2"}, PlatformConfig.configs.get("laiwang"));
        assertArrayEquals(new String[]{"t1", "t2"}, PlatformConfig.configs.get("twitter"));

        List<String> auth = new ArrayList<>();
        UMAuthListener recorder = new UMAuthListener() {
            public void onStart(SHARE_MEDIA p) {
            }

            public void onComplete(SHARE_MEDIA p, int a, Map<String, String> data) {
                auth.add(p + " " + data.get("openid"));
            }

            public void onError(SHARE_MEDIA p, int a, Throwable t) {
                auth.add(p + " error");
            }

            public void onCancel(SHARE_MEDIA p, int a) {
                auth.add(p + " cancel");
            }
        };
        UMShareAPI.signIn(SHARE_MEDIA.WEIXIN, Map.of("unionid", "u", "openid", "wx-o", "screen_name", "W"));
        UMShareAPI.signIn(SHARE_MEDIA.QQ, Map.of("openid", "qq-o", "screen_name", "Q"));

        // With empty ids, the first WeChat authorisation ends in onError. After
        // setWeChatIdAndSecre stores "w1" and "w2" under "weixin", the next one completes with the
        // signed-in openid. QQ follows the same pattern, which gives the four entries expected
        // below in that order.
        UMInit.initWx("", "");
        LoginSdk.weChatAuth(host, recorder);
        LoginSdk.setWeChatIdAndSecre("w1", "w2");
        assertArrayEquals(new String[]{"w1", "w2"}, PlatformConfig.configs.get("weixin"));
        LoginSdk.weChatAuth(host, recorder);
        LoginSdk.setQQIdAndSecre("", "");
        LoginSdk.qqAuth(host, recorder);
        LoginSdk.setQQIdAndSecre("q3", "q4");
        LoginSdk.qqAuth(host, recorder);
        assertEquals(List.of("WEIXIN error", "WEIXIN wx-o", "QQ error", "QQ qq-o"), auth);
    }

    /** Opens the login screen, signs the platform account in, taps its icon: not bound, so the bind screen. */
    private BindPhoneNumActivity openBindScreen(SHARE_MEDIA platform, String id) {
        UnityGWLogin.login(server.baseUrl(), 5);
        Activity login = openStarted(UnifiedLoginActivity.class);
        // WeChat accounts are keyed by unionid and QQ accounts by openid, and the matching icon is
        // tapped.
        boolean wechat = platform == SHARE_MEDIA.WEIXIN;
        UMShareAPI.signIn(platform, Map.of(wechat ? "unionid" : "openid", id, "screen_name", "Nick"));
        login.findViewById(wechat ? R.id.login_iv_weixin : R.id.login_iv_qq).performClick();
        // The bind screen starts asynchronously, so peek waits until its intent is queued without
        // consuming it, leaving it for openStarted.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return openStarted(BindPhoneNumActivity.class);
    }

    /** Types the phone, taps get_sign, passes the image code dialog; returns the SMS code sent. */
    private String requestSmsCode(BindPhoneNumActivity bind, String phone) {
        type(bind, R.id.phone_number, phone);
        bind.findViewById(R.id.get_sign).performClick();
        // The dialog opens asynchronously; the code is then typed exactly as generated.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.diaglog_imagecode_edittext)).setText(ImageCodeUtils.getInstance().getCode());
        dialog.findViewById(R.id.btn_ok).performClick();
        // The SMS code exists only once the server has recorded it, so wait for that before
        // returning it.
        waitFor(() -> server.lastCode(phone) != null);
        return server.lastCode(phone);
    }

    /**
     * Registers the phone, asks for a code as an existing number, and binds the WeChat or QQ id
     * with that code through LoginSdk. A failure message shows the server's refusal.
     */
    private void bindRegisteredPhone(boolean wechat, String phone, String unionId) {
        registerAccount(phone, "secret0");
        call(cb -> LoginSdk.getExistSendCode(phone, cb));
        String code = server.lastCode(phone);
        Answer answer = call(cb -> {
            if (wechat) {
                LoginSdk.getWeChatBind(phone, unionId, code, cb);
            } else {
                LoginSdk.getQQBind(phone, unionId, code, cb);
            }
        });
        assertTrue(String.valueOf(answer.failed), answer.success != null);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
