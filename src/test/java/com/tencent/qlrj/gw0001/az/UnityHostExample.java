package com.tencent.qlrj.gw0001.az;

import android.app.Activity;
import android.widget.EditText;

import com.belridor.uunifiedlogin.R;
import com.belridor.uunifiedlogin.activity.UnifiedLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the Unity game's part, since Unity can't run here: starts the backend stand-in, calls the
 * bridge classes as the game does and prints the screen each call opened and what reached
 * UnitySendMessage. Run: mvn -B test -Dtest=UnityHostExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample extends TestSupport {

    private <T extends Activity> T open(Class<T> cls) {
        T activity = openStarted(cls);
        System.out.println("screen opened: " + cls.getName());
        return activity;
    }

    @Test
    public void run() {
        System.out.println("backend stand-in: " + server.baseUrl());
        initSdk();
        registerAccount("13512345678", "secret1");

        UnityGWLogin.login(server.baseUrl(), 5);
        UnifiedLoginActivity login = open(UnifiedLoginActivity.class);
        ((EditText) login.findViewById(R.id.login_user_name)).setText("13512345678");
        ((EditText) login.findViewById(R.id.login_password)).setText("secret1");
        login.findViewById(R.id.login).performClick();
        // Waits for the line the stub UnityPlayer logs as gameObject/method/message; the prefix is
        // the game object's name plus the slash.
        System.out.println("UnitySendMessage: " + waitForUnityMessage("BelriDorUtility/"));

        UnityGWPay.pay(1, "13512345678", server.baseUrl(), 891, 8, "1", 6, "60 U币", "sn-1");
        open(PayActivity.class).findViewById(com.yu.qlrj.R.id.buttoncz).performClick();
        System.out.println("UnitySendMessage: " + waitForUnityMessage("GWPayManager/"));

        UnityGWShare.ShareWenText(host, "hello", "title");
        System.out.println("share (WenWen not installed here): toast " + ShadowToast.getTextOfLatestToast());
    }
}
