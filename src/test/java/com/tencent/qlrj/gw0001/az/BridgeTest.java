/*
 * Robolectric tests for the bridge helpers: detecting and opening other apps, sharing to the
 * WenWen app, the countdown text view, and the WeChat install check. Apps are faked with install,
 * which registers them with the shadow package manager, and started intents are read back through
 * nextStarted or through the host activity's shadow. host and initSdk come from TestSupport.
 */
package com.tencent.qlrj.gw0001.az;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.belridor.login.sdk.LoginSdk;
import com.belridor.login.sdk.view.CustomTimeDeadTextView;
import com.belridor.uunifiedlogin.GWLoginSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest extends TestSupport {

    /**
     * Registers both the package info and a launcher activity, so a package lookup and a
     * launch-intent lookup both succeed.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(host.getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        launcher.activityInfo.name = packageName + ".MainActivity";
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), launcher);
    }

    /**
     * Pops the next intent started through the application, or returns null when none is queued.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void otherApps() {
        install("com.broke.xinxianshi");
        assertTrue(UnityGWLogin.isApplicationAvilible("com.broke.xinxianshi"));
        assertFalse(UnityGWLogin.isApplicationAvilible("com.dhh.easy.easyims"));
        // An empty package name counts as not installed.
        assertFalse(UnityGWLogin.isApplicationAvilible(""));

        // Launching an installed app resolves to the launcher activity that install registered.
        UnityGWLogin.Open_App("com.broke.xinxianshi");
        assertEquals("com.broke.xinxianshi.MainActivity", nextStarted().getComponent().getClassName());
        GWLoginSdk.openXinxianshi_down(host);
        assertEquals("com.broke.xinxianshi.MainActivity", nextStarted().getComponent().getClassName());

        GWLoginSdk.openWenWen(host);
        // WenWen is not installed in this test, so opening it starts nothing.
        assertNull(nextStarted());
        GWLoginSdk.openWenWen_down(host);
        // The download helper starts a VIEW intent for the share page instead.
        Intent download = nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://www.share-host.example/home/share/index?share=ww", download.getDataString());
    }

    @Test
    public void shareToWenWen() {
        initSdk();
        // Without the app installed, the share only shows a toast and starts nothing.
        UnityGWShare.ShareWenText(host, "content", "title");
        assertEquals("请先安装闻闻客户端", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        install("com.dhh.easy.easyims");
        // Argument order is actionUrl, content, iconUrl, sourceLogoUrl, sourceName, title, as the
        // extras checks below confirm.
        UnityGWShare.ShareWenUrl(host, "http://a.example/x", "content", "http://a.example/i.png",
                "http://a.example/l.png", "source", "title");
        // The share is started for a result from host, so it is read from the activity's shadow,
        // not the application's.
        ShadowActivity.IntentForResult share = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(123, share.requestCode);
        Intent intent = share.intent;
        assertEquals("com.dhh.easy.easyims", intent.getComponent().getPackageName());
        assertEquals("com.dhh.easy.module.main.ui.scheme.activity.ExternalShareActivity", intent.getComponent().getClassName());
        assertEquals("WenWenChat", intent.getStringExtra("target"));
        assertEquals("url", intent.getStringExtra("type"));
        assertEquals("title", intent.getStringExtra("title"));
        assertEquals("content", intent.getStringExtra("content"));
        assertEquals("http://a.example/i.png", intent.getStringExtra("iconUrl"));
        assertEquals("http://a.example/x", intent.getStringExtra("actionUrl"));
        assertEquals("source", intent.getStringExtra("sourceName"));
        assertEquals("http://a.example/l.png", intent.getStringExtra("sourceLogoUrl"));
        assertEquals(host.getPackageName(), intent.getStringExtra("sourcePacket"));
    }

    @Test
    public void countdownText() {
        CustomTimeDeadTextView view = new CustomTimeDeadTextView(host);
        view.setText("获取验证码");
        // After an idle the view shows 3s and is disabled, and one second later it shows 2s. After
        // three more seconds, four in all, the original text comes back and the view is enabled
        // again.
        view.startTimeDead(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3s", view.getText().toString());
        assertFalse(view.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2s", view.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("获取验证码", view.getText().toString());
        assertTrue(view.isEnabled());
    }

    @Test
    public void weChatInstalledCheck() {
        // Returns false before com.tencent.mm is installed and true after.
        assertFalse(LoginSdk.isWXAppInstalledAndSupported(host));
        install("com.tencent.mm");
        assertTrue(LoginSdk.isWXAppInstalledAndSupported(host));
    }
}
