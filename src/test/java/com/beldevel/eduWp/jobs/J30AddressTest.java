package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.user.info.address.EditAddressActivity;
import com.beldevel.eduWp.activity.main.user.pay.OrderSureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J30: an address added with the region picker is stored and listed in the address book. */
public class J30AddressTest extends OrderAreaTest {

    private static void fill(Activity edit, String name, String phone, String addr) {
        ((EditText) edit.findViewById(R.id.edit_addressee)).setText(name);
        ((EditText) edit.findViewById(R.id.edit_mobile)).setText(phone);
        ((EditText) edit.findViewById(R.id.edit_address)).setText(addr);
    }

    @Test
    public void addedAddressIsListed() throws Exception {
        Activity list = userButton(userTab(), R.id.layout_address);
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        assertEquals(2, rows.getAdapter().getItemCount());
        // the default address's row reads 默认, the other row doesn't
        View mark = ExamJobs.row(rows, 0).findViewById(R.id.item_default), other = ExamJobs.row(rows, 1).findViewById(R.id.item_default);
        assertTrue(mark.isShown() && texts(mark).contains("默认") && !other.isShown());

        click(list, R.id.btn_add);
        Activity edit = next(list);
        assertEquals("添加地址", ExamJobs.text(edit, R.id.tv_title));
        fill(edit, "李娜", "13900000002", "建国路88号");
        assertEquals(R.mipmap.is_set_down_n, shadowOf(((ImageView) edit.findViewById(R.id.img_switch)).getDrawable()).getCreatedFromResId());   // 设为默认地址, off
        click(edit, R.id.img_switch);
        click(edit, R.id.btn_area);
        dialog().findViewById(R.id.tv_left).performClick();   // 手动选择
        settle(100);
        dialog().findViewById(R.id.btnSubmit).performClick();  // the region picker: 北京市 北京市 朝阳区
        settle(100);
        click(edit, R.id.btn_save);
        settle(800);

        assertEquals(3, rows.getAdapter().getItemCount());
        assertTrue(texts(rows).contains("北京市 北京市 朝阳区 建国路88号"));
        assertEquals("13900000002", held("addresses", "id", "3").get("phone").getAsString());
        assertEquals(1, held("addresses", "id", "3").get("is_default").getAsInt());
    }

    /** A missing field is refused on the screen, first missing first, and nothing is stored. */
    @Test
    public void missingFieldRefused() throws Exception {
        Activity list = userButton(userTab(), R.id.layout_address);
        click(list, R.id.btn_add);
        Activity edit = next(list);
        fill(edit, "", "13900000002", "建国路88号");
        click(edit, R.id.btn_save);
        assertEquals("请输入收件人", ShadowToast.getTextOfLatestToast());
        fill(edit, "李娜", "13900000002", "建国路88号");
        click(edit, R.id.btn_save);
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        settle(300);
        assertEquals(2, server.seed("order").getAsJsonArray("addresses").size());
        // 编辑 on a row opens the same screen titled 编辑地址
        tapRow(list.findViewById(R.id.mRecyclerView), 0, R.id.btn_edit);
        assertEquals("编辑地址", ExamJobs.text(next(list), R.id.tv_title));
    }

    /** Rule: a located province other than the chosen one keeps no district of the old city when the tree lacks the located one. */
    @Test
    public void locatedProvinceKeepsNoOldDistrict() throws Exception {
        Activity list = userButton(userTab(), R.id.layout_address);
        tapRow(list.findViewById(R.id.mRecyclerView), 1, R.id.btn_edit);
        EditAddressActivity edit = (EditAddressActivity) next(list);
        assertEquals("广东省广州市天河区", ExamJobs.text(edit, R.id.txt_area));
        edit.setLocation("北京市", "北京市", "怀柔新区");
        assertEquals("北京市北京市", ExamJobs.text(edit, R.id.txt_area));
    }

    /** An order for goods with a textbook takes the default address; another picked from the book goes onto the order. */
    @Test
    public void addressPickedForAnOrder() throws Exception {
        Activity main = logIn();
        Intent i = new Intent(main, OrderSureActivity.class).putExtra("goods_id", 101).putExtra("sku_id", 1011)
                .putExtra("title", "临床执业医师全程班").putExtra("price", "1980.00").putExtra("is_entity", 1);
        Activity sure = Robolectric.buildActivity(OrderSureActivity.class, i).setup().get();
        settle(500);
        assertTrue(shown(sure).contains("学院路38号3单元502"));
        click(sure, R.id.txt_address);
        Activity book = next(sure);
        tapRow(book.findViewById(R.id.mRecyclerView), 1, R.id.item);
        settle(500);
        assertTrue(book.isFinishing());
        assertTrue(shown(sure).contains("广东省广州市天河区  体育西路100号"));

        ((RadioButton) sure.findViewById(R.id.rb_alipay)).setChecked(true);
        click(sure, R.id.btn_pay);
        String sn = next(sure).getIntent().getStringExtra("sn");
        assertEquals("广州市", held("orders", "sn", sn).get("express_city").getAsString());
    }
}
