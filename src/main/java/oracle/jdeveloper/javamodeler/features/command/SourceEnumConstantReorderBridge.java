/*
 * Reorder bridge whose indexed members are the target class's enum constants, in their declared
 * order.
 */
package oracle.jdeveloper.javamodeler.features.command;

import java.util.List;

import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceElement;

public class SourceEnumConstantReorderBridge extends SourceMemberReorderBridge {

  public SourceEnumConstantReorderBridge(SourceClass targetClass) {
    super(targetClass);
  }

  @Override
  public SourceElement getMemberAt(int indice) {

    List constants = getTargetClass().getSourceEnumConstants();

    // Any index outside the list, such as -1 or the constant count, gives null, which
    // JavaMemberReorderCommand treats as no neighbour on that side.
    if (indice >= 0 && indice < constants.size()) {
      return (SourceElement) constants.get(indice);
    } else {
      return null;
    }
  }
}
