/*
 * Receives WeChat pay results, shows a toast and forwards the outcome to Unity. onCreate and
 * onNewIntent both pass the intent to IWXAPI.handleIntent, which calls back onReq or onResp.
 * onResp builds a JSON string from the result flag, a message and the static PayActivity.PayType.
 * It sends that string to the onPayResult method of the GWPayManager object, then finishes the
 * activity.
 */
package com.tencent.qlrj.gw0001.az.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qlrj.gw0001.az.PayActivity;
import com.unity3d.player.UnityPlayer;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private IWXAPI api;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in line with the newest delivery when the activity is reused.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only pay responses are handled; any other response type leaves the activity open.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			boolean result = false;
			String msg = "";
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_USER_CANCEL: {
				result=false;
				msg="微信支付取消";
				Toast.makeText(WXPayEntryActivity.this, "取消支付", Toast.LENGTH_LONG).show();
				break;
			}
			case BaseResp.ErrCode.ERR_OK: {
				 result=true;
				msg="微信支付成功";
				Toast.makeText(WXPayEntryActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
				break;
			}

			// Code -1 and every unlisted code are reported as a failure.
			case -1:
				result=false;
				msg="微信支付失败";
				Toast.makeText(WXPayEntryActivity.this, "支付失败", Toast.LENGTH_LONG).show();
				break;
			default: {
				result=false;
				msg="微信支付失败";
				Toast.makeText(WXPayEntryActivity.this, "支付失败", Toast.LENGTH_LONG).show();
				break;
			}
			}
            // A successful payment sends {"result":true,"msg":"微信支付成功","type":"…"}, where type is
            // PayType's string form.
            UnityPlayer.UnitySendMessage("GWPayManager", "onPayResult", String.format("{\"result\":%b,\"msg\":\"%s\",\"type\":\"%s\"}", result, msg,""+PayActivity.PayType));
            finish();
		}
	}


}
