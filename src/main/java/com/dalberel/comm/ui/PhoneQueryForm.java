/*
 * Looks up a mobile number. The first seven of its 11 digits are parsed as an integer prefix, and
 * the prefix picks one bundled data file. A range search inside that file then picks a detail
 * string, which is shown on the shared result canvas. Each data file has two rows separated by
 * AppConfig.rowDelimiter: start numbers, and details at the same positions, both split by
 * AppConfig.fieldDelimiter. Every validation or lookup failure shows an error alert and keeps this
 * form on screen.
 */
package com.dalberel.comm.ui;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import com.dalberel.TextUtils;

public class PhoneQueryForm extends Form implements CommandListener {
    /**
     * File-selection boundaries in ascending order. The position of the first entry greater than a
     * number's 7-digit prefix is the data file number, so the lookup depends on this ascending
     * order.
     */
    int[] phonePrefixes = new int[] { 1300267, 1300528, 1300738, 1300920,
            1301082, 1301304, 1301511, 1301731, 1301955, 1302175, 1302494,
            1302757, 1302964, 1303241, 1303440, 1303645, 1303854, 1304092,
            1304399, 1304595, 1304857, 1305439, 1305720, 1306213, 1306550,
            1306890, 1307203, 1307640, 1308151, 1308347, 1308502, 1308659,
            1308803, 1309120, 1309390, 1309556, 1309700, 1309830, 1310021,
            1310194, 1310390, 1310560, 1310795, 1311063, 1311445, 1311642,
            1311791, 1311996, 1312437, 1312700, 1313212, 1313392, 1313518,
            1313770, 1314159, 1314555, 1314958, 1315206, 1315423, 1315642,
            1315933, 1316349, 1316559, 1316980, 1317160, 1317454, 1317750,
            1317936, 1318148, 1318400, 1318650, 1318950, 1319195, 1319452,
            1319592, 1319807, 1320000, 1320458, 1320599, 1320825, 1320965,
            1321290, 1321555, 1321750, 1321973, 1322355, 1322519, 1322731,
            1323205, 1323476, 1323679, 1323855, 1323997, 1324635, 1330100,
            1330350, 1330477, 1330595, 1330770, 1330912, 1331279, 1331432,
            1331747, 1331946, 1332128, 1332306, 1332446, 1332619, 1332820,
            1332994, 1333270, 1333550, 1333770, 1333967, 1334212, 1334397,
            1334654, 1334915, 1335116, 1335310, 1335456, 1335635, 1335914,
            1336169, 1336449, 1336580, 1336790, 1336982, 1337313, 1337577,
            1337739, 1337878, 1338243, 1338394, 1338531, 1338698, 1338875,
            1339080, 1339413, 1339552, 1339695, 1339830, 1339955, 1343240,
            1345104, 1345817, 1346442, 1346895, 1347547, 1348451, 1348773,
            1350067, 1350330, 1350458, 1350590, 1350756, 1350883, 1351160,
            1351377, 1351520, 1351680, 1351832, 1351973, 1352816, 1353145,
            1353441, 1354067, 1354454, 1354773, 1355109, 1355565, 1355786,
            1356048, 1356550, 1356845, 1357240, 1357551, 1358010, 1358420,
            1358817, 1359284, 1359800, 1360086, 1360370, 1360491, 1360634,
            1360774, 1360916, 1361311, 1361440, 1361569, 1361724, 1361884,
            1362035, 1362340, 1362475, 1362614, 1362785, 1362937, 1363310,
            1363457, 1363730, 1363985, 1364352, 1364480, 1364632, 1364780,
            1364943, 1365342, 1365486, 1365638, 1365786, 1366100, 1366372,
            1366542, 1366778, 1367003, 1367418, 1367590, 1367829, 1368377,
            1368564, 1368856, 1369319, 1369530, 1369750, 1369967, 1370158,
            1370349, 1370472, 1370587, 1370738, 1370882, 1371213, 1372249,
            1372955, 1373540, 1374240, 1374964, 1375410, 1375987, 1376822,
            1377491, 1378048, 1378521, 1378842, 1379180, 1379756, 1380316,
            1380473, 1380641, 1380817, 1380981, 1381351, 1381722, 1382090,
            1382649, 1383350, 1383780, 1384287, 1384745, 1385040, 1385321,
            1385816, 1386166, 1386556, 1386825, 1387220, 1388030, 1388630,
            1389040, 1389474, 1389750, 1390028, 1390284, 1390415, 1390539,
            1390675, 1390814, 1390950, 1391356, 1391725, 1392168, 1392695,
            1393379, 1393690, 1394003, 1394341, 1394748, 1395000, 1395243,
            1395736, 1396110, 1396460, 1396930, 1397298, 1397960, 1398431,
            1398700, 1399138, 1399533, 1399873, 1399980 };
    TextField phoneField;

    public PhoneQueryForm() {
        super("手机号查询");
        try {
            this.buildLayout();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void commandAction(final Command c, final Displayable d) {
        if (c.getCommandType() == Command.BACK) {
            MainApp.instance.showScreen(MainApp.instance.mainMenu);
        } else if (c.getCommandType() == Command.OK) {
            // The empty check comes first so that an empty field gets its own message instead of
            // the length error.
            if (TextUtils.isEmpty(this.phoneField.getString())) {
                AlertHelper.showError("请输入要查询的手机号码！", this);
                return;
            }
            // Exactly 11 characters are required. The PHONENUMBER field takes the digits of a phone
            // number, and parseInt below reads the first 7 as a number.
            if (this.phoneField.getString().length() != 11) {
                AlertHelper.showError("手机号码长度为11个数字！", this);
                return;
            }
            final int prefix;
            try {
                // Any non-digit in the first seven characters makes parseInt throw, and it is
                // reported with the same length message.
                prefix = Integer.parseInt(this.phoneField.getString().substring(0, 7));
            } catch (final NumberFormatException e) {
                AlertHelper.showError("手机号码长度为11个数字！", this);
                return;
            }
            int fileIndex = -1;
            // Linear scan for the first boundary above the prefix. Example: prefix 1300500 passes
            // 1300267 and stops at 1300528, so fileIndex is 1. Any prefix below 1300267 gives 0.
            for (int i = 0; i < this.phonePrefixes.length; ++i) {
                if (this.phonePrefixes[i] > prefix) {
                    fileIndex = i;
                    break;
                }
            }
            // Stays -1 only when the prefix is at or above the last boundary, 1399980, so no file
            // covers it.
            if (fileIndex == -1) {
                AlertHelper.showError("无法识别当前手机号码！", this);
                return;
            }
            // The file name is the boundary index; the example above reads /data/shouji/dat/1.dat.
            final String dataString = TextUtils.readEncodedResource(this, "/data/shouji/dat/" + fileIndex + ".dat");
            final Vector rows = TextUtils.split(dataString, AppConfig.rowDelimiter);
            final Vector numbers = TextUtils.split(rows.elementAt(0).toString(),
                    AppConfig.fieldDelimiter);
            final Vector details = TextUtils.split(rows.elementAt(1).toString(),
                    AppConfig.fieldDelimiter);
            // Starts at the last index for the case where no start number exceeds the prefix.
            // Example: start numbers 1300267, 1300300, 1300400 with prefix 1300350 stop at i = 2,
            // giving 1, the 1300300 range.
            int targetIndex = numbers.size() - 1;
            // Takes the last start number that is not above the prefix. If the first entry already
            // exceeds it, the index is -1 and the number is rejected. If no entry exceeds it, the
            // last range is taken.
            for (int i = 0; i < numbers.size(); ++i) {
                final int n = Integer.parseInt(numbers.elementAt(i).toString());
                if (n > prefix) {
                    targetIndex = i - 1;
                    break;
                }
            }
            if (targetIndex < 0) {
                AlertHelper.showError("无法识别当前手机号码！", this);
                return;
            }

            final StringBuffer res = new StringBuffer();
            res.append(" 查询手机号：").append(this.phoneField.getString())
                    .append("\r\n\r\n\r\n[相关信息]\r\n")
                    .append(details.elementAt(targetIndex).toString());
            // The shared canvas is reset, laid out, given this form as its return screen and only
            // then given the text, the same sequence RegionQueryForm uses.
            MainApp.instance.resultCanvas.pageIndex = 1;
            MainApp.instance.resultCanvas.setFullScreenMode(true);
            MainApp.instance.resultCanvas.computeLayout();
            MainApp.instance.resultCanvas.setReturnScreen(this);
            MainApp.instance.resultCanvas.setText(res.toString());
            MainApp.instance.showScreen(MainApp.instance.resultCanvas);
        }
    }

    private void buildLayout() throws Exception {
        // Created with capacity 12, then capped at 11 by setMaxSize, which matches the length
        // check in commandAction.
        this.phoneField = new TextField("", "", 12, TextField.PHONENUMBER);
        this.phoneField.setLabel("请输入手机号码");
        this.phoneField.setMaxSize(11);
        this.setCommandListener(this);
        this.addCommand(new Command("返回", Command.BACK, 1));
        this.addCommand(new Command("确定", Command.OK, 1));
        this.append(this.phoneField);
    }
}
