/*
 * Redeems a service card from the 我的 tab. The exchange screen takes a code, and the services
 * screen that follows lets the user pick up to the card's subject count. Confirming marks the card
 * used in api state and, after a delay, sends the user home. The same test then opens the exchange
 * record and permission screens from the tab and checks their rows. The refusal test covers a used
 * code, an unknown code and confirming with no subject, and none of these changes the card.
 */
package com.mitedor.tifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mitedor.tifen.activity.ExchangeActivity;
import com.mitedor.tifen.activity.ExchangeRecordActivity;
import com.mitedor.tifen.activity.ExchangeServiceActivity;
import com.mitedor.tifen.activity.MyPermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.course.home.MeFragment;

@RunWith(RobolectricTestRunner.class)
public class ServiceCardTest extends ApiTestBase {

    /** 我的 → 兑换, enter the code; the card's services screen that opens. */
    private ExchangeServiceActivity enterCode(MeFragment me, String code) throws Exception {
        me.binding.exchangeButton.performClick();
        ExchangeActivity exchange = Robolectric.buildActivity(ExchangeActivity.class, nextStarted()).setup().get();
        exchange.binding.exchangeCode.setText(code);
        click(exchange.binding.exchangeConfirm);
        return openNext(ExchangeServiceActivity.class);
    }

    @Test
    public void redeemCardChooseSubjectsThenSeeRecordAndPermission() throws Exception {
        signIn("student1");
        MeFragment me = MeTab.open();
        ExchangeServiceActivity service = enterCode(me, "TF8K2M6Q");
        assertEquals("请选择兑换的服务", service.binding.tvHeader.getText().toString());
        assertEquals("您可以选择初中下的2个科目", service.binding.tvDescription.getText().toString());
        assertEquals("有效期365天", service.binding.tvValidity.getText().toString());
        // The card allows two subjects, but the list offers four.
        assertEquals(4, service.binding.lvSubjects.getAdapter().getCount());

        // 数学, 英语, then 物理: the third is over the card's two and is undone
        service.binding.lvSubjects.performItemClick(null, 1, 1);
        service.binding.lvSubjects.performItemClick(null, 2, 2);
        service.binding.lvSubjects.performItemClick(null, 3, 3);
        // The third pick exceeds the card's two, so it is undone with a warning, and confirm then
        // sends only the first two.
        waitForToast("您只能选择2个科目");
        service.binding.tvConfirm.performClick();
        waitForToast("兑换成功");
        JsonObject card = api.state.getAsJsonObject("me").getAsJsonArray("cards").get(0).getAsJsonObject();
        // The first card now holds a user id in used_by, where the refusal test shows it empty
        // while unspent.
        assertEquals("1001", card.get("used_by").getAsString());
        // The move home comes after a delay, so the looper is advanced 1.5 s before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Home is opened with CLEAR_TOP so the screens above the main one are dropped, and the
        // services screen finishes itself.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(service.isFinishing());

        me.binding.exchangeRecordButton.performClick();
        ExchangeRecordActivity records = Robolectric.buildActivity(ExchangeRecordActivity.class, nextStarted()).setup().get();
        // Record rows are found by their displayed text anywhere in the window, not through the
        // adapter's data.
        View recordList = records.getWindow().getDecorView();
        waitFor(() -> shown(recordList, "初中 数学、英语") != null);
        assertEquals(2, records.adapter.getItemCount());
        assertNotNull(shown(recordList, "初中 英语"));
        // The code and the time are separated by a full-width space, which the expected text must
        // match exactly.
        assertNotNull(shown(recordList, "兑换码：TF1A7C4E　2024-01-01 08:30"));

        me.binding.permissionButton.performClick();
        MyPermissionActivity permission = Robolectric.buildActivity(MyPermissionActivity.class, nextStarted()).setup().get();
        waitFor(() -> permission.adapter.getCount() == 3);
        // getView is called directly with no view to reuse, and the title, type and status are
        // read from the first and last rows.
        View row = permission.adapter.getView(0, null, permission.binding.list);
        assertEquals("初中 数学、英语", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("类型：购买", ((TextView) row.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("使用中", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        View expired = permission.adapter.getView(2, null, permission.binding.list);
        assertEquals("已过期", ((TextView) expired.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void refusalsAreShownAndSpendNothing() throws Exception {
        signIn("student1");
        MeFragment me = MeTab.open();
        me.binding.exchangeButton.performClick();
        ExchangeActivity exchange = Robolectric.buildActivity(ExchangeActivity.class, nextStarted()).setup().get();
        exchange.binding.exchangeCode.setText("TF1A7C4E");
        click(exchange.binding.exchangeConfirm);
        // Refusals appear in exchangeError on the exchange screen itself, so the test waits on
        // that text, not on a toast.
        waitFor(() -> "该兑换码已被使用".equals(exchange.binding.exchangeError.getText().toString()));
        exchange.binding.exchangeCode.setText("NOSUCH01");
        click(exchange.binding.exchangeConfirm);
        waitFor(() -> "兑换码不存在".equals(exchange.binding.exchangeError.getText().toString()));

        // no subject chosen: the stand-in refuses and the card stays unused
        ExchangeServiceActivity service = enterCode(me, "TF8K2M6Q");
        service.binding.tvConfirm.performClick();
        waitForToast("请选择兑换的科目");
        // An empty used_by shows the card was not spent.
        assertEquals("", api.state.getAsJsonObject("me").getAsJsonArray("cards").get(0).getAsJsonObject()
                .get("used_by").getAsString());
        assertFalse(service.isFinishing());
    }
}
