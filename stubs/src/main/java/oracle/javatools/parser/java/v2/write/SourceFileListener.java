// Stand-in for the IDE's oracle.javatools.parser.java.v2.write.SourceFileListener, written from what the plug-in calls.
package oracle.javatools.parser.java.v2.write;

import oracle.javatools.parser.java.v2.model.SourceFile;

public interface SourceFileListener {
    void changeUpdate(SourceFile file, SourceTransaction transaction);

    void expiredUpdate(SourceFile file);
}
