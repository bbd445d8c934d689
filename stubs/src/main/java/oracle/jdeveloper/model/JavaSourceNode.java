// Stand-in for the IDE's oracle.jdeveloper.model.JavaSourceNode, written from what the plug-in calls.
package oracle.jdeveloper.model;

import java.net.URL;

public class JavaSourceNode extends JavaNode {
    public JavaSourceNode(URL url) {
        super(url);
    }
}
