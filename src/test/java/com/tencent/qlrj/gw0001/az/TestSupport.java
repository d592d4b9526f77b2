package com.tencent.qlrj.gw0001.az;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belridor.login.sdk.LoginSdk;
import com.belridor.login.sdk.api.ApiResult;
import com.belridor.login.sdk.api.ResponseCallback;
import com.belridor.login.sdk.bean.response.PublicKeyBean;
import com.belridor.uunifiedlogin.GWLoginSdk;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import server.StandInServer;

/**
 * Shared set-up of the tests: the backend stand-in, a host activity as Unity's current activity,
 * and waiting for the SDK's background work to come back to the main looper.
 */
public abstract class TestSupport {
    /**
     * A new server for each test, stopped in stopServer.
     */
    protected StandInServer server;
    protected Activity host;

    @Before
    public void startHost() {
        server = StandInServer.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before any SDK call, so Unity messages have a current activity.
        UnityPlayer.currentActivity = host;
        LoginSdk.setHttpDialogShow(false);
        LoginSdk.setLoadingView(null);
        // Cleared so tests can wait for the key to become non-empty.
        GWLoginSdk.setPublicKey("");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, while background threads do their work. */
    public static void waitFor(BooleanSupplier condition) {
        // At most 500 rounds of 20 ms, about 10 s. The looper is idled first so callbacks posted
        // by background threads run before the check.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** The messages that reached Unity, as object/method/message. */
    public static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        // Unity messages are read from the "UnityPlayer" log tag, oldest first.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            messages.add(item.msg);
        }
        return messages;
    }

    public static String waitForUnityMessage(String prefix) {
        // An array, because the lambda cannot assign a local. Returns the first match in log
        // order.
        String[] found = new String[1];
        waitFor(() -> {
            for (String m : unityMessages()) {
                if (m.startsWith(prefix)) {
                    found[0] = m;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Opens the activity that was started last, as Android would. */
    public static <T extends Activity> T openStarted(Class<T> cls) {
        // Taking the intent removes it from the queue, so each started activity is opened once. It
        // fails if another class was started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The answer of one LoginSdk call, taken from its callback. */
    public static class Answer implements ResponseCallback {
        public ApiResult success;
        public ApiResult failed;
        public Exception httpFailed;
        /** The name of the callback that answered, null until one did. */
        public String answeredBy;

        @Override
        public void onSuccess(ApiResult result) {
            success = result;
            answeredBy = "onSuccess";
        }

        @Override
        public void onFailed(ApiResult result) {
            failed = result;
            answeredBy = "onFailed";
        }

        @Override
        public void onHttpFailed(Exception e) {
            httpFailed = e;
            answeredBy = "onHttpFailed";
        }
    }

    /**
     * Waits until any callback answers; if several answer, answeredBy names the last.
     */
    public static Answer call(Consumer<ResponseCallback> request) {
        Answer answer = new Answer();
        request.accept(answer);
        waitFor(() -> answer.answeredBy != null);
        return answer;
    }

    protected String publicKey() {
        // Fetches the key with a fresh call each time.
        return ((PublicKeyBean) call(LoginSdk::getPublicKey).success).getData().getPublicKey();
    }

    /** Inits the SDK against the stand-in as the game's login call does, without opening a screen. */
    protected void initSdk() {
        GWLoginSdk.init(host, UnityGWLogin.umengAppKey, server.baseUrl(), 5, GWLoginSdk.myloginListener);
    }

    /** Registers a phone account through LoginSdk, as the register screen does. */
    protected void registerAccount(String phone, String password) {
        // The server records the SMS code for the phone, and lastCode reads it for the register
        // call.
        call(cb -> LoginSdk.getNotExistSendCode(phone, cb));
        Answer answer = call(cb -> LoginSdk.getRegister(publicKey(), phone, server.lastCode(phone), password, "", "none", cb));
        assertNotNull(String.valueOf(answer.failed), answer.success);
    }
}
