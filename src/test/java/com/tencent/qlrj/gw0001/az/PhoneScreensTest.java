/*
 * Exercises the phone login, registration, forgotten-password and web-page screens of the login
 * SDK under Robolectric. Each test starts a flow through UnityGWLogin, opens the started activity
 * with openStarted, fills fields and taps views by id. It then checks toasts, the server's stored
 * accounts and SMS codes, saved preferences and the success message logged for Unity. Requests
 * answer on background threads, so checks after a request go through waitFor-based helpers.
 * Validation done on the spot is checked by reading the latest toast directly. Accounts a test
 * needs are created through registerAccount before the screen opens.
 */
package com.tencent.qlrj.gw0001.az;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.belridor.login.sdk.utils.ImageCodeUtils;
import com.belridor.login.sdk.utils.PreferenceUtils;
import com.belridor.uunifiedlogin.GWLoginSdk;
import com.belridor.uunifiedlogin.R;
import com.belridor.uunifiedlogin.activity.ForgetPasswordActivity;
import com.belridor.uunifiedlogin.activity.GwSdkRegisterActivity;
import com.belridor.uunifiedlogin.activity.SetNewPasswordActivity;
import com.belridor.uunifiedlogin.activity.UnifiedLoginActivity;
import com.belridor.uunifiedlogin.activity.UserAgreementActivity;
import com.belridor.uunifiedlogin.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PhoneScreensTest extends TestSupport {

    @Test
    public void phoneLogin() {
        UnityGWLogin.login(server.baseUrl(), 5);
        registerAccount("13800000001", "secret1");
        UnifiedLoginActivity screen = openStarted(UnifiedLoginActivity.class);
        // The login screen fetches the public key on opening; the test waits for it and compares
        // it with the key publicKey() asks for directly.
        waitFor(() -> !GWLoginSdk.getPublicKey().isEmpty());
        assertEquals(publicKey(), GWLoginSdk.getPublicKey());

        // "abc" is rejected on the screen at once, while "wrong12" passes the local check and
        // reaches the server.
        logIn(screen, "13800000001", "abc");
        assertToast(R.string.please_import_right_account_and_psd);
        logIn(screen, "13800000001", "wrong12");
        waitForToast(R.string.login_error);
        // requests answer in order: a sent short password would have toasted login_error first
        assertEquals("a short password was sent", 2, ShadowToast.shownToastCount());

        logIn(screen, "13800000001", "secret1");
        String message = waitForUnityMessage("BelriDorUtility/onLoginSuccess/");
        // The token saved in preferences must be the one carried in the success message; the typed
        // name and password are saved too.
        String token = PreferenceUtils.getInstance().getString("com.broke.news.TOKEN_ID");
        assertFalse(token.isEmpty());
        assertTrue(message, message.contains("\"token\":\"" + token + "\""));
        assertEquals("13800000001", PreferenceUtils.getInstance().getString("user_name"));
        assertEquals("secret1", PreferenceUtils.getInstance().getString("user_password"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void phoneRegistration() {
        // With image codes on, tapping get_sign opens the image-code dialog that passImageCode
        // answers.
        GWLoginSdk.setIs_ImageCode(true);
        UnityGWLogin.register(server.baseUrl(), 5);
        registerAccount("13800000002", "referee1");
        GwSdkRegisterActivity screen = openStarted(GwSdkRegisterActivity.class);

        type(screen, R.id.phone_number, "13800000003");
        tap(screen, R.id.get_sign);
        passImageCode();
        TextView getSign = screen.findViewById(R.id.get_sign);
        // The button disables when the countdown starts; one more second of looper time must show
        // "59s" with the button still disabled.
        waitFor(() -> !getSign.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", getSign.getText().toString());
        assertFalse(getSign.isEnabled());

        // The SMS code is read from the server's record for this number.
        type(screen, R.id.auth_code, server.lastCode("13800000003"));
        type(screen, R.id.pwd, "newpass1");
        type(screen, R.id.referee_phone_number, "13800000002");
        // The first tap leaves the agreement unaccepted, as the refused register shows; the second
        // tap accepts it.
        tap(screen, R.id.iv_already_read);
        tap(screen, R.id.register);
        assertToast(R.string.please_agree_user_agreement);
        tap(screen, R.id.iv_already_read);
        tap(screen, R.id.register);
        String message = waitForUnityMessage("BelriDorUtility/onLoginSuccess/");
        assertTrue(message, message.contains("token"));
        // The server's stored account must hold the password and referee phone typed on the
        // screen.
        Map<String, String> account = server.account("13800000003");
        assertNotNull(account);
        assertEquals("newpass1", account.get("password"));
        assertEquals("13800000002", account.get("refereePhone"));
    }

    @Test
    public void registrationMistakes() {
        GWLoginSdk.setIs_ImageCode(true);
        UnityGWLogin.register(server.baseUrl(), 5);
        registerAccount("13800000004", "secret4");
        GwSdkRegisterActivity screen = openStarted(GwSdkRegisterActivity.class);

        // Ten digits are refused before any image-code dialog appears.
        type(screen, R.id.phone_number, "1380000000");
        tap(screen, R.id.get_sign);
        assertToast(R.string.please_import_right_phone);

        type(screen, R.id.phone_number, "13800000004");
        tap(screen, R.id.get_sign);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.diaglog_imagecode_edittext)).setText("!!!!");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertToast(R.string.hint_image_code_error);
        assertTrue(dialog.isShowing());

        // The correct code sends the request, which the server refuses for an already registered
        // number, so no SMS code is stored.
        passImageCode();
        waitForToast(R.string.phoneNumber_existence);
        assertNull(server.lastCode("13800000004"));
    }

    @Test
    public void forgottenPassword() {
        UnityGWLogin.login(server.baseUrl(), 5);
        registerAccount("13800000005", "oldpass1");
        // Tapping forget_pwd starts ForgetPasswordActivity, which openStarted takes next.
        tap(openStarted(UnifiedLoginActivity.class), R.id.forget_pwd);
        ForgetPasswordActivity forget = openStarted(ForgetPasswordActivity.class);

        type(forget, R.id.phone_number, "13800000005");
        tap(forget, R.id.get_sign);
        passImageCode();
        waitFor(() -> server.lastCode("13800000005") != null);
        type(forget, R.id.auth_code, server.lastCode("13800000005"));
        tap(forget, R.id.next_step);
        // Passing the code check finishes this screen and starts SetNewPasswordActivity with a
        // non-empty "fps" extra.
        waitFor(forget::isFinishing);
        SetNewPasswordActivity setNew = openStarted(SetNewPasswordActivity.class);
        assertFalse(setNew.getIntent().getStringExtra("fps").isEmpty());

        type(setNew, R.id.password, "newpass5");
        // Mismatched passwords are refused locally with twiceisnotsame, before any request.
        type(setNew, R.id.confirm_password, "newpass6");
        tap(setNew, R.id.confirm_modify);
        assertToast(R.string.twiceisnotsame);

        type(setNew, R.id.confirm_password, "newpass5");
        tap(setNew, R.id.confirm_modify);
        waitForToast(R.string.pass_succ);
        // The server must now hold the new password.
        assertEquals("newpass5", server.account("13800000005").get("password"));
        UnifiedLoginActivity login = openStarted(UnifiedLoginActivity.class);

        // The old password must now fail, and the new one must log in.
        logIn(login, "13800000005", "oldpass1");
        waitForToast(R.string.login_error);
        logIn(login, "13800000005", "newpass5");
        waitForUnityMessage("BelriDorUtility/onLoginSuccess/");
    }

    @Test
    public void webPageAndAgreements() {
        // The third argument true gives landscape and false gives portrait, as the two checks
        // show.
        UnityGWLogin.ShowWebView(server.baseUrl() + "/news.html", "News", true);
        assertWebPage(server.baseUrl() + "/news.html", "News", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        UnityGWLogin.ShowWebView(server.baseUrl() + "/help.html", "Help", false);
        assertWebPage(server.baseUrl() + "/help.html", "Help", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The rule flag and withdraw URL make the register screen's second agreement link open
        // WebViewActivity at that URL under the tx_agreement title. The flag is set back to false
        // at the end.
        GWLoginSdk.setIsRule_ash(true);
        GWLoginSdk.setTixian_url(server.baseUrl() + "/withdraw.html");
        UnityGWLogin.register(server.baseUrl(), 5);
        GwSdkRegisterActivity screen = openStarted(GwSdkRegisterActivity.class);
        tap(screen, R.id.tv_user_agreement);
        TextView agreement = openStarted(UserAgreementActivity.class).findViewById(R.id.tv_agreement);
        // The first agreement link shows the built-in user_agreement_text string.
        assertEquals(host.getString(R.string.user_agreement_text), agreement.getText().toString());

        tap(screen, R.id.tx_tv_user_agreement);
        assertWebPage(server.baseUrl() + "/withdraw.html", host.getString(R.string.tx_agreement),
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        GWLoginSdk.setIsRule_ash(false);
    }

    /**
     * Opens the last started WebViewActivity and checks its title, the URL its WebView last loaded
     * and its requested orientation.
     */
    private static void assertWebPage(String url, String title, int orientation) {
        WebViewActivity page = openStarted(WebViewActivity.class);
        assertEquals(title, ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(orientation, page.getRequestedOrientation());
    }

    /** Types the image code shown in the latest dialog, in the other letter case, and confirms. */
    private static void passImageCode() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String code = ImageCodeUtils.getInstance().getCode();
        while (code.toUpperCase().equals(code.toLowerCase())) { // digits only: no other case to try
            dialog.findViewById(R.id.diaglog_imagecode_imageview).performClick();
            code = ImageCodeUtils.getInstance().getCode();
        }
        // A code with no lowercase letters is typed in lowercase, and any other code in uppercase,
        // e.g. "aB3" becomes "AB3".
        String swapped = code.toUpperCase().equals(code) ? code.toLowerCase() : code.toUpperCase();
        ((EditText) dialog.findViewById(R.id.diaglog_imagecode_edittext)).setText(swapped);
        dialog.findViewById(R.id.btn_ok).performClick();
        // The dialog must close once the code is accepted.
        assertFalse(dialog.isShowing());
    }

    /**
     * Fills the name and password fields, then taps login.
     */
    private static void logIn(Activity screen, String phone, String password) {
        type(screen, R.id.login_user_name, phone);
        type(screen, R.id.login_password, password);
        tap(screen, R.id.login);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /**
     * Reads the latest toast at once, for checks the screen makes without a request.
     */
    private void assertToast(int id) {
        assertEquals(host.getString(id), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Waits on the main looper until the latest toast matches, for toasts that follow a server
     * answer.
     */
    private void waitForToast(int id) {
        String text = host.getString(id);
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
