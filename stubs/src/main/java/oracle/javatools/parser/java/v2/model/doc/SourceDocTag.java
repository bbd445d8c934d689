// Stand-in for the IDE's oracle.javatools.parser.java.v2.model.doc.SourceDocTag, written from what the plug-in calls.
package oracle.javatools.parser.java.v2.model.doc;

import oracle.javatools.parser.java.v2.model.SourceElement;

public interface SourceDocTag extends SourceElement {
    String getName();

    String getArgumentText();
}
