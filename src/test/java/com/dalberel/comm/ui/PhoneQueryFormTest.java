/*
 * Submits numbers on the phone query form. Eleven-digit numbers give text holding the number and
 * its carrier. Empty, short, non-digit and unrecognized numbers each get an alert. Each test first
 * opens the form from the main menu's 手机号查询 command.
 */
package com.dalberel.comm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PhoneQueryFormTest {

    private static PhoneQueryForm open() throws Exception {
        return (PhoneQueryForm) Emulator.open("手机号查询", () -> MainApp.instance.phoneQueryForm);
    }

    @Test
    public void findsTheCarrierOfAnElevenDigitNumber() throws Exception {
        PhoneQueryForm form = open();
        String result = Emulator.submit(form, form.phoneField, "13800138000");
        assertTrue(result, result.contains("13800138000"));
        assertTrue(result, result.contains("中国移动"));
        assertTrue(Emulator.submit(form, form.phoneField, "13012345678").contains("中国联通"));
        assertTrue(Emulator.submit(form, form.phoneField, "13300001111").contains("中国电信"));
    }

    @Test
    public void rejectsBadNumbersWithAnAlert() throws Exception {
        PhoneQueryForm form = open();
        assertEquals("请输入要查询的手机号码！", Emulator.submit(form, form.phoneField, ""));
        assertEquals("手机号码长度为11个数字！", Emulator.submit(form, form.phoneField, "1380013800"));
        // Eleven characters that include a * get the same length alert, so this alert also covers
        // non-digit input.
        assertEquals("手机号码长度为11个数字！", Emulator.submit(form, form.phoneField, "1380*138000"));
        // Eleven digits alone are not enough: a number can still be unrecognized and get its own
        // alert.
        assertEquals("无法识别当前手机号码！", Emulator.submit(form, form.phoneField, "12000000000"));
        assertEquals("无法识别当前手机号码！", Emulator.submit(form, form.phoneField, "13999800000"));
    }
}
