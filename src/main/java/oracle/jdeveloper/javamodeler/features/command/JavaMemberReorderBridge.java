package oracle.jdeveloper.javamodeler.features.command;

import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceElement;

/**
 * Bridge Object to perform reorder operations.
 */
public abstract class JavaMemberReorderBridge {
  /**
   * Set once at construction and never reassigned.
   */
  private SourceClass _tClass;

  /**
   * Default constructor
   * @param targetClass the target class to perform the reorder operations.
   */
  public JavaMemberReorderBridge(SourceClass targetClass) {
    _tClass = targetClass;
  }

  /**
   * Subclasses read and rearrange this class's members. JavaMemberReorderCommand asks getMemberAt
   * for index - 1, which is -1 for a drop at the start, so implementations must return null for
   * out-of-range indexes.
   */
  public SourceClass getTargetClass() {
    return _tClass;
  }

  /**
   * Abstract function to override to get the element at the given element
   * index
   * @param indice indice index for the element to get
   * @return element at the given indice
   */
  public abstract SourceElement getMemberAt(int indice);

  /**
   * Abstract function to override to remove the member from its owner
   * @param member source element to remove from its current owner
   */
  public abstract void removeMember(SourceElement member);

  /**
   * Abstract function to override to add the member before the given element
   * @param before source element to add members before
   */
  public abstract void addMemberBefore(SourceElement member, SourceElement before);

  /**
   * Abstract function to override to add the member after the given element
   * @param after source element to add members after
   */
  public abstract void addMemberAfter(SourceElement member, SourceElement after);
}
