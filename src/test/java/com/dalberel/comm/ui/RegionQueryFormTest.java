/*
 * Checks that each province choice refills the city list with at least two cities. It then submits
 * a chosen city and checks that its province, city, postcode and area code appear in the result.
 */
package com.dalberel.comm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RegionQueryFormTest {

    @Test
    public void provinceChangeListsItsCitiesAndShowsPostcodeAndAreaCode() throws Exception {
        RegionQueryForm form = (RegionQueryForm) Emulator.open("邮编/区号查询",
                () -> MainApp.instance.regionQueryForm);
        // Before any province change, the list holds the first province's cities.
        assertEquals("合肥市", form.cityGroup.getString(0));
        for (int i = 0; i < form.provinceGroup.size(); i++) {
            select(form, i);
            assertTrue(form.provinceNames[i], form.cityGroup.size() >= 2);
        }
        select(form, 4);
        assertEquals("广州市", form.cityGroup.getString(0));
        form.cityGroup.setSelectedIndex(1, true);
        // The form has no text field, so null only makes submit press 确定.
        String result = Emulator.submit(form, null, null);
        assertTrue(result, result.contains("省名：广东"));
        assertTrue(result, result.contains("市县名：深圳市"));
        assertTrue(result, result.contains("邮编：518000"));
        assertTrue(result, result.contains("区号：0755"));
    }

    private static void select(RegionQueryForm form, int province) {
        form.provinceGroup.setSelectedIndex(province, true);
        // Under MIDP, setting a selection from code does not notify the listener, so the
        // item-change handler is called directly, as a user's choice would trigger it.
        form.onItemChanged(form.provinceGroup);
    }
}
