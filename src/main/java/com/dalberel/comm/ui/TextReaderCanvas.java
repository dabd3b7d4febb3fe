/*
 * Shows a long text one page at a time, with keys to turn pages and to toggle full-screen mode.
 * setText passes the text to a TextPaginator using charsPerLine and linesPerPage. computeLayout
 * derives those two values from the canvas size and MainApp.instance.font, so computeLayout must
 * run before setText, and both must run again whenever the screen size changes. paint draws the
 * current page in the colours named in AppConfig.instance, and Back returns to the screen that
 * setReturnScreen last stored.
 */
package com.dalberel.comm.ui;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import com.dalberel.NamedColor;
import com.dalberel.TextPaginator;
import com.dalberel.TextUtils;

/**
 * 带有分页功能的文本查看器。
 */
public class TextReaderCanvas extends Canvas implements CommandListener {
	
	Displayable returnScreen; 
	boolean fullScreen = true;
	private int lineHeight;
	private int topMargin;
	private int leftMargin;
	/**
	 * Both stay -1 until computeLayout runs.
	 */
	private int linesPerPage = -1; //每页行数
	private int charsPerLine = -1; //每行字符数
	private int canvasWidth; //画布宽度
	private int canvasHeight;
	
	boolean active = true;
	TextPaginator book = new TextPaginator();
	private String text; //当前显示的文本
	/**
	 * 1-based index of the page shown; nextPage and previousPage keep it between 1 and the page
	 * count.
	 */
	int pageIndex = 1;
	

	/**
	 * 构造方法
	 */
	public TextReaderCanvas() {
		try {
			initCommands();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		book = new TextPaginator();
	}
	
	/**
	 * 切换全屏模式
	 */
	public void toggleFullScreen() {		
		if(this.fullScreen) {	
			fullScreen = false;
		}else {
			fullScreen = true;
		}
		// Switching mode changes the usable area, so layout is recomputed and the text
		// repaginated, and pageIndex is then clamped in case the new layout yields fewer pages.
		this.setFullScreenMode(fullScreen);
		this.computeLayout();
		this.setText(this.text);
		if(pageIndex > this.book.getPageCount()) {
			pageIndex = this.book.getPageCount();
		}
		this.repaint();
	}
	

	/**
	 * 处理返回命令
	 */
	public void commandAction(Command command, Displayable d) {

		if (command.getCommandType() == Command.BACK) {
			MainApp.instance.showScreen(returnScreen);
			return;
		}
		
  }
	
	public Displayable getReturnScreen() {
		return returnScreen;
	}
	
	
	public void nextPage() {
		if(pageIndex == this.book.getPageCount()) {
			return;
		}
		this.pageIndex += 1;
		this.repaint();
	}
	
	public void previousPage() {
		if(pageIndex == 1) {
			return;
		}
		this.pageIndex -= 1;
		this.repaint();
	}
	
	

	public void setText(String new_text) {
		this.text = new_text;
		book.setCharsPerLine(this.charsPerLine);
		book.setLinesPerPage(this.linesPerPage);	
		book.paginate(new_text);
		
	}
	

	/**
	 * 初始化命令，设为全屏并将自身设为返回命令的监听者
	 * @throws Exception
	 */
	private void initCommands() throws Exception {
		setCommandListener(this);
		this.setFullScreenMode(true);	
		addCommand(new Command("返回", Command.BACK, 8));
	}
	
	
	
	
	protected void keyPressed(int keyCode) {
		// FIRE, UP and DOWN all toggle full screen, while LEFT and RIGHT turn pages.
		switch(this.getGameAction(keyCode)) {
		case Canvas.FIRE:
			this.toggleFullScreen();
			break;
		case Canvas.LEFT:
			this.previousPage();
			break;
		case Canvas.RIGHT:
			this.nextPage();
			break;
		case Canvas.UP:
			this.toggleFullScreen();
			break;
		case Canvas.DOWN:
			this.toggleFullScreen();
			break;
		}
	}
	
	
	protected void paint(Graphics gc) {
		gc.setColor(NamedColor.fromName(AppConfig.instance.backgroundColor).getRgb());
		gc.fillRect(0, 0, this.canvasWidth, this.canvasHeight);
		
		gc.setColor(NamedColor.fromName(AppConfig.instance.fontColor).getRgb());
		gc.setFont(MainApp.instance.font);
		String pageTextString = this.book.getPage(pageIndex);
		// Each line is drawn lineHeight pixels below the previous one, starting at topMargin.
		Vector textLines = TextUtils.split(pageTextString, '\n');
		for(int i = 0; i < textLines.size(); i++) {
			gc.drawString(textLines.elementAt(i).toString(), this.leftMargin, this.topMargin + this.lineHeight * i, Graphics.LEFT|Graphics.TOP);
		}
		
	}
	public void setReturnScreen(Displayable return_screen) {
		this.returnScreen = return_screen;
	
	}
	
	/**
	 * 计算画布参数
	 */
	public void computeLayout() {
		canvasWidth = this.getWidth();
		canvasHeight = this.getHeight();
		// Half the width of a two-character sample serves as the width of one character. Example:
		// a 24 px sample gives 6. On a 240 x 320 canvas that gives (240-12)/6 = 38 characters per
		// line and a left margin of 240 % 6 / 2 = 0. With a 16 px font height that gives 20 lines,
		// leaving 0 px spare, so topMargin is raised to 2.
		int charWidth = MainApp.instance.font.stringWidth("测试") / 4;
		charsPerLine = (canvasWidth - 12) / charWidth;
		leftMargin = canvasWidth % charWidth / 2;
		lineHeight = MainApp.instance.font.getHeight();
		linesPerPage = canvasHeight / lineHeight;
		topMargin = (canvasHeight - linesPerPage * lineHeight) / 2;
		if(topMargin < 2) {
			topMargin = 2;
		}
	}
	
	/**
	 * Overridden so the fullScreen flag stays in step with every mode set through this method,
	 * which toggleFullScreen relies on when it flips the mode.
	 */
	public void setFullScreenMode(boolean full_screen) { 
		this.fullScreen = full_screen;
		super.setFullScreenMode(full_screen);
	
	} 

	
	
}
