package com.tencent.qlrj.gw0001.az;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.belridor.login.sdk.LoginSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest extends TestSupport {

    @Test
    public void weChatInstalledCheck() {
        assertFalse(LoginSdk.isWXAppInstalledAndSupported(host));
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        shadowOf(host.getPackageManager()).installPackage(info);
        assertTrue(LoginSdk.isWXAppInstalledAndSupported(host));
    }
}
