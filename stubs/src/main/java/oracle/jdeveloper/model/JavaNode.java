// Stand-in for the IDE's oracle.jdeveloper.model.JavaNode, written from what the plug-in calls.
package oracle.jdeveloper.model;

import java.net.URL;

import oracle.ide.model.Node;

public class JavaNode extends Node {
    public JavaNode(URL url) {
        super(url);
    }
}
