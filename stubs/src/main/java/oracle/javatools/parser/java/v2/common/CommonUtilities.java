// Stand-in for the IDE's oracle.javatools.parser.java.v2.common.CommonUtilities, written from what the plug-in calls.
package oracle.javatools.parser.java.v2.common;

import java.util.ArrayList;
import java.util.List;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaMember;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.jdeveloper.java.JavaManager;

public class CommonUtilities {
    public static String getUniqueIdentifier(JavaElement element) {
        if (element instanceof JavaClass c) {
            return c.getQualifiedName();
        }
        JavaMember member = (JavaMember) element;
        String id = getUniqueIdentifier(member.getOwningClass()) + '#' + member.getName();
        return member instanceof JavaMethod m ? id + '(' + parameterNames(m) + ')' : id;
    }

    public static JavaElement locateByUniqueIdentifier(String id, JavaManager manager) {
        int hash = id.indexOf('#');
        JavaClass c = manager.getClass(hash < 0 ? id : id.substring(0, hash));
        if (hash < 0 || c == null) {
            return c;
        }
        String member = id.substring(hash + 1);
        int paren = member.indexOf('(');
        if (paren < 0) {
            return c.getDeclaredField(member);
        }
        List<JavaMethod> methods = new ArrayList<>(c.getDeclaredConstructors());
        methods.addAll(c.getDeclaredMethods());
        for (JavaMethod m : methods) {
            if (m.getName().equals(member.substring(0, paren)) && member.equals(m.getName() + '(' + parameterNames(m) + ')')) {
                return m;
            }
        }
        return null;
    }

    private static String parameterNames(JavaMethod method) {
        List<String> names = new ArrayList<>();
        for (JavaType t : method.getParameterTypes()) {
            names.add(t == null ? "?" : t.getQualifiedName());
        }
        return String.join(",", names);
    }
}
