/*
 * Follows orders through ordering, payment answers, the unpaid list, expiry and removal of the
 * goods. orderSure builds the order page with the extras the course page sends, picks a payment
 * button and presses pay. The screen reached next depends on the payment answer. The tests read
 * order state from the server with held and compare it with what the screens show.
 * PayTask.testResultStatus and PayReq.testErrCode are static and decide the payment answers, so
 * tests that change them rely on the @After reset.
 */
package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alipay.sdk.app.PayTask;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.user.mine.order.OrderDetailCompleteActivity;
import com.beldevel.eduWp.activity.main.user.mine.order.OrderDetailUnpaidActivity;
import com.beldevel.eduWp.activity.main.user.pay.OrderSureActivity;
import com.tencent.mm.sdk.modelpay.PayReq;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J27: an order made on the order page stays unpaid (payment stand-ins answer unpaid) and shows under "待付款". */
public class J27OrdersTest extends OrderAreaTest {

    @After
    public void unpaidAgain() {
        // These statics outlive a test, so they go back to the answers the other tests assume;
        // without this, paidAnswerPostsTag18 would leave a paid answer for whichever test runs
        // next.
        PayTask.testResultStatus = "6001";
        PayReq.testErrCode = -2;
    }

    /** The order page as the course page's buy button opens it (goods 102, no textbook), paying with Alipay or WeChat. */
    private Activity orderSure(Activity from, boolean alipay) throws Exception {
        Intent i = new Intent(from, OrderSureActivity.class).putExtra("goods_id", 102).putExtra("sku_id", 0)
                .putExtra("title", "临床执业医师技能班").putExtra("price", "980.00").putExtra("cover", "");
        Activity sure = Robolectric.buildActivity(OrderSureActivity.class, i).setup().get();
        ((RadioButton) sure.findViewById(alipay ? R.id.rb_alipay : R.id.rb_wechat)).setChecked(true);
        click(sure, R.id.btn_pay);
        return sure;
    }

    @Test
    public void orderPaidWithAlipayStandInStaysUnpaidAndIsListed() throws Exception {
        Activity main = userTab();
        // With the unpaid answer, the screen after paying is the unpaid order detail, whose intent
        // carries the order number as "sn".
        Activity detail = next(orderSure(main, true));
        assertEquals(OrderDetailUnpaidActivity.class, detail.getClass());
        String sn = detail.getIntent().getStringExtra("sn");
        // Status 0 on the server is the state the class comment calls unpaid.
        assertEquals(0, held("orders", "sn", sn).get("status").getAsInt());
        assertTrue(shown(detail).contains("临床执业医师技能班") && shown(detail).contains("￥980.00"));

        Activity orders = tile(main, 2);
        ((ViewPager) orders.findViewById(R.id.viewPager)).setCurrentItem(1);
        settle(500);
        assertTrue(shown(orders).contains(sn));
        // an unpaid row shows its countdown and 去支付, and no 去学习/再次购买
        View row = ExamJobs.row((RecyclerView) inFragment(orders, "OrderUnpaidFragment", R.id.mRecyclerView), 0);
        assertTrue(row.findViewById(R.id.txt_time_second).isShown() && row.findViewById(R.id.btn_pay).isShown());
        assertFalse(row.findViewById(R.id.btn_study).isShown() || row.findViewById(R.id.btn_buy_again).isShown());
    }

    /** A paid answer (set by this test) posts tag 18: the order page closes; WeChat's paid answer closes the unpaid detail. */
    @Test
    public void paidAnswerPostsTag18() throws Exception {
        Activity main = logIn();
        PayTask.testResultStatus = "9000";
        Activity sure = orderSure(main, true);
        settle(1500);
        assertTrue(sure.isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        // The unpaid answer comes back so that this second order lands on the unpaid detail, where
        // WeChat is chosen next.
        PayTask.testResultStatus = "6001";
        Activity detail = next(orderSure(main, true));
        PayReq.testErrCode = 0;
        ((RadioButton) detail.findViewById(R.id.btn_wx)).setChecked(true);
        click(detail, R.id.btn_submit);
        settle(500);
        // The WeChat launch is taken from the application rather than the activity. The started
        // class is then built by name so that its answer, with testErrCode 0, reaches the detail.
        Intent wx = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(Class.forName(wx.getComponent().getClassName()).asSubclass(Activity.class), wx).setup();
        settle(300);
        assertTrue(detail.isFinishing());
        // the server is not told by a client's answer: the order stays unpaid
        assertEquals(0, held("orders", "sn", detail.getIntent().getStringExtra("sn")).get("status").getAsInt());
    }

    /** Past its payment window an order expires: its detail hands over to the closed-order page, the server holds it expired. */
    @Test
    public void unpaidOrderExpires() throws Exception {
        Activity main = logIn();
        Activity detail = next(orderSure(main, true));
        String sn = detail.getIntent().getStringExtra("sn");
        // addtime holds seconds, hence the division by 1000; setting it 1801 seconds back, just
        // over half an hour, ages the order on the server before a new detail reads it.
        held("orders", "sn", sn).addProperty("addtime", System.currentTimeMillis() / 1000 - 1801);
        // A fresh detail built from the same intent loads the aged order and hands over to the
        // closed-order page, which next returns.
        Activity again = Robolectric.buildActivity(OrderDetailUnpaidActivity.class, detail.getIntent()).setup().get();
        Activity closed = next(again);
        assertEquals(OrderDetailCompleteActivity.class, closed.getClass());
        assertEquals(4, held("orders", "sn", sn).get("status").getAsInt());
    }

    /** Goods taken down: the unpaid list refuses the pay dialog, and paying from the detail answers 15007 (course removed). */
    @Test
    public void goodsTakenDownRefusesPayment() throws Exception {
        Activity main = userTab();
        Activity detail = next(orderSure(main, true));
        // saleable is set to 2 only after the order exists, so the refusal has to come at payment
        // rather than at ordering.
        server.seed("course").getAsJsonArray("packs").get(1).getAsJsonObject().addProperty("saleable", 2);

        Activity orders = tile(main, 2);
        ((ViewPager) orders.findViewById(R.id.viewPager)).setCurrentItem(1);
        settle(500);
        tapRow(inFragment(orders, "OrderUnpaidFragment", R.id.mRecyclerView), 0, R.id.btn_pay);
        settle(500);
        assertEquals("商品已下架", ShadowToast.getTextOfLatestToast());

        click(detail, R.id.btn_submit);
        settle(500);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("该课已下架"));
        assertFalse(detail.isFinishing());
    }
}
