/*
 * Exposes a class's source methods by position, so the inherited self-removal and insertion
 * operations can move them.
 */
package oracle.jdeveloper.javamodeler.features.command;

import java.util.List;

import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceElement;

/**
 * Bridge class <code>SourceMethodReorderBridge</code> provides the methods
 * to reorder/relocate methods for a target <code>SourceClass</code>.
 *
 */
public class SourceMethodReorderBridge extends SourceMemberReorderBridge
{
  public SourceMethodReorderBridge(SourceClass targetClass)
  {
    super(targetClass);
  }

  public SourceElement getMemberAt(int indice)
  {
    List methods = getTargetClass().getSourceMethods();
    // An index below zero or at or beyond the method count yields null; with three methods, only
    // indices 0 to 2 return one.
    if (indice >= 0 && indice < methods.size())
      return (SourceElement)methods.get(indice);
    return null;
  }
}
