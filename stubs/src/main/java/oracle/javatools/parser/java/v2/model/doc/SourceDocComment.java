// Stand-in for the IDE's oracle.javatools.parser.java.v2.model.doc.SourceDocComment, written from what the plug-in calls.
package oracle.javatools.parser.java.v2.model.doc;

import java.util.Collection;
import java.util.List;

import oracle.javatools.parser.java.v2.model.SourceElement;

public interface SourceDocComment extends SourceElement {
    List<SourceDocBlockTag> getBlockTags();

    Collection<SourceDocTag> findTags(String name);
}
