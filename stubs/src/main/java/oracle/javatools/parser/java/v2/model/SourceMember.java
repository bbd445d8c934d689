// Stand-in for the IDE's oracle.javatools.parser.java.v2.model.SourceMember, written from what the plug-in calls.
package oracle.javatools.parser.java.v2.model;

import java.util.List;

import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;

public interface SourceMember extends SourceElement {
    int getModifiers();

    void addModifiers(int modifiers);

    SourceDocComment getDocComment();

    void setDocComment(SourceDocComment comment);

    List<SourceAnnotation> getSourceAnnotations();
}
