// Stand-in for the IDE's oracle.javatools.parser.java.v2.model.expression.SourceExpression, written from what the plug-in calls.
package oracle.javatools.parser.java.v2.model.expression;

import oracle.javatools.parser.java.v2.model.SourceElement;

public interface SourceExpression extends SourceElement {
}
