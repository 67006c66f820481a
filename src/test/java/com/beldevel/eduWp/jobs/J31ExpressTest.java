/*
 * Checks the textbook delivery screens against the seeded orders. The list reached from the user
 * tab shows both course titles, and the detail button on its first row opens a page with the
 * tracking number, the state and the address. A second test uses Main's delivery notice to change
 * a delivery's address, then reads the stored delivery back through held.
 */
package com.beldevel.eduWp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.beldevel.eduWp.R;

import org.junit.Test;

/** J31: the textbook deliveries list opens a delivery's detail with its parcels and tracking numbers. */
public class J31ExpressTest extends OrderAreaTest {

    @Test
    public void deliveryListOpensDetail() throws Exception {
        Activity list = userButton(userTab(), R.id.layout_express);
        String rows = texts(list.findViewById(R.id.mRecyclerView));
        assertTrue(rows, rows.contains("临床执业医师全程班（2025）") && rows.contains("临床执业医师习题精练"));

        tapRow(list.findViewById(R.id.mRecyclerView), 0, R.id.tv_express_detail);
        Activity detail = next(list);
        String shown = shown(detail);
        assertTrue(shown, shown.contains("SF1402688531207") && shown.contains("已发货") && shown.contains("学院路38号3单元502"));
    }

    /** Main's delivery notice: "confirm" keeps the address; "change" edits it on its own page; both are held by the server. */
    @Test
    public void deliveryNoticeConfirmOrChange() throws Exception {
        Activity main = logIn();
        settle(300);
        // The notice dialog is found by the title it shows; its change button, not its confirm
        // button, opens the edit page.
        dialog("临床执业医师习题集").findViewById(R.id.tv_change).performClick();
        Activity change = next(main);
        ((EditText) change.findViewById(R.id.edit_address)).setText("学院路40号");
        click(change, R.id.tv_sure);
        settle(500);
        assertTrue(change.isFinishing());
        assertEquals("学院路40号", held("express", "id", "2").get("addr").getAsString());
        // Changing the address also marks the delivery as confirmed, so a change counts as a
        // confirmation.
        assertEquals(1, held("express", "id", "2").get("confirmed").getAsInt());
    }
}
