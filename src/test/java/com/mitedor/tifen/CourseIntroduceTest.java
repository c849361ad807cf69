/*
 * Tests the course introduction screen for a priced course, an unpriced course and an unknown id.
 * The open helper signs in, queues the start intent and builds the activity from that intent. It
 * then waits for catalogue rows before returning.
 */
package com.mitedor.tifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.mitedor.tifen.activity.CourseIntroduceActivity;
import com.mitedor.tifen.activity.CourseVideoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CourseIntroduceTest extends ApiTestBase {

    private CourseIntroduceActivity open(String id) throws Exception {
        signIn("student1");
        CourseIntroduceActivity.startCourseIntroduce(id);
        // The activity is built from the intent that startCourseIntroduce queued, so its extras
        // reach it as they would in a real launch.
        CourseIntroduceActivity screen = Robolectric.buildActivity(CourseIntroduceActivity.class, nextStarted()).setup().get();
        waitFor(() -> screen.adapter.getItemCount() > 0);
        return screen;
    }

    @Test
    public void introductionShowsCourseCatalogueAndPriceThenBuyAndTrial() throws Exception {
        CourseIntroduceActivity screen = open("302");
        assertEquals("中考英语阅读理解提分", screen.binding.tvCourseTitle.getText().toString());
        assertEquals("86人参与", screen.binding.tvPlanNum.getText().toString());
        // U+FFFC is the object replacement character that appears where spans are embedded in the
        // text. It is removed before the plain description is compared.
        assertEquals("精选中考真题，掌握阅读理解四类题型。", screen.binding.tvDescription.getText().toString().replace("\uFFFC", "").trim());
        // The discounted price and the original price are separated by two spaces and a tab.
        assertEquals("￥69.00  \t￥129.00", screen.binding.tvPrice.getText().toString());
        assertEquals(2, screen.adapter.getItemCount());
        assertEquals("1.1 定位关键词", screen.adapter.items.get(0).getTitle());
        assertEquals("立即购买", screen.binding.tvBuy.getText().toString());

        click(screen.binding.tvBuy);
        // Buying is refused with a no-permission notice in the window.
        assertNotNull(shown(screen.getWindow().getDecorView(), "暂无权限"));

        click(screen.binding.tvTrial);
        Intent trial = nextStarted();
        assertEquals(CourseVideoDetailActivity.class.getName(), trial.getComponent().getClassName());
        // The trial opens the video detail screen with the same course id.
        assertEquals("302", trial.getStringExtra("id"));
    }

    @Test
    public void unpricedCourseOffersContactAndUnknownCourseIsRefused() throws Exception {
        CourseIntroduceActivity screen = open("303");
        // Course 303 has no price: the buy button reads as a contact button and the price label
        // stays empty.
        assertEquals("联系我们", screen.binding.tvBuy.getText().toString());
        assertEquals("", screen.binding.tvPrice.getText().toString());

        CourseIntroduceActivity.startCourseIntroduce("999");
        // The activity is built but not kept, because only the refusal toast is checked.
        Robolectric.buildActivity(CourseIntroduceActivity.class, nextStarted()).setup();
        waitForToast("课程不存在");
    }
}
