/*
 * Checks an identity number typed into one text field and, if it passes, shows its region details
 * on the shared reader canvas. On OK the input passes checks in order: not empty, 15 or 18 long,
 * all digits when 15, correct check character when 18. Then its first six digits pick a data
 * resource through regionCodes. A code match in that resource fills MainApp.instance.resultCanvas
 * and switches to it, and any failure shows an error alert over this form.
 */
package com.dalberel.comm.ui;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import com.dalberel.TextUtils;

/**
 * 身份证信息查询界面
 */
public class IdCardQueryForm extends Form implements CommandListener {
	
	TextField idInput;
	/**
	 * Sorted ascending; the lookup uses the index of the first entry strictly greater than the
	 * six-digit prefix as the resource file number. Example: prefix 110101 gives index 0 and reads
	 * /data/sfz/dat/0.dat, while a prefix of 659001 or above finds no index.
	 */
	int[] regionCodes = {
			130421,130922,140624,150303,210111,211223,230100,
			230800,320211,321281,331000,341102,350500,360600,
			370284,371324,410425,411424,420702,430421,432503,
			441200,450300,452631,510125,511521,513922,530100,
			532901,542332,610600,622126,632621,652901,659001
	};
	
	public IdCardQueryForm() {
		super("请输入身份证号码");
		try {
			buildForm();
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	public void commandAction(Command c, Displayable d) {
		if(c.getCommandType() == Command.BACK) {
			MainApp.instance.showScreen(MainApp.instance.mainMenu);
			return;
		}
		
		if(c.getCommandType() == Command.OK) {
			if(TextUtils.isEmpty(this.idInput.getString())) {
				AlertHelper.showError("请输入身份证号码！", this);
				return;
			}
			
			if(this.idInput.getString().length() != 15 && this.idInput.getString().length() != 18) {
				AlertHelper.showError("不正确的身份号码，为15位或者18位长度！", this);
				return;
			}
			
			if(this.idInput.getString().length() == 15) {
				try {
					Long.parseLong(this.idInput.getString());
				}catch(Exception ex) {
					AlertHelper.showError("不正确的身份号码，15位身份证全为数字！", this);
					return;
				}
			}else {
				// The entered character is lower-cased before the comparison, so an upper-case X
				// matches the x that computeCheckDigit returns.
				String checkDigit = String.valueOf(this.idInput.getString().charAt(17));
				String checkResult;
				try {
					// A non-digit among the first 17 characters makes Integer.valueOf throw inside
					// computeCheckDigit, and that is reported here as an invalid number.
					checkResult = computeCheckDigit(this.idInput.getString().substring(0, 17));
				}catch(Exception ex) {
					AlertHelper.showError("当前身份证号码校验错误，不是合法的身份证号码！", this);
					return;
				}
				System.out.println(checkDigit);
				System.out.println(checkResult);
				if(!checkDigit.toLowerCase().equals(checkResult)) {
					AlertHelper.showError("当前身份证号码校验错误，不是合法的身份证号码！", this);
					return;
				}
			}
			
			int codeIndex = -1;
			int code = -1;
			
			try {
				code = Integer.parseInt(this.idInput.getString().substring(0, 6));
				
			}catch(Exception ex) {
				AlertHelper.showError("不正确的身份号码！", this);
				return;
			}
			
			for(int i = 0; i < regionCodes.length; i++) {
				if(regionCodes[i] > code) {
					codeIndex = i;
					break;
				}
			}
			
			if(codeIndex == -1) {
				AlertHelper.showError("无法识别当前身份证号码！", this);
				return;
			}
			
			String dataString = TextUtils.readEncodedResource(this, "/data/sfz/dat/"+codeIndex+".dat");
			
			Vector idRows  = TextUtils.split(dataString, AppConfig.rowDelimiter);
			
			// Row 0 holds codes and row 1 holds details at the same positions, so the index of the
			// matching code selects the detail text.
			Vector codes = TextUtils.split(idRows.elementAt(0).toString(), AppConfig.fieldDelimiter);
			Vector details = TextUtils.split(idRows.elementAt(1).toString(), AppConfig.fieldDelimiter);
			
			for(int i = 0; i < codes.size(); i++) {
				if(codes.elementAt(i).toString().equals(Integer.toString(code))) {
					StringBuffer buffer = new StringBuffer();
					buffer.append(" 查询身份证号码：").append(this.idInput.getString())
						  .append("\r\n\r\n\r\n")
						  .append("[相关信息]\r\n")
						  .append(details.elementAt(i).toString());
					// Full-screen mode is set before computeLayout because layout reads the canvas
					// size, and layout comes before setText because pagination uses its chars per
					// line and lines per page.
					MainApp.instance.resultCanvas.pageIndex = 1;
					MainApp.instance.resultCanvas.setFullScreenMode(true);
					MainApp.instance.resultCanvas.computeLayout();
					MainApp.instance.resultCanvas.setReturnScreen(this);
					MainApp.instance.resultCanvas.setText(buffer.toString());
					MainApp.instance.showScreen(MainApp.instance.resultCanvas);
					dataString = null;
					idRows = null;
					return;
				}
			}
			AlertHelper.showError("无法识别当前身份证号码！", this); 
			return;	
		}
	}
	
	/**
	 * 根据输入的17位身份证号码得到校验位
	 * @param pre_code 身份证号码前17位
	 * @return 校验位
	 */
	private static String computeCheckDigit(String pre_code) {
		String verify_char = "";
		int remainder = 0;
		int verify_sum = 0;
		// i runs from 18 down to 2, so charAt(18 - i) walks the 17 characters first to last, each
		// weighted by TextUtils.power(2, i-1) % 11.
		for(int i = 18; i > 1; i--) {
			verify_sum += TextUtils.power(2, i-1) % 11 * Integer.valueOf(""+pre_code.charAt(18 - i)).intValue();
		}
		
		remainder = verify_sum % 11;
		// Remainder 0 gives 1, 1 gives 0, 2 gives x, and 3 to 10 give 12 minus the remainder, e.g.
		// 3 gives 9 and 10 gives 2.
		switch(remainder) {
			case 0:
				verify_char = "1";
				break;
			case 1:
				verify_char = "0";
				break;
			case 2:
				verify_char = "x";
				break;
			default:
				verify_char = (12 - remainder) + "";
		}
		return verify_char;
	}

	private void buildForm() throws Exception {
		
        this.idInput = new TextField("", "", 30, TextField.ANY);
        this.setTitle("身份证查询");
        this.idInput.setLabel("请输入身份证号码");
        this.idInput.setMaxSize(18);
        this.setCommandListener(this);
        this.addCommand(new Command("返回", Command.BACK, 1));		
        this.addCommand(new Command("确定", Command.OK, 1));
        this.append(this.idInput);
	}

}
