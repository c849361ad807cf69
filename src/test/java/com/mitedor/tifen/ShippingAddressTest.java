/*
 * Drives the shipping address list opened from the mall home, together with its add and edit form,
 * checking both the list on screen and the addresses array in the api's mall state. Region fields
 * are chosen through one popup per level: province, then city, then area. Picking a higher level
 * clears the lower ones, so a save then needs them picked again. Saving closes the form, and the
 * list is cycled through pause and resume to show the change. Adding creates id 3, editing keeps
 * the id, and the list starts with seeded addresses 1 and 2.
 */
package com.mitedor.tifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitedor.tifen.activity.shopping.EditAddressActivity;
import com.mitedor.tifen.activity.shopping.IntegralMallActivity;
import com.mitedor.tifen.activity.shopping.ReceivingAddressActivity;
import com.mitedor.tifen.bean.intrgral.AddressBean;
import com.mitedor.tifen.popup.AddressPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.ui.binding.ItemAddressBinding;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShippingAddressTest extends ApiTestBase {

    /**
     * Held so the list can be cycled after the form closes, and so rows and adapter items are
     * always read from the same instance.
     */
    private ActivityController<ReceivingAddressActivity> list;

    /** Opens the address list from the mall home and waits for the seeded two. */
    private ReceivingAddressActivity openList() throws Exception {
        signIn("student1");
        click(Robolectric.buildActivity(IntegralMallActivity.class).setup().get().binding.headerLayout.textAddress);
        list = Robolectric.buildActivity(ReceivingAddressActivity.class, nextStarted()).setup();
        // The list loads after setup; two children means both seeded rows are bound.
        waitFor(() -> list.get().binding.rvAddress.getChildCount() == 2);
        return list.get();
    }

    private ItemAddressBinding row(int position) {
        // Binds to the child at that index among laid-out rows, so it is valid only for rows
        // currently on screen; the tests use 0 and 1 of the two seeded rows.
        return ItemAddressBinding.bind(list.get().binding.rvAddress.getChildAt(position));
    }

    /** Picks province, city and area through the three popups. */
    private static void pickRegion(EditAddressActivity edit, String province, String city, String area) {
        // Order matters: the city popup is refused until a province is set, and the area popup
        // until a city is, as the last two tests show.
        pick(edit, edit.binding.textProvince, province);
        pick(edit, edit.binding.textCity, city);
        pick(edit, edit.binding.textArea, area);
    }

    /** Opens one level's popup and scrolls its list until the row shows, then picks it. */
    private static void pick(EditAddressActivity edit, View field, String name) {
        View screen = edit.getWindow().getDecorView();
        click(field);
        // Half a second lets the popup appear before its list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView rows = popup(edit, AddressPopup.class).recyclerView;
        // Scrolls three rows at a time and idles after each step so new rows bind, stopping as
        // soon as the name is shown or the positions run out.
        for (int i = 0; shown(screen, name) == null && i < rows.getAdapter().getItemCount(); i += 3) {
            rows.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        clickText(screen, name);
    }

    /** Saves, waits for the edit screen to close and brings the list back to the front. */
    private void saveAndReturn(EditAddressActivity edit) throws Exception {
        click(edit.binding.textSave);
        waitForToast("保存成功");
        waitFor(edit::isFinishing);
        // The list went to the background when the form opened; cycling it brings it to the front
        // again, and the following waits on its items rely on that.
        list.pause().stop().restart().resume();
    }

    private List<AddressBean.DataBean> listedAddresses() {
        // Reads the adapter's own item list, which reflects loaded data even for rows not laid
        // out.
        return list.get().addressAdapter.items;
    }

    private JsonObject address(String id) {
        // Searches the mall state by id and returns null when absent, which the tests use to show
        // that nothing was added or that a row was deleted.
        for (JsonElement a : api.state.getAsJsonObject("mall").getAsJsonArray("addresses")) {
            if (a.getAsJsonObject().get("id").getAsString().equals(id)) return a.getAsJsonObject();
        }
        return null;
    }

    /** Opens the add form from the list and fills in every field, region included. */
    private EditAddressActivity openFilledForm() throws Exception {
        click(openList().binding.titleBar.tvRight);
        EditAddressActivity edit = openNext(EditAddressActivity.class);
        edit.binding.editName.setText("王芳");
        edit.binding.editPhone.setText("13900000002");
        edit.binding.editDetail.setText("天河路385号");
        edit.binding.editPostCode.setText("510620");
        // The region is picked last, after the text fields, matching the popup order the form
        // requires.
        pickRegion(edit, "广东省", "广州市", "天河区");
        return edit;
    }

    @Test
    public void addAddressWithRegionPickedFromTheList() throws Exception {
        EditAddressActivity edit = openFilledForm();
        assertEquals("广东省", edit.binding.textProvinceValue.getText().toString());
        saveAndReturn(edit);
        // The new address is appended as the third entry.
        waitFor(() -> listedAddresses().size() == 3);
        assertEquals("王芳", listedAddresses().get(2).getReceiver());

        JsonObject added = address("3");
        assertEquals("王芳", added.get("receiver").getAsString());
        // cityname is the three region names joined without a separator, and citycode is the
        // picked area's code.
        assertEquals("广东省广州市天河区", added.get("cityname").getAsString());
        assertEquals("440106", added.get("citycode").getAsString());
        assertEquals("1001", added.get("user_id").getAsString());
    }

    @Test
    public void editKeepsTheFieldsInPlace() throws Exception {
        openList();
        // Row 0 is seeded address 1, so this edit must update id 1.
        click(row(0).editButton);
        EditAddressActivity edit = openNext(EditAddressActivity.class);
        assertEquals("李明", edit.binding.editName.getText().toString());
        assertEquals("13800000001", edit.binding.editPhone.getText().toString());
        assertEquals("建国路88号", edit.binding.editDetail.getText().toString());
        assertEquals("100020", edit.binding.editPostCode.getText().toString());
        edit.binding.editPhone.setText("13800000009");
        pickRegion(edit, "浙江省", "宁波市", "鄞州区");
        saveAndReturn(edit);
        waitFor(() -> listedAddresses().get(0).getPhone().equals("13800000009"));
        assertEquals("浙江省宁波市鄞州区", address("1").get("cityname").getAsString());
        assertEquals(null, address("3")); // saved in place, not added
    }

    @Test
    public void setDefaultThenDelete() throws Exception {
        ReceivingAddressActivity screen = openList();
        // Setting row 1 as default moves is_active from address 1 to address 2, leaving a single
        // default.
        click(row(1).defaultButton);
        waitForToast("设置成功");
        assertEquals(1, address("2").get("is_active").getAsInt());
        assertEquals(0, address("1").get("is_active").getAsInt());

        click(row(0).deleteButton);
        // Delete asks for confirmation in a dialog, which is answered by its 确定 button.
        clickText(screen.getWindow().getDecorView(), "确定");
        waitForToast("删除成功");
        waitFor(() -> listedAddresses().size() == 1);
        assertEquals(null, address("1"));
        // Only address 2 is left, now at position 0.
        assertEquals("张华", listedAddresses().get(0).getReceiver());
    }

    @Test
    public void incompleteOrBadFormIsRefusedBeforeSending() throws Exception {
        click(openList().binding.titleBar.tvRight);
        EditAddressActivity edit = openNext(EditAddressActivity.class);
        // Tapping city before any province is refused with a toast.
        click(edit.binding.textCity);
        waitForToast("请先选择省份");
        edit.binding.editName.setText("王芳");
        edit.binding.editPhone.setText("12345");
        edit.binding.editDetail.setText("天河路385号");
        click(edit.binding.textSave);
        // With the region empty, the completeness check fires first; once the region is filled,
        // the five-digit phone is what gets refused.
        waitForToast("请补全地址信息！");
        pickRegion(edit, "广东省", "广州市", "天河区");
        click(edit.binding.textSave);
        waitForToast("手机号码格式不正确");
        assertEquals(null, address("3"));
        assertFalse(edit.isFinishing());
    }

    @Test
    public void aNewProvinceOrCityDropsTheOldAreaAndItsCode() throws Exception {
        EditAddressActivity edit = openFilledForm();
        // A new city clears the picked area, so the form is incomplete again.
        pick(edit, edit.binding.textCity, "深圳市");
        click(edit.binding.textSave);
        waitForToast("请补全地址信息！");
        // A new province clears the city and area, so the area popup is refused until a city is
        // picked again.
        pick(edit, edit.binding.textProvince, "浙江省");
        click(edit.binding.textArea);
        waitForToast("请先选择省份城市");
        pick(edit, edit.binding.textCity, "宁波市");
        // Even with province and city set again, the dropped area keeps the form incomplete, and
        // nothing is stored.
        click(edit.binding.textSave);
        waitForToast("请补全地址信息！");
        assertEquals(null, address("3"));
    }
}
