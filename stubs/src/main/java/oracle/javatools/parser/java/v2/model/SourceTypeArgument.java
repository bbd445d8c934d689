// Stand-in for the IDE's oracle.javatools.parser.java.v2.model.SourceTypeArgument, written from what the plug-in calls.
package oracle.javatools.parser.java.v2.model;

public interface SourceTypeArgument extends SourceElement {
    int getBound();

    SourceTypeReference getSourceType();
}
