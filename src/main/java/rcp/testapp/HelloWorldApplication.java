/*
 * Starts an Eclipse RCP workbench. run creates the advisor and the SWT display, hands both to
 * PlatformUI to run the event loop until the workbench closes, then turns the workbench's return
 * code into a platform exit code.
 */
package rcp.testapp;

import org.eclipse.core.runtime.IPlatformRunnable;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.WorkbenchAdvisor;

public class HelloWorldApplication implements IPlatformRunnable{
								 
	/**
	 * アプリケーションを起動する
	 */
	public Object run(Object args) {
							  
		// WorkbenchAdvisorを生成する
		WorkbenchAdvisor advisor = new HelloWorldWorkbenchAdvisor();
		
		// Eclipseプラットフォームで必要となるSWTのディスプレイを生成する
		Display display = PlatformUI.createDisplay();
		
		// The finally block disposes the display even if createAndRunWorkbench throws.
		try{
		    // ディスプレイ、アドバイザーからワークベンチを生成し
		    // メッセージループを開始する
			int returnCode = PlatformUI.createAndRunWorkbench(display, advisor);
			
			// 再起動指定の場合は、それに応じた値を返す
			if (returnCode == PlatformUI.RETURN_RESTART){
				// Only RETURN_RESTART maps to EXIT_RESTART; every other return code falls through
				// to EXIT_OK.
				return IPlatformRunnable.EXIT_RESTART;
			}
			 
			// 再起動不要の場合は、ExitOKとともに終了する
			return IPlatformRunnable.EXIT_OK;
		} finally{
			
			// 最後にSWTディスプレイを破棄して終了する
			display.dispose();
		}
	}
  }
