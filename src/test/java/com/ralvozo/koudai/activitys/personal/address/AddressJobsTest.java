/*
 * Robolectric tests drive the app through AppDriver to cover the shipping-address list, the add
 * and edit screen with its area picker, the delete dialog, the checks made on save, and the area
 * database behind the picker. Each UI test logs in a different number through openList, so each
 * one starts from an empty list. The helpers call one another: add opens the add screen and types
 * the fields, choose opens the picker and calls pick once per level, and save confirms the success
 * dialog and returns to the list. The rowOf lookups look only at list rows that are laid out,
 * matching a TextView's text. awaitToast polls the text of the latest toast.
 */
package com.ralvozo.koudai.activitys.personal.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.ralvozo.koudai.AppDriver;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.MainActivity;
import com.ralvozo.koudai.views.AddressView.AddressDataModel;
import com.ralvozo.koudai.views.AddressView.AddressSQLHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Jobs F1-F3 from the Personal tab's 收货地址, and the area levels and field checks they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {

    /** F1: the list shows every address; in exchange mode the default one is ticked and another can be picked. */
    @Test
    public void listTicksTheDefaultAndPicksAnotherInExchangeMode() {
        AppDriver app = openList("13800150011");
        // The first address comes from the empty list's create button and the second from the
        // list's add view, whose id is also used for the detail field on the add screen.
        add(app, R.id.address_manage_create, "李四", "13800150012", "浙江省", "杭州市", "西湖区", "文三路1号");
        add(app, R.id.address_add_address, "王五", "13800150013", "四川省", "成都市", "武侯区", "人民南路2号");
        // Outside exchange mode the default tick is not shown at all.
        assertFalse(tick(app, "李四").isShown());

        // what ExchangeEntityActivity puts when a won prize is to be shipped
        app.back();
        Activity main = app.await(MainActivity.class);
        // The manager is started for a result with the exchange flag and a period id, so the list
        // opens in exchange mode.
        main.startActivityForResult(new Intent(main, AddressManagerActivity.class)
                .putExtra("extra_state_exchange", true).putExtra("extra_period_id", 1001), 0x1022);
        app.await(AddressManagerActivity.class);
        // Rows load after the screen opens, so the test waits for both rows before it reads their
        // ticks.
        app.waitUntil("both addresses", () -> listRow(app, "李四") != null && listRow(app, "王五") != null);
        // 李四, the first address saved, is the one shown as default.
        assertTrue(tick(app, "李四").isShown() && tick(app, "李四").isChecked());
        assertFalse(tick(app, "王五").isChecked());

        // Tapping a row moves the single tick to it, and step lets the list redraw before the
        // ticks are read.
        listRow(app, "王五").performClick();
        app.step(20);
        assertTrue(tick(app, "王五").isChecked());
        assertFalse(tick(app, "李四").isChecked());
        app.click(R.id.address_button);
        // The confirm dialog shows the name and mobile separated by three spaces, then on the next
        // line the area and detail joined by single spaces.
        assertEquals("王五   13800150013\n四川省 成都市 武侯区 人民南路2号", text(app, R.id.dialog_full_btn_content));
        app.clickShown(R.id.dialog_confirm_button);
        // no prize was won here (that job is in PrizeJobsTest): the server's refusal shows
        awaitToast(app, "您没有获得该奖品");
    }

    /** F2: add through the area picker, then edit: the picker opens on the saved district; the list reloads. */
    @Test
    public void addThenEditAnAddressThroughTheAreaPicker() {
        AppDriver app = openList("13800150021");
        add(app, R.id.address_manage_create, "张三", "13800150022", "广东省", "深圳市", "南山区", "科技园1号");
        assertEquals("广东省 深圳市 南山区 科技园1号", info(app, "张三"));

        listRow(app, "张三").findViewById(R.id.address_edit).performClick();
        app.await(AddAddressActivity.class);
        assertEquals("张三", text(app, R.id.address_add_name));
        assertEquals("广东省 深圳市 南山区", text(app, R.id.address_add_choose));
        app.click(R.id.address_add_choose);
        // The picker opens at the district level and heads it with the saved district.
        assertEquals("南山区", text(app, R.id.address_area_choose));
        // Picking another district at that level closes the picker and keeps the saved province
        // and city.
        pick(app, "福田区");
        assertEquals("广东省 深圳市 福田区", text(app, R.id.address_add_choose));
        app.type(R.id.address_add_address, "深南大道2号");
        save(app);
        app.waitUntil("the edited address", () -> listRow(app, "张三") != null
                && info(app, "张三").equals("广东省 深圳市 福田区 深南大道2号"));
        // A count of one after the save shows that editing replaced the row and did not add a new
        // one.
        assertEquals(1, ((RecyclerView) app.find(R.id.address_list_recyclerview)).getAdapter().getItemCount());
    }

    /** F3: delete asks first; cancelled it stays, confirmed it leaves the list and the server. */
    @Test
    public void deleteAfterTheConfirmDialog() {
        AppDriver app = openList("13800150031");
        add(app, R.id.address_manage_create, "赵六", "13800150032", "广东省", "广州市", "天河区", "体育西路3号");

        listRow(app, "赵六").findViewById(R.id.address_delete).performClick();
        // Step lets the confirm dialog appear before its text is read.
        app.step(20);
        assertEquals("是否删除此地址？", text(app, R.id.dialog_full_btn_content));
        // The right button cancels, so the row must still be there.
        app.clickShown(R.id.dialog_divide_btn_right_button);
        assertNotNull(listRow(app, "赵六"));

        listRow(app, "赵六").findViewById(R.id.address_delete).performClick();
        app.step(20);
        // The left button confirms the delete.
        app.clickShown(R.id.dialog_divide_btn_left_button);
        // The create button shows only when the list is empty.
        app.waitUntil("the empty list", () -> app.find(R.id.address_manage_create).isShown());
        assertEquals(0, ((RecyclerView) app.find(R.id.address_list_recyclerview)).getAdapter().getItemCount());

        app.back();
        app.await(MainActivity.class);
        app.click(R.id.personal_address_layout);
        app.await(AddressManagerActivity.class);
        // Reopening the list from the Personal tab loads it again, so an empty list here shows
        // that the server dropped the address too.
        app.waitUntil("the list, empty again", () -> app.find(R.id.address_manage_create).isShown());
    }

    /** The checks on saving, in the order the code makes them, then the server's own check of the phone. */
    @Test
    public void eachMissingFieldShowsItsMessage() {
        AppDriver app = openList("13800150041");
        app.click(R.id.address_manage_create);
        app.await(AddAddressActivity.class);
        // Each save stops at the first missing field in the order name, phone, area, detail, and
        // only the last toast is awaited.
        app.click(R.id.address_add_save_button);
        awaitToast(app, "请输入姓名");
        app.type(R.id.address_add_name, "孙七");
        app.click(R.id.address_add_save_button);
        awaitToast(app, "请输入手机号码");
        // "12345" gets past the client's checks, which need only some text here, and is refused by
        // the server at the end.
        app.type(R.id.address_add_phone, "12345");
        app.click(R.id.address_add_save_button);
        awaitToast(app, "请选择地区");

        // a picker closed before the last level leaves no area
        app.click(R.id.address_add_choose);
        pick(app, "浙江省");
        app.waitUntil("the cities", () -> row(app, "宁波市") != null);
        // Cancelling after the province level leaves the area field blank, so the save still asks
        // for an area.
        app.clickShown(R.id.address_cancel);
        assertEquals("", text(app, R.id.address_add_choose));
        app.click(R.id.address_add_save_button);
        awaitToast(app, "请选择地区");

        choose(app, "浙江省", "宁波市", "海曙区");
        app.click(R.id.address_add_save_button);
        awaitToast(app, "请填写详细地址");
        app.type(R.id.address_add_address, "中山路4号");
        app.click(R.id.address_add_save_button);
        awaitToast(app, "请填写正确的手机号");
        // After the server refuses the phone, the add screen stays on top.
        assertTrue(app.top() instanceof AddAddressActivity);
    }

    /** The picker's levels: provinces (deep 1), the cities of a province (2), the districts of a city (3). */
    @Test
    public void areaLevelsComeFromTheShippedDatabase() {
        // The helper reads the area database packaged with the app and is closed at the end.
        AddressSQLHelper db = new AddressSQLHelper(RuntimeEnvironment.getApplication());
        // Provinces have deep 1 and parent_id 0 and come in the database's own order.
        assertEquals("[北京市, 广东省, 浙江省, 四川省]", names(db.getProvince(), 1, 0));
        // A city level is asked for by its province's id as a string: 广东省's cities carry parent_id
        // 7.
        assertEquals("[广州市, 深圳市]", names(db.getCity("7"), 2, 7));
        // 北京市 appears both as a province and as the only city under it.
        assertEquals("[北京市]", names(db.getCity("1"), 2, 1));
        // The districts of 深圳市 carry parent_id 12, the id passed in.
        assertEquals("[福田区, 南山区, 宝安区]", names(db.getDistrict("12"), 3, 12));
        // a level asked with the id of another level finds nothing
        assertEquals("[]", names(db.getCity("12"), 2, 12));
        assertEquals("[]", names(db.getDistrict("7"), 3, 7));
        db.closeDatabase();
    }

    /**
     * Asserts each model's deep and parent_id, then returns the names in List.toString form, for
     * example "[广州市, 深圳市]", or "[]" for an empty level.
     */
    private static String names(List<AddressDataModel> level, int deep, int parent) {
        List<String> names = new ArrayList<>();
        for (AddressDataModel m : level) {
            assertEquals(deep, m.deep);
            assertEquals(parent, m.parent_id);
            names.add(m.name);
        }
        return names.toString();
    }

    /** Logs a new user in and opens the Personal tab's 收货地址, empty at first. */
    private static AppDriver openList(String mobile) {
        AppDriver app = AppDriver.launch();
        app.login(mobile);
        app.click(R.id.main_tabbar_personal_radiobtn);
        app.click(R.id.personal_address_layout);
        app.await(AddressManagerActivity.class);
        // The create button shows only on an empty list, so this waits for the first load to
        // finish.
        app.waitUntil("the empty address list", () -> app.find(R.id.address_manage_create).isShown());
        return app;
    }

    /** From the list, through this button: fills the add screen in and saves; ends on the reloaded list. */
    private static void add(AppDriver app, int button, String name, String mobile,
                            String province, String city, String district, String detail) {
        app.click(button);
        app.await(AddAddressActivity.class);
        app.type(R.id.address_add_name, name);
        app.type(R.id.address_add_phone, mobile);
        choose(app, province, city, district);
        // After the third level, the area field joins the three levels with single spaces.
        assertEquals(province + " " + city + " " + district, text(app, R.id.address_add_choose));
        app.type(R.id.address_add_address, detail);
        save(app);
        app.waitUntil(name + " in the list", () -> listRow(app, name) != null);
    }

    /**
     * Saves, waits for the success dialog, checks its text and confirms it, which returns to the
     * reloaded address manager.
     */
    private static void save(AppDriver app) {
        app.click(R.id.address_add_save_button);
        app.waitUntil("the saved dialog", () -> app.findShown(R.id.dialog_full_btn_button) != null);
        assertEquals("亲，您的收货信息已经保存成功", text(app, R.id.dialog_full_btn_content));
        app.clickShown(R.id.dialog_full_btn_button);
        app.await(AddressManagerActivity.class);
    }

    /**
     * Opens the picker, taps one level per name in order, and waits until the picker's list is no
     * longer shown, which happens after the last level.
     */
    private static void choose(AppDriver app, String... levels) {
        app.click(R.id.address_add_choose);
        for (String name : levels) {
            pick(app, name);
        }
        app.waitUntil("the picker to close", () -> app.findShown(R.id.address_recyclerview) == null);
    }

    /** Taps the row of this name in the area picker once it shows. */
    private static void pick(AppDriver app, String name) {
        app.waitUntil(name + " in the area picker", () -> row(app, name) != null);
        row(app, name).performClick();
        app.step(20);
    }

    private static View row(AppDriver app, String name) {
        // findShown gives null while the picker is closed, and rowOf then returns null.
        return rowOf((RecyclerView) app.findShown(R.id.address_recyclerview), R.id.address_name, name);
    }

    private static View listRow(AppDriver app, String name) {
        return rowOf((RecyclerView) app.find(R.id.address_list_recyclerview), R.id.address_username, name);
    }

    /**
     * Only attached children are checked through getChildCount, so a row scrolled off screen is
     * not found; the first match is returned, and null is returned when the list is null or no row
     * matches.
     */
    private static View rowOf(RecyclerView list, int id, String text) {
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // contentEquals compares with the CharSequence from getText without turning it into a
            // String first.
            if (text.contentEquals(((TextView) row.findViewById(id)).getText())) {
                return row;
            }
        }
        return null;
    }

    private static CheckedTextView tick(AppDriver app, String name) {
        // Only valid for a row that is on screen, since listRow returns null otherwise.
        return (CheckedTextView) listRow(app, name).findViewById(R.id.address_set_default);
    }

    private static String info(AppDriver app, String name) {
        return ((TextView) listRow(app, name).findViewById(R.id.address_info)).getText().toString();
    }

    private static String text(AppDriver app, int id) {
        // Uses findShown, so the view must be visible.
        return ((TextView) app.findShown(id)).getText().toString();
    }

    private static void awaitToast(AppDriver app, String message) {
        // Only the latest toast counts, so a message that an earlier toast replaced never matches.
        app.waitUntil("the toast " + message, () -> message.equals(ShadowToast.getTextOfLatestToast()));
    }
}
