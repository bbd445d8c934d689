// Stand-in for the IDE's oracle.javatools.parser.java.v2.model.SourceTypeReference, written from what the plug-in calls.
package oracle.javatools.parser.java.v2.model;

import java.util.List;

public interface SourceTypeReference extends SourceHasName {
    int getArrayDimension();

    JavaType getResolvedType();

    UnresolvedType getUnresolvedType();

    List<SourceTypeArgument> getTypeArguments();
}
