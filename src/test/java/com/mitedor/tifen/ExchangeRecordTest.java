/*
 * Tests the mall's exchange record screen, where each tab is a fragment listing orders in one
 * state. openRecords signs in, taps the mall header title and opens the screen that this starts.
 * tab picks a fragment by position and waits until its records have arrived. In these tests
 * position 0 lists shipped orders, 1 waiting orders and 2 cancelled orders. Tapping an order opens
 * its detail, and the detail screen shows fields according to the order's state.
 */
package com.mitedor.tifen;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.mitedor.tifen.activity.shopping.ExchangeDetailActivity;
import com.mitedor.tifen.activity.shopping.IntegralMallActivity;
import com.mitedor.tifen.activity.shopping.MallExchangeRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.course.home.MallRecordFragment;

@RunWith(RobolectricTestRunner.class)
public class ExchangeRecordTest extends ApiTestBase {

    private MallExchangeRecordActivity openRecords() throws Exception {
        signIn("student1");
        // The mall's header title is the entry point to the records.
        click(Robolectric.buildActivity(IntegralMallActivity.class).setup().get().binding.headerLayout.layoutTitle);
        return openNext(MallExchangeRecordActivity.class);
    }

    /** The tab's fragment once its orders have arrived. */
    private static MallRecordFragment tab(MallExchangeRecordActivity records, int position) throws Exception {
        // The fragment is picked by tab position, and records being non-null is the sign that its
        // request has answered.
        MallRecordFragment tab = (MallRecordFragment) records.fragments.get(position);
        waitFor(() -> tab.records != null);
        return tab;
    }

    @Test
    public void shippedOrderOpensItsDetail() throws Exception {
        MallRecordFragment shipped = tab(openRecords(), 0);
        assertEquals(1, shipped.adapter.getCount());
        assertEquals("成语故事绘本", shipped.records.get(0).getItem_name());
        // performItemClick with a null view, position 0 and id 0 fires the list's item listener as
        // a tap on the first order would.
        shipped.binding.recycler.performItemClick(null, 0, 0);

        ExchangeDetailActivity detail = openNext(ExchangeDetailActivity.class);
        waitFor(() -> detail.binding.textName.getText().toString().equals("成语故事绘本"));
        assertEquals("已发货", detail.binding.textStatus.getText().toString());
        assertEquals("SF1302245678", detail.binding.textOrderNumber.getText().toString());
        assertEquals("顺丰速运", detail.binding.textMethod.getText().toString());
        assertEquals("周末送货", detail.binding.textRemark.getText().toString());
    }

    @Test
    public void eachTabListsOnlyItsState() throws Exception {
        MallExchangeRecordActivity records = openRecords();
        View screen = records.getWindow().getDecorView();
        // The tab is selected by its label before its fragment is waited on.
        clickText(screen, "待发货");
        MallRecordFragment waiting = tab(records, 1);
        assertEquals(1, waiting.adapter.getCount());
        assertEquals("A5错题本", waiting.records.get(0).getItem_name());

        clickText(screen, "已取消");
        MallRecordFragment cancelled = tab(records, 2);
        assertEquals("中性笔12支装", cancelled.records.get(0).getItem_name());
        cancelled.binding.recycler.performItemClick(null, 0, 0);
        ExchangeDetailActivity detail = openNext(ExchangeDetailActivity.class);
        waitFor(() -> detail.binding.textStatus.getText().toString().equals("已取消"));
        // A cancelled order hides the order number group.
        assertEquals(View.GONE, detail.binding.groupOrderNumber.getVisibility());
    }
}
