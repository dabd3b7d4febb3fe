/*
 * Drives the ID card query form through the emulator. Valid numbers give result text that holds
 * the number and its region, and each kind of bad input gets its own alert text. Both tests use
 * the form that the main menu's 身份证查询 command opens.
 */
package com.dalberel.comm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IdCardQueryFormTest {

    private static IdCardQueryForm open() throws Exception {
        return (IdCardQueryForm) Emulator.open("身份证查询", () -> MainApp.instance.idQueryForm);
    }

    @Test
    public void findsTheRegionOfEighteenAndFifteenDigitNumbers() throws Exception {
        IdCardQueryForm form = open();
        String result = Emulator.submit(form, form.idInput, "11010519491231002X");
        assertTrue(result, result.contains("11010519491231002X"));
        assertTrue(result, result.contains("北京市朝阳区"));
        // The 15-digit form of the same number maps to the same region as the 18-character one.
        result = Emulator.submit(form, form.idInput, "110105491231002");
        assertTrue(result, result.contains("北京市朝阳区"));
        assertTrue(Emulator.submit(form, form.idInput, "130100491231002").contains("河北省石家庄市"));
    }

    @Test
    public void rejectsBadNumbersWithAnAlert() throws Exception {
        IdCardQueryForm form = open();
        assertEquals("请输入身份证号码！", Emulator.submit(form, form.idInput, ""));
        // Thirteen characters fail the length rule. A 15-character number with an X fails the
        // all-digits rule.
        assertEquals("不正确的身份号码，为15位或者18位长度！", Emulator.submit(form, form.idInput, "1101051949123"));
        assertEquals("不正确的身份号码，15位身份证全为数字！", Emulator.submit(form, form.idInput, "11010549123100X"));
        // These pass the length check but fail validation: one has a wrong last character, the
        // other a letter inside.
        assertEquals("当前身份证号码校验错误，不是合法的身份证号码！",
                Emulator.submit(form, form.idInput, "110105194912310021"));
        assertEquals("当前身份证号码校验错误，不是合法的身份证号码！",
                Emulator.submit(form, form.idInput, "11010A19491231002X"));
        // Numbers that are well formed can still go unrecognized, which gives a separate alert.
        assertEquals("无法识别当前身份证号码！", Emulator.submit(form, form.idInput, "110199491231002"));
        assertEquals("无法识别当前身份证号码！", Emulator.submit(form, form.idInput, "659001491231002"));
    }
}
