/*
 * Tests the address list and the add-address screen as seeded users 1 and 2, checking both the
 * screens and the server's stored addresses. GeocodeSearch.NEARBY holds the places the map
 * screen's search can find; each test adds to it and it is emptied afterwards. Screens launched
 * for a result are started from the captured intent, and their result is handed back to the caller
 * by hand with receiveResult.
 */
package com.ralnevio.duolake.activity;

import static com.ralnevio.duolake.activity.HouseTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.google.gson.JsonObject;
import com.ralnevio.duolake.R;
import com.ralnevio.duolake.ServerTestCase;
import com.ralnevio.duolake.data.AddressBean;
import com.ralnevio.duolake.data.ProviceBean;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class AddressTest extends ServerTestCase {

    @After
    public void forgetPlaces() {
        // NEARBY is static, so without clearing, places added in one test would appear in later
        // ones.
        GeocodeSearch.NEARBY.clear();
    }

    private static AddressBean row(ListView list, int i) {
        return (AddressBean) list.getAdapter().getItem(i);
    }

    /** Clicks a view of the row at position i as the adapter binds it. */
    private static void click(ListView list, int i, int viewId) {
        ListAdapter adapter = list.getAdapter();
        // getView with no view to reuse binds a fresh row outside the list's layout, so the click
        // runs the listener the adapter set for position i.
        adapter.getView(i, null, list).findViewById(viewId).performClick();
    }

    @Test
    public void addressListSetsDefaultDeletesEditsAndChooses() throws Exception {
        logIn("1");
        final AddressListActivity activity = start(AddressListActivity.class, null);
        final ListView list = activity.findViewById(R.id.address_lv);
        // User 1 has two addresses, and address 1 comes first.
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("1", row(list, 0).getAddress_id());

        // Making row 1 (address 2) the default moves it to the top and clears default_flag on
        // address 1 at the server.
        click(list, 1, R.id.check_img);
        waitUntil(() -> "2".equals(row(list, 0).getAddress_id()));
        assertEquals("0", server.find("addresses", "address_id", "1").get("default_flag").getAsString());

        // Row 1 is now address 1; the edit screen saves the new contact to that record.
        click(list, 1, R.id.address_edit);
        Intent toEdit = shadowOf(activity).getNextStartedActivityForResult().intent;
        AddressAddActivity edit = start(AddressAddActivity.class, toEdit);
        type(edit.getWindow().getDecorView(), R.id.address_add_contact_et, "王老太");
        edit.findViewById(R.id.title_bar_right).performClick();
        waitUntil(edit::isFinishing);
        assertEquals("王老太", server.find("addresses", "address_id", "1").get("contact").getAsString());

        // Deleting row 2 of [2, 1] removes address 1.
        click(list, 1, R.id.address_delete);
        // Deletion waits for the confirm button of the common dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_sure).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertNull(server.find("addresses", "address_id", "1"));
        assertEquals("2", row(list, 0).getAddress_id());

        // Choosing a row finishes the list with result code 259 and the AddressBean as the
        // "address" extra.
        click(list, 0, R.id.check_address_tv);
        assertTrue(activity.isFinishing());
        assertEquals(259, shadowOf(activity).getResultCode());
        AddressBean chosen = (AddressBean) shadowOf(activity).getResultIntent().getSerializableExtra("address");
        assertEquals("西街12号", chosen.getAddress());
    }

    @Test
    public void addAddressRefusesEmptyFieldsThenSavesWithRegionAndMapPlace() throws Exception {
        logIn("2");
        final AddressAddActivity add = start(AddressAddActivity.class, null);
        View root = add.getWindow().getDecorView();
        View save = add.findViewById(R.id.title_bar_right);
        // Checks run in order: contact, then the phone (seven digits refused), then region, then
        // district and street.
        save.performClick();
        assertEquals("请填写收货人", ShadowToast.getTextOfLatestToast());
        type(root, R.id.address_add_contact_et, "李女士");
        type(root, R.id.address_add_mobile_et, "1380000");
        save.performClick();
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(root, R.id.address_add_mobile_et, "13800000002");
        save.performClick();
        assertEquals("请选择所在省市", ShadowToast.getTextOfLatestToast());

        // Province, then one of its cities.
        root.findViewById(R.id.address_add_region_tv).performClick();
        Intent toProvince = shadowOf(add).getNextStartedActivityForResult().intent;
        final ProvinceActivity province = start(ProvinceActivity.class, toProvince);
        final ListView provinces = province.findViewById(R.id.province_lv);
        // Four provinces load, and the same four are cached under the preference key.
        waitUntil(() -> provinces.getAdapter().getCount() == 4);
        List<ProviceBean> saved = province.mPlateformPreference.getObject("APP_PLATEFORM_CITY_LOCAL_KEY");
        assertEquals(4, saved.size());
        // Province 2 is chosen; once its result reaches the add screen, an alert lists its cities
        // and item 1 gives "湖北 宜昌".
        provinces.performItemClick(null, 2, 2);
        shadowOf(add).receiveResult(toProvince, Activity.RESULT_OK, shadowOf(province).getResultIntent());
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        assertEquals("湖北 宜昌", ((TextView) root.findViewById(R.id.address_add_region_tv)).getText().toString());
        save.performClick();
        assertEquals("请填写区县和详细地址", ShadowToast.getTextOfLatestToast());

        // The street from a place near the map's centre, the device's location; a far one is not listed.
        locate(30.69, 111.28);
        GeocodeSearch.NEARBY.add(new PoiItem("滨江公园", new LatLonPoint(30.6905, 111.28)));
        GeocodeSearch.NEARBY.add(new PoiItem("三峡大坝", new LatLonPoint(30.82, 111.0)));
        root.findViewById(R.id.address_add_map_tv).performClick();
        Intent toMap = shadowOf(add).getNextStartedActivityForResult().intent;
        final GLocationMapActivity map = start(GLocationMapActivity.class, toMap);
        waitUntil(() -> map.itemList.size() == 1);
        ((ListView) map.findViewById(R.id.location_poi_lv)).performItemClick(null, 0, 0);
        // Handing back the map's result fills the street field with the chosen place's name.
        shadowOf(add).receiveResult(toMap, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        assertEquals("滨江公园", ((EditText) root.findViewById(R.id.address_add_address_et)).getText().toString());

        type(root, R.id.address_add_district_et, "西陵区");
        save.performClick();
        waitUntil(add::isFinishing);
        // The saved address belongs to user 2, carries city 宜昌 with id 302, and is not the
        // default.
        JsonObject address = server.find("addresses", "address", "滨江公园");
        assertEquals("2", address.get("uid").getAsString());
        assertEquals("宜昌", address.get("city").getAsString());
        assertEquals("302", address.get("city_id").getAsString());
        assertEquals("0", address.get("default_flag").getAsString());
    }
}
