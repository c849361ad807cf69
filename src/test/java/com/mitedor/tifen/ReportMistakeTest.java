/*
 * Opens the report screen through its static start with a question id, test id, title and test
 * type, ticks error types in its list, and submits. The accepted report is read back from the api
 * state under results.mistakes. There, positions 0 and 4 arrive as the one-based "1,5", and the
 * other fields arrive exactly as given. The refusal test shows that an empty selection or an empty
 * description stops the submit before anything is stored.
 */
package com.mitedor.tifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitedor.tifen.activity.ReportErrorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Report a mistake in a question. */
@RunWith(RobolectricTestRunner.class)
public class ReportMistakeTest extends ApiTestBase {

    /**
     * start only starts an intent; the screen is built from that started intent, so its extras
     * come from start's arguments.
     */
    private ReportErrorActivity open() {
        ReportErrorActivity.start("q1001", "9001", "第一章 有理数 单元测评", "c");
        return Robolectric.buildActivity(ReportErrorActivity.class, nextStarted()).setup().get();
    }

    /**
     * The type list fills after setup, so the row at the position is waited for before clicking; a
     * null holder would throw.
     */
    private static void tick(ReportErrorActivity screen, int position) throws Exception {
        RecyclerView types = screen.findViewById(R.id.recyclerView);
        waitFor(() -> types.findViewHolderForAdapterPosition(position) != null);
        types.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void tickedTypesAndDescriptionAreReported() throws Exception {
        signIn("student1");
        ReportErrorActivity screen = open();
        tick(screen, 0);
        tick(screen, 4);
        ((EditText) screen.findViewById(R.id.et_description)).setText("答案应为2");
        click(screen.findViewById(R.id.tv_submit));
        waitForToast("提交成功");
        JsonObject m = api.state.getAsJsonObject("results").getAsJsonArray("mistakes").get(0).getAsJsonObject();
        assertEquals("q1001", m.get("question_id").getAsString());
        assertEquals("9001", m.get("test_id").getAsString());
        assertEquals("c", m.get("test_type").getAsString());
        assertEquals("第一章 有理数 单元测评", m.get("title").getAsString());
        // The ticked positions 0 and 4 are sent one-based and joined with a comma: 0→1, 4→5,
        // giving "1,5".
        assertEquals("1,5", m.get("type").getAsString());
        assertEquals("答案应为2", m.get("content").getAsString());
        waitFor(screen::isFinishing);
    }

    @Test
    public void noTypeOrNoDescriptionIsRefusedBeforeSending() throws Exception {
        signIn("student1");
        ReportErrorActivity screen = open();
        ((EditText) screen.findViewById(R.id.et_description)).setText("看不清图");
        click(screen.findViewById(R.id.tv_submit));
        waitForToast("请选择至少一个错误类型");
        // One type is now ticked and the description cleared, so only the description check is
        // left to refuse.
        tick(screen, 5);
        ((EditText) screen.findViewById(R.id.et_description)).setText("");
        click(screen.findViewById(R.id.tv_submit));
        waitForToast("请输入问题描述");
        // Neither refusal stored a report, and the screen is still open.
        JsonArray mistakes = api.state.getAsJsonObject("results").getAsJsonArray("mistakes");
        assertEquals(0, mistakes.size());
        assertFalse(screen.isFinishing());
    }
}
