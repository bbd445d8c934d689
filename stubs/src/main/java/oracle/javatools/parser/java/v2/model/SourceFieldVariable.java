// Stand-in for the IDE's oracle.javatools.parser.java.v2.model.SourceFieldVariable, written from what the plug-in calls.
package oracle.javatools.parser.java.v2.model;

import oracle.javatools.parser.java.v2.model.expression.SourceExpression;

public interface SourceFieldVariable extends SourceMemberVariable, JavaField {
    SourceClass getEnclosingClass();

    SourceFieldDeclaration getOwningDeclaration();

    SourceExpression getInitializer();

    void setInitializer(SourceExpression initializer);

    void separateSelf();
}
