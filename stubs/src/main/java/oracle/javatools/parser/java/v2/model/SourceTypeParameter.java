// Stand-in for the IDE's oracle.javatools.parser.java.v2.model.SourceTypeParameter, written from what the plug-in calls.
package oracle.javatools.parser.java.v2.model;

import java.util.List;

public interface SourceTypeParameter extends SourceElement, JavaTypeVariable {
    List<SourceTypeReference> getSourceBounds();
}
