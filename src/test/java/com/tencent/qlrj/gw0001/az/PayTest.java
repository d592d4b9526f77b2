/*
 * Drives the payment screens end to end under Robolectric. Each test starts a purchase through
 * UnityGWPay.pay or builds PayListActivity directly. It then taps a payment method and the confirm
 * button and checks four things: the order the test server recorded, what reached the Alipay,
 * WeChat or UnionPay client classes, the result message logged for Unity, and the latest toast.
 * The helpers share static fields on PayTask, UPPayAssistEx and PayActivity, so tests reset those
 * before acting. As the assertions show, the purchase type picks the screen heading, the order
 * endpoint and the goods-id field: 1 for U coins, 2 for VIP, 3 for gold card.
 */
package com.tencent.qlrj.gw0001.az;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.StandInWXAPI;
import com.tencent.qlrj.gw0001.az.wxapi.WXPayEntryActivity;
import com.unionpay.UPPayAssistEx;
import com.yu.qlrj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends TestSupport {
    /**
     * Passed as the account in every purchase, and expected back as the account field of each
     * recorded order.
     */
    private static final String GAME_ID = "13900090009";
    /**
     * Prefix of the messages sent to onPayResult; waitForUnityMessage matches on it, and the
     * expected strings append the JSON body after it.
     */
    private static final String RESULT = "GWPayManager/onPayResult/";

    /**
     * Clears the Alipay client's last order string and makes the next payment unpaid before
     * starting the purchase. A test therefore sees only its own order and must call
     * setNextPaid(true) to get a success. The purchase must start PayActivity, which openStarted
     * then builds from the started intent.
     */
    private PayActivity open(int type, String goodsId, int marketPrice, int price, String name) {
        PayTask.lastOrderInfo = null;
        PayTask.setNextPaid(false);
        UnityGWPay.pay(type, GAME_ID, server.baseUrl(), 891, marketPrice, goodsId, price, name, "SN");
        return openStarted(PayActivity.class);
    }

    /**
     * Taps the method row first and the confirm button second, in the order a user would.
     */
    private static void pay(PayActivity activity, int methodRow) {
        activity.findViewById(methodRow).performClick();
        activity.findViewById(R.id.buttoncz).performClick();
    }

    /**
     * Waits for the server's first recorded order, then checks the endpoint path, the goods id
     * under that endpoint's own field name, account, payment type, platform and a quantity of "1".
     * Only index 0 is inspected. The order is returned so callers can read the server-assigned
     * orderNo.
     */
    private Map<String, String> order(String path, String idField, String goodsId, String paymentType, String platform) {
        waitFor(() -> !server.orders().isEmpty());
        Map<String, String> order = server.orders().get(0);
        assertEquals(path, order.get("path"));
        assertEquals(goodsId, order.get(idField));
        assertEquals(GAME_ID, order.get("account"));
        assertEquals(paymentType, order.get("paymentType"));
        assertEquals(platform, order.get("platform"));
        assertEquals("1", order.get("number"));
        return order;
    }

    private static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The Alipay order string must begin with out_trade_no set to the recorded orderNo followed by
     * '&', which ties the client call to that order; the message argument prints the actual string
     * on failure.
     */
    private static void assertHandedToAlipay(Map<String, String> order) {
        waitFor(() -> PayTask.lastOrderInfo != null);
        assertTrue(PayTask.lastOrderInfo, PayTask.lastOrderInfo.startsWith("out_trade_no=" + order.get("orderNo") + "&"));
    }

    @Test
    public void uCoinsShownAndPaidByAlipay() {
        // A market price of 30 above the price of 28 makes the original price visible and struck
        // through; vipPaidByWeChat passes equal prices (12 and 12) and expects it hidden.
        PayActivity activity = open(1, "2", 30, 28, "300 U币");
        assertEquals("账户充值", activity.main_type_textview.getText().toString());
        assertEquals("300 U币", activity.Item_name_textview.getText().toString());
        assertEquals("28", activity.Present_price_textview.getText().toString());
        TextView original = activity.Original_price_textview;
        assertEquals(View.VISIBLE, original.getVisibility());
        assertEquals("30", original.getText().toString());
        assertTrue((original.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        // Set after open, which reset it to unpaid, and before the tap, so this Alipay payment
        // reports success.
        PayTask.setNextPaid(true);
        pay(activity, R.id.ll_alipay);
        // The "type" value in the result echoes the purchase type passed to open.
        assertEquals(RESULT + "{\"result\":true,\"msg\":\"支付宝支付成功\",\"type\":\"1\"}", waitForUnityMessage(RESULT));
        assertHandedToAlipay(order("/order/v1/ub/createOrder", "goodsUbId", "2", "alipay", "mahjong"));
        waitForToast("支付宝支付成功");
    }

    @Test
    public void vipPaidByWeChat() {
        PayActivity activity = open(2, "5", 12, 12, "120 U币");
        assertEquals("VIP充值", activity.main_type_textview.getText().toString());
        assertEquals(View.GONE, activity.Original_price_textview.getVisibility());

        pay(activity, R.id.ll_wxpay);
        Map<String, String> order = order("/order/v1/news/createOrder", "goodsNewsId", "5", "wechat", "game");
        // The WeChat request is observed only through its log line under tag WXAPI; its prepayId
        // must be "wx" followed by the server's orderNo.
        waitFor(() -> !ShadowLog.getLogsForTag("WXAPI").isEmpty());
        String sent = ShadowLog.getLogsForTag("WXAPI").get(0).msg;
        assertTrue(sent, sent.startsWith("sendReq PayReq appId=wxstandin0000001 partnerId=1900000001 prepayId=wx"
                + order.get("orderNo") + " "));
        assertTrue(sent, sent.contains(" packageValue=Sign=WXPay sign="));
    }

    @Test
    public void goldCardUnpaidByAlipayAndUnionPayGetsTn() {
        PayActivity activity = open(3, "1", 6, 6, "60 U币");
        assertEquals("金卡购买", activity.main_type_textview.getText().toString());

        // No setNextPaid(true) here, so the unpaid default from open applies and the result
        // carries false with type "3".
        pay(activity, R.id.ll_alipay);
        assertEquals(RESULT + "{\"result\":false,\"msg\":\"支付宝支付失败\",\"type\":\"3\"}", waitForUnityMessage(RESULT));
        assertHandedToAlipay(order("/order/v1/game/createOrderGame", "goodsId", "1", "alipay", "game"));
        waitForToast("支付宝支付失败：支付失败");

        // Clearing lastTn and pointing TN_URL_01 at the test server lets the UnionPay path fetch a
        // transaction number, expected to be exactly 21 digits.
        UPPayAssistEx.lastTn = null;
        PayActivity.TN_URL_01 = server.baseUrl() + "/sim/getacptn";
        pay(activity, R.id.ll_unipay);
        waitFor(() -> UPPayAssistEx.lastTn != null);
        assertTrue(UPPayAssistEx.lastTn, UPPayAssistEx.lastTn.matches("\\d{21}"));
        // Still one order: the UnionPay payment did not add an order to the server's list.
        assertEquals(1, server.orders().size());
    }

    @Test
    public void unknownGoodsReportsServerError() {
        // The server refuses goods id "99", and its message follows the failure text in the toast.
        // lastOrderInfo stays null because open cleared it, which shows Alipay was never called.
        pay(open(1, "99", 6, 6, "?"), R.id.ll_alipay);
        assertEquals(RESULT + "{\"result\":false,\"msg\":\"支付宝支付失败\",\"type\":\"1\"}", waitForUnityMessage(RESULT));
        waitForToast("支付宝支付失败：商品不存在");
        assertEquals(null, PayTask.lastOrderInfo);
    }

    /**
     * Builds PayListActivity directly from the Alipay and WeChat app ids, member id and platform
     * extras, without going through a purchase call.
     */
    private PayListActivity openList() {
        Intent intent = new Intent(host, PayListActivity.class)
                .putExtra("AlipayAppId", "ali").putExtra("WeixinAppId", "wx")
                .putExtra("memberId", GAME_ID).putExtra("platform", "mahjong");
        return Robolectric.buildActivity(PayListActivity.class, intent).setup().get();
    }

    @Test
    public void uCoinListPaysPickedGoods() {
        // The purchase call runs first, but its PayActivity is never opened here. lastOrderInfo is
        // cleared by hand because open is not used.
        UnityGWPay.pay(1, GAME_ID, server.baseUrl(), 891, 6, "1", 6, "60 U币", "UB0060");
        PayTask.lastOrderInfo = null;
        PayListActivity activity = openList();
        GridView grid = activity.findViewById(R.id.pay_GridView);
        // the list fills before the refresh that selects the first item: wait for the selection
        waitFor(() -> grid.getAdapter().getCount() == 4 && firstName(grid).getCurrentTextColor() == Color.WHITE);
        assertEquals("60 U币", firstName(grid).getText().toString());

        // Picking position 2, the third item, must produce goodsUbId "3" in the order.
        grid.performItemClick(null, 2, 2);
        PayTask.setNextPaid(true);
        activity.findViewById(R.id.buttoncz).performClick();
        assertHandedToAlipay(order("/order/v1/ub/createOrder", "goodsUbId", "3", "alipay", "mahjong"));
        waitForToast("支付宝支付成功");
    }

    /**
     * Builds a fresh view for position 0 from the adapter and returns its name text; white text is
     * how the selected item shows.
     */
    private static TextView firstName(GridView grid) {
        return grid.getAdapter().getView(0, null, grid).findViewById(R.id.Item_name_textview);
    }

    @Test
    public void emptyOrFailingGoodsListToasts() {
        // The first URL is a real goods list emptied by clearGoods, which gives the noitem toast;
        // the second is a path the server does not serve, which gives itemerror.
        PayListActivity.GOODS_LIST_URL = server.baseUrl() + "/goods/v1/ub/goodsList";
        server.clearGoods();
        openList();
        waitForToast(host.getString(R.string.noitem));

        PayListActivity.GOODS_LIST_URL = server.baseUrl() + "/goods/v1/none";
        openList();
        waitForToast(host.getString(R.string.itemerror));
    }

    @Test
    public void weChatPayResultReachesUnity() {
        // PayType is static, and setting it to 2 supplies the "type":"2" expected in every message
        // below.
        PayActivity.PayType = 2;
        weChatResult(BaseResp.ErrCode.ERR_OK, "支付成功", "{\"result\":true,\"msg\":\"微信支付成功\",\"type\":\"2\"}");
        weChatResult(BaseResp.ErrCode.ERR_USER_CANCEL, "取消支付", "{\"result\":false,\"msg\":\"微信支付取消\",\"type\":\"2\"}");
        // -1 matches neither ERR_OK nor ERR_USER_CANCEL, so it takes the plain failure branch.
        weChatResult(-1, "支付失败", "{\"result\":false,\"msg\":\"微信支付失败\",\"type\":\"2\"}");
    }

    /**
     * Delivers a pay response to WXPayEntryActivity through the response-type and error-code
     * extras. It then checks the toast, that the newest Unity message is the expected one, and
     * that the activity finishes itself.
     */
    private void weChatResult(int errCode, String toast, String message) {
        Intent intent = new Intent(host, WXPayEntryActivity.class)
                .putExtra(StandInWXAPI.EXTRA_RESP_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX)
                .putExtra(StandInWXAPI.EXTRA_RESP_ERRCODE, errCode);
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        List<String> messages = unityMessages();
        // Reads the last message, because earlier calls in the same test have already logged their
        // results.
        assertEquals(RESULT + message, messages.get(messages.size() - 1));
        assertTrue(activity.isFinishing());
    }
}
