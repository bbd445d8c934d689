// Stand-in for the IDE's oracle.javatools.parser.java.v2.model.SourceClass, written from what the plug-in calls.
package oracle.javatools.parser.java.v2.model;

import java.util.Collection;
import java.util.List;

public interface SourceClass extends SourceMember, SourceHasName, JavaClass {
    SourceTypeReference getSourceSuperclass();

    void setSourceSuperclass(SourceTypeReference superclass);

    List<SourceTypeReference> getSourceInterfaces();

    List<SourceFieldDeclaration> getSourceFieldDeclarations();

    Collection<SourceFieldVariable> getSourceFieldVariables();

    SourceFieldVariable getSourceFieldVariable(String name);

    List<SourceEnumConstant> getSourceEnumConstants();

    List<SourceMethod> getSourceMethods();
}
