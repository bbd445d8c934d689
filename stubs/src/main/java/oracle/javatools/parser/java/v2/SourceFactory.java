// Stand-in for the IDE's oracle.javatools.parser.java.v2.SourceFactory, written from what the plug-in calls.
package oracle.javatools.parser.java.v2;

import java.util.List;

import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceEnumConstant;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.SourceMember;
import oracle.javatools.parser.java.v2.model.SourcePackage;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.doc.SourceDocBlockTag;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;
import oracle.javatools.parser.java.v2.model.doc.SourceDocDescription;
import oracle.javatools.parser.java.v2.model.doc.SourceDocTagName;
import oracle.javatools.parser.java.v2.model.doc.SourceDocTextFragment;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;

public interface SourceFactory {
    SourceMember createMemberFromText(String text);

    SourceClass createClassFromText(String text);

    SourceClass createClass(int kind, String name);

    SourceBlock createBlock(String text);

    SourcePackage createPackageDeclaration(String name);

    SourceTypeReference createType(String name);

    SourceTypeReference createType(String name, int arrayDimensions);

    SourceFieldVariable createFieldVariable(int modifiers, SourceTypeReference type, String name);

    SourceFieldDeclaration createFieldDeclaration(SourceFieldVariable variable);

    SourceFieldDeclaration createFieldDeclaration(int modifiers, SourceTypeReference type, String name);

    SourceEnumConstant createEnumConstant(String name, List<SourceExpression> arguments, SourceClass body);

    SourceDocComment createDocComment();

    SourceDocTagName createDocTagName(String name);

    SourceDocTextFragment createDocTextFragment(String text);

    SourceDocDescription createDocDescription(SourceDocTextFragment fragment);

    SourceDocBlockTag createDocBlockTag(SourceDocTagName name);

    SourceDocBlockTag createDocBlockTag(SourceDocTagName name, SourceDocDescription description);
}
