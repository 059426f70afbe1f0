/*
 * Configures the workbench. It names the perspective opened first, sets size, bars and title on
 * each window before it opens, and adds the File, View and Info menus when the workbench fills the
 * menu bar. fillActionBars runs the superclass first and calls fillMenuBar only when the menu-bar
 * flag is set; the private helpers each build one menu.
 */
package rcp.testapp;

import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.graphics.Point;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;

public class HelloWorldWorkbenchAdvisor extends WorkbenchAdvisor {
	
	/**
	 * 初期表示するPerspectiveのIDを返す
	 */
	public String getInitialWindowPerspectiveId() {
		// The workbench looks up the perspective by this string, so it must equal the ID the
		// perspective is registered under; the class name does not matter.
		return "org.eclipse.ui.rcp.testapp.HelloWorldPerspective";
	}
	
	/**
	 * ワークベンチウィンドウが開かれる前に呼び出される
	 * @param configurer 操作するワークベンチウィンドウ
	 */
	public void preWindowOpen(IWorkbenchWindowConfigurer configurer) {
	
	    // 親クラスのpreWindowOpenを呼び出す
		super.preWindowOpen(configurer);
		
		// 初期化サイズを設定する
		configurer.setInitialSize(new Point(600, 300));
		
		// CoolBarを表示する
		configurer.setShowCoolBar(true);
		
	    // StatusLineを表示する
		configurer.setShowStatusLine(true);
		
	    // ワークベンチウィンドウのタイトルを変更する
		configurer.setTitle("HelloWorld");
	}
	
	/**
	 * フラグで指定された領域をカスタマイズする
	 * @param window 操作するワークベンチウィンドウ
	 * @param configurer フラグで指定されたエリアを操作するIActionBarConfigurer
	 * @param flags カスタマイズするエリアをフラグで指定する
	 */
	public void fillActionBars(IWorkbenchWindow window,
			IActionBarConfigurer configurer,
			int flags) {
		
		// flags is a bit set of areas to fill; the superclass handles them first.
		super.fillActionBars(window, configurer, flags);
		
		 // メニューエリアのカスタマイズ
		if ((flags & FILL_MENU_BAR) != 0) {
			// Runs only when the FILL_MENU_BAR bit is set, so a call asking only for the cool bar
			// adds no menus.
			fillMenuBar(window, configurer);
		}
	}

	/**
	 * メニューエリアのカスタマイズ
	 * @param window メニューを適用するワークベンチウィンドウ
	 * @param configurer IActionBarConfigurer
	 */
	private void fillMenuBar(IWorkbenchWindow window, IActionBarConfigurer configurer) {
		
		// 追加する項目を作成
		IMenuManager menuBar = configurer.getMenuManager();
		// The order of these add calls fixes the menu order from left to right: File, View, Info.
		menuBar.add(createFileEntry(window));
		menuBar.add(createViewEntry(window));
		menuBar.add(createAboutEntry(window));
	}
	
	/**
	 * 「File」エントリを作成する
	 * @param window ワークベンチウィンドウ
	 * @return 「File」項目
	 */
	private MenuManager createFileEntry(IWorkbenchWindow window) {
		
		// The first argument is the visible label and the second is the menu ID that other
		// contributions use to find this menu.
		MenuManager menu = new MenuManager("File", "file");

		// ファイル先頭であることを示すマーカーを追加
		menu.add(new GroupMarker("fileStart"));

		// 数個の項目を追加する
		menu.add(new GroupMarker("additions"));
		// Each create call builds a new action bound to this window.
		menu.add(ActionFactory.SAVE_AS.create(window));
		menu.add(ActionFactory.QUIT.create(window));

		// ファイル終端であることを示すマーカーを追加
		menu.add(new GroupMarker("fileEnd"));
		return menu;
	}
	
	/**
	 * 「View」エントリを作成する
	 * @param window ワークベンチウィンドウ
	 * @return 「View」項目
	 */
	private MenuManager createViewEntry(IWorkbenchWindow window) {
		// The label is "View" but the ID is "find", so anything that looks up this menu must use
		// "find".
		MenuManager menu = new MenuManager("View", "find");
		menu.add(ActionFactory.FIND.create(window));
		return menu;
	}
	
	/**
	 * 「Info」エントリを作成する
	 * @param window ワークベンチウィンドウ
	 * @return 「Info」項目
	 */
	private MenuManager createAboutEntry(IWorkbenchWindow window) {
		MenuManager menu = new MenuManager("Info", "about");
		menu.add(ActionFactory.ABOUT.create(window));
		return menu;
	}
}
