/*
 * Implements removal and insertion for member reordering by having each source element remove
 * itself, or insert itself before or after a reference element, leaving getMemberAt to subclasses.
 */
package oracle.jdeveloper.javamodeler.features.command;

import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceElement;

public abstract class SourceMemberReorderBridge extends JavaMemberReorderBridge
{
  public SourceMemberReorderBridge(SourceClass targetClass)
  {
    super(targetClass);
  }

  public void removeMember(SourceElement member)
  {
    member.removeSelf();
  }

  public void addMemberBefore(SourceElement member, SourceElement before)
  {
    member.addSelfBefore(before);
  }

  public void addMemberAfter(SourceElement member, SourceElement after)
  {
    member.addSelfAfter(after);
  }
}
