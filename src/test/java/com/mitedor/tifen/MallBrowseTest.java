/*
 * Covers browsing the bean mall. It checks the entry from the learning history, the home's balance
 * and hot goods, the rules page and the need for a session. It also checks the all-goods page with
 * its category filter and heat sort. openMall signs in and taps the mall link, so mall checks
 * start from the path a user takes.
 */
package com.mitedor.tifen;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.mitedor.tifen.activity.learning.LearningDetailedActivity;
import com.mitedor.tifen.activity.shopping.ExchangeInstructionsActivity;
import com.mitedor.tifen.activity.shopping.IntegralMallActivity;
import com.mitedor.tifen.activity.shopping.MallMoreActivity;
import com.mitedor.tifen.bean.intrgral.MallBean;
import com.mitedor.tifen.bean.intrgral.MallItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MallBrowseTest extends ApiTestBase {

    private IntegralMallActivity openMall() throws Exception {
        signIn("student1");
        click(Robolectric.buildActivity(LearningDetailedActivity.class).setup().get().binding.tvMall);
        // The mall is built from the intent that the tap started, then waited on until its goods
        // arrive.
        IntegralMallActivity mall = openNext(IntegralMallActivity.class);
        waitFor(() -> mall.adapter.getItemCount() > 0);
        return mall;
    }

    @Test
    public void mallHomeShowsBalanceAndHotGoodsThenTheRules() throws Exception {
        IntegralMallActivity mall = openMall();
        assertEquals("300", mall.binding.headerLayout.textIntegral.getText().toString());
        // The hot goods keep the server's order.
        List<String> hot = mall.adapter.items.stream().map(MallBean.DataBean.HotBean::getName).collect(Collectors.toList());
        assertEquals(List.of("A5错题本", "中性笔12支装", "成语故事绘本", "不锈钢保温杯"), hot);
        assertEquals(View.GONE, mall.emptyView.getVisibility());

        click(mall.binding.headLayout.imageRight);
        assertEquals("兑换说明", openNext(ExchangeInstructionsActivity.class).binding.headLayout.textTitle.getText().toString());
    }

    @Test
    public void mallHomeNeedsASession() throws Exception {
        // Without signIn there is no session, so the screen only shows a toast.
        Robolectric.buildActivity(IntegralMallActivity.class).setup();
        waitForToast("请先登录");
    }

    @Test
    public void allGoodsFilterByCategoryAndSortByHeat() throws Exception {
        click(openMall().binding.headerLayout.textMore);
        MallMoreActivity more = openNext(MallMoreActivity.class);
        waitFor(() -> more.adapter.getItemCount() == 4);
        View screen = more.getWindow().getDecorView();

        click(more.binding.tvCategory);
        // The category list fills asynchronously; waiting for one of its entries shows it has
        // loaded before one is picked.
        waitFor(() -> shown(screen, "图书") != null);
        clickText(screen, "文具");
        waitFor(() -> more.adapter.getItemCount() == 2);
        // Only goods 101 and 104 belong to the chosen category.
        assertEquals(List.of("101", "104"), ids(more));

        click(more.binding.tvSort);
        clickText(screen, "热度");
        // Sorting by heat reverses them, so 104 ranks first.
        waitFor(() -> ids(more).equals(List.of("104", "101")));
        assertEquals(View.GONE, more.binding.emptyView.getRoot().getVisibility());
    }

    /**
     * Returns the adapter's item ids in display order.
     */
    private static List<String> ids(MallMoreActivity more) {
        return more.adapter.items.stream().map(MallItemBean.DataBean::getId).collect(Collectors.toList());
    }
}
