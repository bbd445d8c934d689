// Stand-in for the IDE's oracle.javatools.parser.java.v2.model.SourceFile, written from what the plug-in calls.
package oracle.javatools.parser.java.v2.model;

import java.net.URL;
import java.util.List;

import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.write.SourceFileListener;
import oracle.javatools.parser.java.v2.write.SourceTransaction;

public interface SourceFile extends SourceElement, JavaFile {
    URL getURL();

    boolean isExpired();

    SourceFactory getFactory();

    List<SourceClass> getSourceClasses();

    void setSourcePackage(SourcePackage sourcePackage);

    SourceTransaction beginTransaction();

    SourceTransaction getTransaction();

    void addSourceFileListener(SourceFileListener listener);

    void removeSourceFileListener(SourceFileListener listener);
}
