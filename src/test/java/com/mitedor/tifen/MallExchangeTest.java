/*
 * Covers exchanging goods for learning beans with the stub mall. It checks a full exchange from
 * detail to success, a refusal at the detail when beans are short, refusals on the confirm screen,
 * and the address screen for a user with no saved address. Effects on the server are read back
 * from api.state: the orders list, the user's credits and the credits ledger. The student starts
 * each test with 300 beans, which decides which goods can be afforded.
 */
package com.mitedor.tifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitedor.tifen.activity.shopping.ExchangeSucceededActivity;
import com.mitedor.tifen.activity.shopping.IntegralMallActivity;
import com.mitedor.tifen.activity.shopping.MallConfirmActivity;
import com.mitedor.tifen.activity.shopping.MallDetailActivity;
import com.mitedor.tifen.activity.shopping.ReceivingAddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MallExchangeTest extends ApiTestBase {

    /** From the mall home, taps the hot goods row (at row, showing name) and opens its detail. */
    private MallDetailActivity detailOf(int row, String name) throws Exception {
        signIn("student1");
        IntegralMallActivity mall = Robolectric.buildActivity(IntegralMallActivity.class).setup().get();
        waitFor(() -> mall.adapter.getItemCount() == 4);
        // Rows off screen are not laid out, so the list is scrolled to the row before its text can
        // be found.
        mall.binding.rvList.scrollToPosition(row);
        waitFor(() -> shown(mall.binding.rvList, name) != null);
        clickText(mall.binding.rvList, name);
        MallDetailActivity detail = openNext(MallDetailActivity.class);
        // The detail loads asynchronously; the matching name confirms the chosen item has arrived.
        waitFor(() -> detail.binding.tvName.getText().toString().equals(name));
        return detail;
    }

    private JsonArray orders() {
        return api.state.getAsJsonObject("mall").getAsJsonArray("orders");
    }

    @Test
    public void exchangeGoodsSpendsBeansAndPlacesAnOrder() throws Exception {
        MallDetailActivity detail = detailOf(1, "中性笔12支装");
        assertEquals("库存：30个", detail.binding.tvStock.getText().toString());
        click(detail.binding.tvExchange);
        MallConfirmActivity confirm = openNext(MallConfirmActivity.class);
        assertEquals("80", confirm.binding.goodsInfo.tvPrice.getText().toString());

        click(confirm.binding.llAddress);
        View screen = confirm.getWindow().getDecorView();
        // Tapping the address opens a list of saved addresses; waiting for a name shows it has
        // loaded.
        waitFor(() -> shown(screen, "李明") != null);
        clickText(screen, "李明");
        assertEquals("建国路88号", confirm.binding.tvAddress.getText().toString());
        confirm.binding.etRemark.setText("请用纸箱包装");
        click(confirm.binding.tvExchange);

        // The confirm screen finishes itself once the order is placed.
        waitFor(confirm::isFinishing);
        assertEquals("兑换成功", openNext(ExchangeSucceededActivity.class).binding.headLayout.textTitle.getText().toString());
        // 300 beans minus the price of 80 leaves 220.
        assertEquals(220, api.user("student1").get("credits").getAsInt());
        // The new order is the one appended last.
        JsonObject order = orders().get(orders().size() - 1).getAsJsonObject();
        assertEquals("中性笔12支装", order.get("item_name").getAsString());
        assertEquals("3", order.get("state").getAsString());
        assertEquals("请用纸箱包装", order.get("remark").getAsString());
        assertEquals("1", order.get("address_id").getAsString());
        JsonArray ledger = api.state.getAsJsonObject("growup").getAsJsonArray("credits_log");
        JsonObject row = ledger.get(ledger.size() - 1).getAsJsonObject();
        assertEquals("兑换：中性笔12支装", row.get("name").getAsString());
        // The ledger records the spend as a negative amount.
        assertEquals("-80", row.get("credits_num").getAsString());
    }

    @Test
    public void tooFewBeansStopsAtTheDetail() throws Exception {
        MallDetailActivity detail = detailOf(3, "不锈钢保温杯");
        click(detail.binding.tvExchange);
        // Idling lets the shortage message show before it is looked for; no screen may start.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shown(detail.getWindow().getDecorView(), "学习豆不足，还不能兑换！"));
        assertNull(nextStarted());
    }

    @Test
    public void confirmRefusesWithoutAddressAndOutOfStock() throws Exception {
        signIn("student1");
        // Confirm is opened directly with id 104 and price 60, skipping the detail screen.
        MallConfirmActivity confirm = Robolectric.buildActivity(MallConfirmActivity.class,
                new Intent().putExtra("id", "104").putExtra("price", "60")).setup().get();
        click(confirm.binding.tvExchange);
        waitForToast("请选择地址");
        // Three orders existed before; an unchanged count shows that nothing was placed.
        assertEquals(3, orders().size());

        click(confirm.binding.llAddress);
        waitFor(() -> shown(confirm.getWindow().getDecorView(), "李明") != null);
        clickText(confirm.getWindow().getDecorView(), "李明");
        click(confirm.binding.tvExchange);
        waitForToast("库存不足");
        // The out-of-stock refusal leaves both the balance and the order list unchanged.
        assertEquals(300, api.user("student1").get("credits").getAsInt());
        assertEquals(3, orders().size());
    }

    @Test
    public void noSavedAddressLeadsToTheAddressScreen() throws Exception {
        // newbie has no saved address, so tapping the address leads to the address screen instead
        // of a list.
        signIn("newbie");
        MallConfirmActivity confirm = Robolectric.buildActivity(MallConfirmActivity.class,
                new Intent().putExtra("id", "101")).setup().get();
        click(confirm.binding.llAddress);
        openNext(ReceivingAddressActivity.class);
    }
}
