/*
 * Supplies the starting layout for the perspective: the editor area is shown and no views are
 * added.
 */
package rcp.testapp;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class HelloWorldPerspective implements IPerspectiveFactory {
    
    public void createInitialLayout(final IPageLayout layout) {
        
        layout.setEditorAreaVisible(true);
    }

}
