/*
 * Delays migration setup until every add-in has loaded: initialize only subscribes to IDE events.
 * addinsLoaded then maps the oxd_java suffix to java_diagram and registers the Java shape
 * recognizer.
 */
package oracle.jdeveloper.javamodeler.bmmigrate;

import oracle.ide.Addin;
import oracle.ide.Ide;
import oracle.ide.IdeEvent;
import oracle.ide.IdeListener;
import oracle.modeler.bmmigrate.dif.MigrateToDIF;

public class BMMigrateAddin implements Addin,IdeListener{

    public void initialize() {
        Ide.addIdeListener(this); 
    }

	public void addinsLoaded(IdeEvent e) {
        MigrateToDIF.registerFileSuffixMapping("oxd_java","java_diagram");
        MigrateToDIF.registerShapeRecognizer(new JavaShapeRecognizer());
    }

	public void mainWindowClosing(IdeEvent e) {
	}

	public void mainWindowOpened(IdeEvent e) {
	}
}
