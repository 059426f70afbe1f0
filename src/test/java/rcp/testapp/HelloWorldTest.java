/*
 * Starts an OSGi framework, runs the application twice, and records what it observes into one
 * shared map before any test runs. Each run gets a Watcher thread, loaded through the rcp.testapp
 * bundle, which waits for a workbench window and then inspects it on the UI thread. The first run
 * records the window, menus, About dialog and cool-bar call, then quits and stores its result
 * under "exit". The second run finds "exit" already set and restarts, and its result goes under
 * "restart". The tests only compare entries in the map.
 */
package rcp.testapp;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.junit.BeforeClass;
import org.junit.Test;

/** Runs the application twice, watched from test-classes, which "./run test" makes its fragment. */
public class HelloWorldTest {

    /**
     * Written by the test thread and by both watchers, and read by the tests.
     */
    private static final Map<String, Object> seen = new HashMap<>();

    @BeforeClass
    public static void runTheApplication() throws Exception {
        // The Watcher class is loaded through the bundle's class loader so it uses the bundle's
        // PlatformUI. Because that class differs from this file's Watcher, it is built by
        // reflection.
        var watcher = Arrays.stream(EclipseStarter.startup(new String[] {"-data", "@none"}, null)
                .getBundles()).filter(bundle -> "rcp.testapp".equals(bundle.getSymbolicName())).findFirst().get()
                .loadClass(Watcher.class.getName()).getConstructor(Map.class);
        ((Thread) watcher.newInstance(seen)).start();
        // run blocks until the application ends. A new watcher is started for each run because a
        // thread can start only once.
        seen.put("exit", EclipseStarter.run(null));
        ((Thread) watcher.newInstance(seen)).start();
        seen.put("restart", EclipseStarter.run(null));
    }

    public static class Watcher extends Thread {

        private final Map<String, Object> seen;

        public Watcher(Map<String, Object> seen) {
            this.seen = seen;
        }

        public void run() {
            // Polls every 100 ms (100000000 ns) until the workbench is running and has at least
            // one window.
            while (!PlatformUI.isWorkbenchRunning() || PlatformUI.getWorkbench().getWorkbenchWindowCount() == 0) {
                LockSupport.parkNanos(100000000);
            }
            // Hands the check to the display thread, which SWT widget calls need.
            PlatformUI.getWorkbench().getDisplay().asyncExec(this::check);
        }

        private void check() {
            var workbench = PlatformUI.getWorkbench();
            if (seen.containsKey("exit")) {
                workbench.restart();
                return;
            }
            var display = workbench.getDisplay();
            // The exit test reads this flag after the display is disposed.
            display.disposeExec(() -> seen.put("disposed", true));
            var window = (WorkbenchWindow) workbench.getWorkbenchWindows()[0];
            var menuBar = window.getMenuManager();
            var shell = window.getShell();
            try {
                // Values are joined with no separators, so the window test compares one long
                // string.
                seen.put("window", shell.getText() + shell.getSize() + window.getCoolBarVisible()
                        + window.getStatusLineVisible() + window.getActivePage().getPerspective().getId()
                        + window.getActivePage().isEditorAreaVisible());
                String menus = "";
                for (var menu : menuBar.getItems()) {
                    // Writes each top-level menu as "text(id):" followed by each action's text and
                    // ";". Items that are not actions add nothing.
                    menus += ((MenuManager) menu).getMenuText() + "(" + menu.getId() + "):";
                    for (var item : ((MenuManager) menu).getItems()) {
                        menus += item instanceof ActionContributionItem ? ((ActionContributionItem) item).getAction().getText() + ";" : "";
                    }
                }
                seen.put("menus", menus);
                // About needs an active shell; the check runs in its dialog.
                shell.forceActive();
                // Dispatches events until the queue is empty and the handler service reports a
                // Shell as activeShell.
                while (display.readAndDispatch() || !(window.getService(IHandlerService.class).getCurrentState().getVariable("activeShell") instanceof Shell)) {
                }
                // Queued before About runs, so it executes inside the dialog's event loop. It
                // records the dialog's class name and closes the dialog so run can return.
                display.asyncExec(() -> {
                    for (var open : display.getShells()) {
                        if (open.getData() instanceof Dialog) {
                            seen.put("dialog", open.getData().getClass().getSimpleName());
                            open.close();
                        }
                    }
                });
                ((ActionContributionItem) menuBar.findUsingPath("about/about")).getAction().run();
                new HelloWorldWorkbenchAdvisor().fillActionBars(null, null, WorkbenchAdvisor.FILL_COOL_BAR);
                // Stored only if the fill call above returned normally.
                seen.put("coolBarOnly", "no menu");
            } finally {
                ((ActionContributionItem) menuBar.findUsingPath("file/quit")).getAction().run();
            }
        }
    }

    @Test
    public void start() {
        assertEquals("HelloWorldPoint {600, 300}truetrueorg.eclipse.ui.rcp.testapp.HelloWorldPerspectivetrue", seen.get("window"));
    }

    @Test
    public void menus() {
        assertEquals("File(file):Save &As...;E&xit;View(find):&Find/Replace...;Info(about):&About ;", seen.get("menus"));
    }

    @Test
    public void about() {
        assertEquals("AboutDialog", seen.get("dialog"));
    }

    @Test
    public void exit() {
        assertEquals(0, seen.get("exit"));
        assertEquals(true, seen.get("disposed"));
    }

    @Test
    public void restart() {
        assertEquals(23, seen.get("restart"));
    }

    @Test
    public void fillActionBarsForTheCoolBarAlone() {
        assertEquals("no menu", seen.get("coolBarOnly"));
    }
}
