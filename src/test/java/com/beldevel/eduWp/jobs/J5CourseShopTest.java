/*
 * Follows the purchase of a gold course from the Course tab to a created order, checking the
 * detail screen's trial note, price and buy button on the way. The order is read back as the last
 * element of the server's seeded orders, so its name, spec, price, payment and status are those
 * the confirmation screen submitted.
 */
package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.course.item.CourseItemFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

/** J5: Course tab → a gold course's detail (specs, price) → 立即购买 opens the order confirmation; paying makes the order. */
public class J5CourseShopTest extends CourseTestBase {

    @Test
    public void goldCourseBuyOpensOrderScreen() throws Exception {
        Activity main = mainTab(R.id.rb_course);
        tapRow(fragment(main, CourseItemFragment.class).getView(), "临床执业医师全程班");
        Activity gold = next(main);
        assertTrue(shows(gold, "该课程可免费试听7天"));
        assertTrue(shows(gold, "￥1980.00"));
        assertTrue(shows(gold, "立即购买"));
        click(gold, R.id.btn_ready_sign_up);
        Activity order = next(gold);
        assertEquals("OrderSureActivity", order.getClass().getSimpleName());
        settle(1000);   // the cover is in
        finger(order, order.findViewById(R.id.rb_alipay));   // 支付宝支付, then 提交订单: the order is made for the pack and spec shown (the payment stand-in answers unpaid)
        finger(order, order.findViewById(R.id.btn_pay));
        settle(1000);
        JsonArray orders = server.seed("order").getAsJsonArray("orders");
        // The new order is taken as the last element, so the test does not depend on how many
        // orders the seed already holds.
        JsonObject made = orders.get(orders.size() - 1).getAsJsonObject();
        // Joining the three fields into one string makes a single failure message show all of
        // them.
        assertEquals("临床执业医师全程班 基础班 1980.00", made.get("name").getAsString() + " " + made.get("sku_name").getAsString() + " " + made.get("price").getAsString());
        // Payment alipay with status 0 means the order exists but is unpaid.
        assertEquals("alipay 0", made.get("payment").getAsString() + " " + made.get("status").getAsString());
    }
}
