// Stand-in for the IDE's oracle.javatools.parser.java.v2.model.SourceElement, written from what the plug-in calls.
package oracle.javatools.parser.java.v2.model;

public interface SourceElement extends JavaElement {
    SourceFile getOwningSourceFile();

    SourceElement getParent();

    int getStartOffset();

    SourceElement cloneSelf(SourceFile file);

    void addSelf(SourceElement parent);

    void addSelfBefore(SourceElement sibling);

    void addSelfAfter(SourceElement sibling);

    void replaceSelf(SourceElement replacement);

    void removeSelf();

    void reformatSelf(int flags);
}
