/*
 * Robolectric tests that drive LoginSdk against the test server from TestSupport: binding a
 * third-party id, changing the password, and the loading screen shown during requests. call runs
 * one request and returns an Answer that holds either success or failed.
 */
package com.tencent.qlrj.gw0001.az;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.belridor.login.sdk.LoginSdk;
import com.belridor.login.sdk.R;
import com.belridor.login.sdk.activity.LoadingActivity;
import com.belridor.login.sdk.bean.response.BindingInfoBean;
import com.belridor.login.sdk.bean.response.PublicKeyBean;
import com.belridor.login.sdk.utils.HttpUtils;
import com.belridor.login.sdk.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginSdkApiTest extends TestSupport {
    private static final String PHONE = "13700000001";

    /**
     * Fetches a fresh public key for every login.
     */
    private Answer login(String password) {
        return call(cb -> LoginSdk.getLogin(publicKey(), PHONE, password, cb));
    }

    /**
     * Casts the success reply, so a failed request would throw here.
     */
    private BindingInfoBean.Data bindingInfo() {
        return ((BindingInfoBean) call(LoginSdk::getBindingInfo).success).getData();
    }

    @Test
    public void accountBinding() {
        initSdk();
        registerAccount(PHONE, "secret1");
        // Binding before any login fails with a token error, so binding needs the token that login
        // saves.
        assertEquals("user.token-error", call(cb -> LoginSdk.bindUnionid("wechat", "wx-union-1", cb)).failed.getSub_code());

        assertNotNull(login("secret1").success);
        assertNotNull(call(cb -> LoginSdk.bindUnionid("wechat", "wx-union-1", cb)).success);
        assertTrue(bindingInfo().isWechat());
        assertFalse(bindingInfo().isQq());
        // The server records the bound id on the account.
        assertEquals("wx-union-1", server.account(PHONE).get("wechat"));

        assertNotNull(call(cb -> LoginSdk.removeUnionid("wechat", cb)).success);
        assertFalse(bindingInfo().isWechat());
    }

    @Test
    public void changePassword() {
        initSdk();
        registerAccount(PHONE, "secret1");
        assertNotNull(login("secret1").success);

        String key = publicKey();
        assertEquals("user.password-error",
                call(cb -> LoginSdk.modifyPassword(key, PHONE, "wrong1", "secret2", cb)).failed.getSub_code());
        assertNotNull(call(cb -> LoginSdk.modifyPassword(key, PHONE, "secret1", "secret2", cb)).success);

        // After the change, the old password no longer logs in.
        assertNotNull(login("secret1").failed);
        assertNotNull(login("secret2").success);
        // A successful login stores a token under this preference key.
        assertFalse(PreferenceUtils.getInstance().getString("com.broke.news.TOKEN_ID").isEmpty());
    }

    /**
     * Starts a request with loading on and checks that the loading screen and its dialog appear.
     * It then waits for the reply and lets 600 ms of main-looper time pass, after which the screen
     * must be finishing.
     */
    private LoadingActivity requestWithLoading() {
        Answer answer = new Answer();
        LoginSdk.getPublicKey(answer);
        LoadingActivity loading = openStarted(LoadingActivity.class);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> answer.answeredBy != null);
        assertNotNull(answer.success);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(loading.isFinishing());
        return loading;
    }

    @Test
    public void loadingIndicator() {
        initSdk();
        LoginSdk.setHttpDialogShow(true);
        requestWithLoading();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The default dialog uses the SDK layout, which contains loading_text.
        assertNotNull(dialog.findViewById(R.id.loading_text));

        TextView own = new TextView(host);
        LoginSdk.setLoadingView(own);
        requestWithLoading();
        // A custom view set with setLoadingView becomes the dialog's content.
        assertSame(ShadowDialog.getLatestDialog().getWindow().getDecorView(), own.getRootView());

        LoginSdk.setHttpDialogShow(false);
        LoginSdk.setLoadingView(null);
        call(LoginSdk::getPublicKey);
        // With the flag off and no custom view set, no loading screen is started.
        assertNull(shadowOf(host).getNextStartedActivity());

        // the caller's own choice shows loading; answered before its screen is created, the screen still closes
        call(cb -> HttpUtils.requestPost("/user/v1/publicKey", null, cb, PublicKeyBean.class, true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(openStarted(LoadingActivity.class).isFinishing());
    }
}
