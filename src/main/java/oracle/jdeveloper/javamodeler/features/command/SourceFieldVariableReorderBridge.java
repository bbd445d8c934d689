package oracle.jdeveloper.javamodeler.features.command;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;

/**
 * Bridge class <code>SourceFieldVariableReorderBridge</code> provides the
 * interface to reorder fields for a target <code>SourceClass</code>.
 *
 * Since a <code>SourceFieldVariable</code> must exist within a
 * <code>SourceFieldDeclaration</code>, several additional checks must be
 * performed during manipulation.
 *
 * 1) A <code>SourceFieldVariable</code> may not stand alone. If its parent
 * <code>SourceFieldDeclaration</code> is not set, relocating it will
 * require the use of a new <code>SourceFieldDeclaration</code>.
 *
 * 2) When removing a <code>SourceFieldVariable</code>, the parent
 * <code>SourceFieldDeclaration</code> may need to be removed instead.
 *
 */
public class SourceFieldVariableReorderBridge extends JavaMemberReorderBridge
{
  public SourceFieldVariableReorderBridge(SourceClass targetClass)
  {
    super(targetClass);
  }

  /**
   * Walks the iterator up to position indice because the collection returned by
   * getSourceFieldVariables has no index access. Returns null for any index outside 0..size-1.
   */
  public SourceElement getMemberAt(int indice)
  {
    Collection fields = getTargetClass().getSourceFieldVariables();
    if (indice >= 0 && indice < fields.size())
    {
      Iterator fieldsIte = fields.iterator();
      SourceElement theField = null;
      // The loop runs indice + 1 times, so index 0 yields the first field and index 2 yields the
      // third.
      for (int i = 0; i <= indice; i++)
      {
        theField = (SourceElement)fieldsIte.next();
      }
      return theField;
    }
    return null;
  }

  public void removeMember(SourceElement member)
  {
    if (member instanceof SourceFieldVariable)
    {
      SourceFieldVariable sField = (SourceFieldVariable)member;

      // Target field is being removed. However, the parent
      // SourceFieldDeclaration may need to be removed instead.
      SourceFieldDeclaration decl = (SourceFieldDeclaration)sField.getParent();
      // A declaration holding only this variable is removed as a whole, so the class never keeps a
      // declaration with no variables.
      if (decl.getVariables().size() > 1)
        sField.removeSelf();
      else
        decl.removeSelf();
    }
  }

  public void addMemberBefore(SourceElement member, SourceElement before)
  {
    if (member instanceof SourceFieldVariable && before instanceof SourceFieldVariable)
    {
      SourceFieldVariable sField = (SourceFieldVariable)member;
      SourceFieldVariable sBefore = (SourceFieldVariable)before;

      // For a standalone SourceFieldVariable, a SourceFieldDeclaration
      // must be constructed.
      SourceFieldDeclaration sFieldDecl = (SourceFieldDeclaration)sField.getParent();
      if (sFieldDecl == null)
      {
        // Build the parent declaration.
        SourceFactory sFactory = getTargetClass().getOwningSourceFile().getFactory();
        sFieldDecl = sFactory.createFieldDeclaration(sField);
      }
      // A field that shares a declaration, as in "int a, b;", is split off first so that moving it
      // moves only this variable.
      if (sFieldDecl.getVariables().size() > 1)
        sField.separateSelf();

      // Separate the reference field declaration only if
      // it is comprised of more than a single variable.
      SourceFieldDeclaration sBeforeDecl = (SourceFieldDeclaration)sBefore.getParent();
      List vars = sBeforeDecl.getVariables();
      // The reference field is split off only when it is not first. When it is first, inserting
      // before its whole declaration already places the field directly before it.
      if (vars.size() > 1 && vars.get(0) != sBefore)
        sBefore.separateSelf(); // separate the field only if it isn't the first of the declaration

      // Whole declarations are positioned here, which is why both variables must first stand alone
      // in, or sit at the right edge of, their own declaration.
      sField.getParent().addSelfBefore(sBefore.getParent());
    }
  }

  public void addMemberAfter(SourceElement member, SourceElement after)
  {
    if (member instanceof SourceFieldVariable && after instanceof SourceFieldVariable)
    {
      SourceFieldVariable sField = (SourceFieldVariable)member;
      SourceFieldVariable sAfter = (SourceFieldVariable)after;

      // For a standalone SourceFieldVariable, a SourceFieldDeclaration
      // must be constructed.
      SourceFieldDeclaration sFieldDecl = (SourceFieldDeclaration)sField.getParent();
      if (sFieldDecl == null)
      {
        // Build the parent declaration.
        SourceFactory sFactory = getTargetClass().getOwningSourceFile().getFactory();
        sFieldDecl = sFactory.createFieldDeclaration(sField);
      }
      if (sFieldDecl.getVariables().size() > 1)
        sField.separateSelf();

      // Separate the reference field declaration only if
      // it is comprised of more than a single variable.
      SourceFieldDeclaration sAfterDecl = (SourceFieldDeclaration)sAfter.getParent();
      List vars = sAfterDecl.getVariables();
      // This mirrors addMemberBefore. When sAfter is last in its declaration, inserting after that
      // declaration already places the field directly after it.
      if (vars.size() > 1 && vars.get(vars.size() - 1) != sAfter)
        sAfter.separateSelf(); // separate the field only if it isn't the last of the declaration

      sField.getParent().addSelfAfter(sAfter.getParent());
    }
  }
}
