// Stand-in for the IDE's oracle.javatools.parser.java.v2.model.SourceMethod, written from what the plug-in calls.
package oracle.javatools.parser.java.v2.model;

import java.util.List;

public interface SourceMethod extends SourceMember, SourceHasName, JavaMethod {
    JavaHasName getNameElement();

    SourceTypeReference getSourceReturnType();

    List<SourceTypeReference> getSourceExceptions();

    SourceBlock getBlock();

    void setBlock(SourceBlock block);
}
