/*
 * Checks the wallet screen reached from the user tab: its balance and frozen amount, and the
 * monthly bill list that expands when a month is tapped. It also opens a bill's detail and checks
 * a withdrawal against both the screen and the server's wallet record.
 */
package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldevel.eduWp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J28: the wallet shows its balance and, month by month, its bills; a bill opens its detail. */
public class J28WalletTest extends OrderAreaTest {

    @Test
    public void walletShowsBalanceAndMonthlyBills() throws Exception {
        Activity wallet = tile(userTab(), 0);
        assertEquals("98.5", ((TextView) wallet.findViewById(R.id.txt_balance)).getText().toString());
        assertEquals("20", ((TextView) wallet.findViewById(R.id.txt_freeze)).getText().toString());
        RecyclerView months = wallet.findViewById(R.id.mRecyclerView);
        assertTrue(texts(months).contains("2026年12月"));

        // Tapping month row 1 opens its bills inside that row, so the nested list is read from the
        // row's view holder further down.
        tapRow(months, 1, R.id.txt_month);
        settle(500);
        String shown = texts(months);
        assertTrue(shown, shown.contains("推荐好友购课奖励") && shown.contains("+96.50") && shown.contains("-50.00"));
        View bills = months.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mRecyclerView);
        tapRow(bills, 0, R.id.item);
        Activity detail = next(wallet);
        assertTrue(shown(detail).contains("好友刘洋购买全程班"));
    }

    /** Withdrawing: more than the withdrawable amount is refused on the screen; a fitting amount is taken off and listed. */
    @Test
    public void withdrawWithinWithdrawableAmount() throws Exception {
        Activity wallet = tile(userTab(), 0);
        click(wallet, R.id.btn_withdraw);
        Activity withdraw = next(wallet);
        ((EditText) withdraw.findViewById(R.id.edit_money)).setText("80");
        click(withdraw, R.id.btn_submit);
        settle(300);
        assertEquals("超出可提现金额", ShadowToast.getTextOfLatestToast());

        ((EditText) withdraw.findViewById(R.id.edit_money)).setText("20");
        click(withdraw, R.id.btn_submit);
        Activity record = next(withdraw);
        assertTrue(texts(record.findViewById(R.id.recyclerView)).contains("-20.00"));
        // 98.5 less 20 leaves 78.5, which the server holds as 7850, so amounts there are kept in
        // hundredths.
        assertEquals("7850", server.seed("order").getAsJsonObject("wallets").getAsJsonObject("wp1001").get("balance").getAsString());
    }
}
