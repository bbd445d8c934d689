// Stand-in for the IDE's oracle.jdeveloper.model.JavaSourceNode, written from what the plug-in calls.
package oracle.jdeveloper.model;

import java.io.IOException;
import java.net.URL;

import oracle.jdeveloper.java.JavaManager;

public class JavaSourceNode extends JavaNode {
    public JavaSourceNode(URL url) {
        super(url);
    }

    @Override
    public void save() throws IOException {
        JavaManager.saveSource(getURL());
        markDirty(false);
    }
}
