// Stand-in for the IDE's oracle.jdeveloper.java.JavaManager, written from what the plug-in calls.
package oracle.jdeveloper.java;

import static com.github.javaparser.ast.Modifier.Keyword.*;

import com.github.javaparser.JavaParser;
import com.github.javaparser.ParseResult;
import com.github.javaparser.ParserConfiguration;
import com.github.javaparser.Position;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.ImportDeclaration;
import com.github.javaparser.ast.Modifier;
import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.NodeList;
import com.github.javaparser.ast.PackageDeclaration;
import com.github.javaparser.ast.body.*;
import com.github.javaparser.ast.comments.Comment;
import com.github.javaparser.ast.comments.JavadocComment;
import com.github.javaparser.ast.comments.TraditionalJavadocComment;
import com.github.javaparser.ast.expr.AnnotationExpr;
import com.github.javaparser.ast.expr.Expression;
import com.github.javaparser.ast.expr.FieldAccessExpr;
import com.github.javaparser.ast.expr.NameExpr;
import com.github.javaparser.ast.expr.SimpleName;
import com.github.javaparser.ast.nodeTypes.*;
import com.github.javaparser.ast.stmt.BlockStmt;
import com.github.javaparser.ast.type.*;
import com.github.javaparser.javadoc.Javadoc;
import com.github.javaparser.javadoc.JavadocBlockTag;
import com.github.javaparser.javadoc.description.JavadocDescription;
import com.github.javaparser.metamodel.PropertyMetaModel;
import com.github.javaparser.printer.DefaultPrettyPrinter;

import java.io.IOException;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.TypeVariable;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.lang.model.SourceVersion;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoableEdit;

import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.*;
import oracle.javatools.parser.java.v2.model.doc.*;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.write.SourceFileListener;
import oracle.javatools.parser.java.v2.write.SourceTransaction;

public class JavaManager {
    private static final Map<Project, JavaManager> MANAGERS = new HashMap<>();
    public static final JavaParser PARSER = new JavaParser(new ParserConfiguration().setLanguageLevel(ParserConfiguration.LanguageLevel.JAVA_17));
    static final Modifier.Keyword[] KW = {PUBLIC, PROTECTED, PRIVATE, ABSTRACT, STATIC, FINAL, TRANSIENT, VOLATILE, SYNCHRONIZED,
        NATIVE, STRICTFP};
    static final int[] BIT = {1, 4, 2, 1024, 8, 16, 128, 64, 32, 256, 2048};
    static final int PUB = 1, PRIV = 2, STAT = 8, FIN = 16, ABS = 1024;
    private final Path root;
    private final Map<Path, FileImpl> files = new LinkedHashMap<>();

    private JavaManager(Project project) { root = project.getURL() == null ? null : path(project.getURL()); }

    public static synchronized JavaManager getJavaManager(Project project) {
        return MANAGERS.computeIfAbsent(project, JavaManager::new);
    }

    // Writes the source model's text of a loaded file (what a JavaSourceNode saves); a file deleted from disk stays deleted.
    public static synchronized boolean saveSource(URL url) throws IOException {
        Path p = path(url);
        for (JavaManager m : MANAGERS.values()) {
            m.sync();
            FileImpl f = m.files.get(p);
            if (f != null && f.cu != null) {
                f.save();
                return true;
            }
        }
        return false;
    }

    // The refactoring's plain field rename: the names oldName inside the declaring class, and accesses ".oldName" in the
    // sources that name that class; each changed file is edited as text in a transaction and saved. Returns each file's edit.
    public Map<URL, UndoableEdit> renameFieldUses(String className, String oldName, String newName) throws IOException {
        Map<URL, UndoableEdit> edits = new LinkedHashMap<>();
        ClassImpl owner = getSourceClass(className) instanceof ClassImpl c ? c : null;
        for (FileImpl f : owner == null ? List.<FileImpl>of() : files()) {
            List<SimpleName> names = new ArrayList<>();
            f.cu().findAll(NameExpr.class, n -> owner.node.isAncestorOf(n) && n.getNameAsString().equals(oldName)).forEach(n -> names.add(n.getName()));
            f.cu().findAll(FieldAccessExpr.class, a -> a.getNameAsString().equals(oldName) && (owner.node.isAncestorOf(a)
                    || f.text.contains(owner.getName()))).forEach(a -> names.add(a.getName()));
            if (names.isEmpty()) { continue; }
            names.sort(Comparator.comparingInt((SimpleName n) -> f.off(n.getBegin().get())).reversed());
            String t = f.text;
            for (SimpleName n : names) { t = t.substring(0, f.off(n.getBegin().get())) + newName + t.substring(f.end(n)); }
            f.beginTransaction();
            f.reload(t);
            edits.put(f.getURL(), f.getTransaction().commit());
            f.save();
        }
        return edits;
    }

    public JavaClass getClass(String name) {
        sync();
        if (name == null || name.isBlank()) { return null; }
        if (name.indexOf('<') < 0 && name.indexOf('[') < 0) { return lookup(name.trim()); }
        ParseResult<Type> r = PARSER.parseType(name);
        return r.isSuccessful() && resolve(r.getResult().get(), null, null) instanceof JavaClass c ? c : null;
    }

    public SourceClass getSourceClass(String qualifiedName) {
        sync();
        return qualifiedName == null ? null : sourceClass(qualifiedName);
    }

    /**
     * Only packages that hold one of the project's source files are found, so a JDK package such
     * as java.util gives null here, while the IDE's JavaManager finds packages on the whole class
     * path.
     */
    public JavaPackage getPackage(String name) {
        for (String p : packages()) {
            if (name.isEmpty() || p.equals(name) || p.startsWith(name + ".")) { return new Pkg(this, name); }
        }
        return name.isEmpty() ? new Pkg(this, name) : null;
    }

    public JavaFile getFile(URL url) { return getSourceFile(url); }

    public SourceFile getSourceFile(URL url) {
        sync();
        Path p = path(url);
        FileImpl f = p == null ? null : files.get(p);
        if (f == null && p != null && p.toString().endsWith(".java") && Files.isRegularFile(p)) {
            files.put(p, f = new FileImpl(this, p, null));
        }
        return f;
    }

    public SourceFile createSourceFile(URL url) { return files.computeIfAbsent(path(url), p -> new FileImpl(this, p, "")); }

    // ---- project files ----

    void sync() {
        if (root == null || !Files.isDirectory(root)) { return; }
        Set<Path> seen = new HashSet<>();
        try (Stream<Path> s = Files.walk(root)) {
            s.filter(p -> p.toString().endsWith(".java") && Files.isRegularFile(p)).forEach(seen::add);
        } catch (IOException | UncheckedIOException e) {
            return;
        }
        seen.forEach(p -> files.computeIfAbsent(p, k -> new FileImpl(this, k, null)));
        // A listener told of a change may come back here: the loop runs over a copy.
        for (FileImpl f : new ArrayList<>(files.values())) {
            if (seen.contains(f.path)) {
                f.checkDisk();
            } else if (f.onDisk && !Files.exists(f.path) && files.remove(f.path, f)) {
                f.expire();
            }
        }
    }

    Collection<FileImpl> files() {
        sync();
        return new ArrayList<>(files.values());
    }

    Set<String> packages() {
        Set<String> s = new TreeSet<>();
        files().forEach(f -> s.add(f.pkg()));
        return s;
    }

    ClassImpl sourceClass(String qn) {
        for (FileImpl f : new ArrayList<>(files.values())) {
            String p = f.pkg();
            ClassImpl c = p.isEmpty() ? f.find(qn) : qn.startsWith(p + ".") ? f.find(qn.substring(p.length() + 1)) : null;
            if (c != null) { return c; }
        }
        return null;
    }

    /**
     * Looks only at primitive names, the project's own source files and the platform class loader,
     * so a class from a library or from compiled output on the project's class path gives null
     * here, unlike the IDE's JavaManager, which resolves names over that class path.
     */
    JavaClass lookup(String qn) {
        JavaClass c = RClass.prim(qn);
        c = c != null ? c : sourceClass(qn);
        return c != null ? c : RClass.forName(qn);
    }

    // ---- type resolution: ctx is the node the type is written in, f its file (null: qualified names only) ----

    JavaType resolve(Type t, Node ctx, FileImpl f) {
        if (t instanceof PrimitiveType || t instanceof VoidType) { return RClass.prim(t.asString()); }
        if (t instanceof ArrayType a) {
            JavaType c = resolve(a.getComponentType(), ctx, f);
            return c == null ? null : new ArrayT(c);
        }
        if (t instanceof WildcardType w) {
            Type b = w.getExtendedType().or(w::getSuperType).orElse(null);
            return new WildT(b == null ? 0 : w.getExtendedType().isPresent() ? 1 : 2, b == null ? null : resolve(b, ctx, f));
        }
        if (!(t instanceof ClassOrInterfaceType c)) { return null; }
        JavaType base = c.getScope().isPresent() ? scoped(c, ctx, f) : simple(c.getNameAsString(), ctx, f);
        if (!(base instanceof JType b) || c.getTypeArguments().map(NodeList::isEmpty).orElse(true)) { return base; }
        List<JavaType> args = new ArrayList<>();
        for (Type x : c.getTypeArguments().get()) {
            JavaType y = resolve(x, ctx, f);
            if (y == null) { return base; }
            args.add(y);
        }
        return new ParamT(b, args);
    }

    private JavaType scoped(ClassOrInterfaceType c, Node ctx, FileImpl f) {
        JavaClass full = lookup(c.getNameWithScope());
        if (full != null) { return full; }
        JavaType outer = resolve(c.getScope().get(), ctx, f);
        return outer != null && outer.getTypeErasure() instanceof JavaClass o ? o.getClass(c.getNameAsString()) : null;
    }

    private JavaType simple(String n, Node ctx, FileImpl f) {
        for (Node p = ctx; p != null; p = p.getParentNode().orElse(null)) {
            if (p instanceof NodeWithTypeParameters<?> w) {
                for (TypeParameter x : w.getTypeParameters()) {
                    if (x.getNameAsString().equals(n)) { return (JavaType) f.wrap(x); }
                }
            }
            if (p instanceof TypeDeclaration<?> d) {
                if (d.getNameAsString().equals(n)) { return (JavaType) f.wrap(d); }
                for (BodyDeclaration<?> b : d.getMembers()) {
                    if (b instanceof TypeDeclaration<?> m && m.getNameAsString().equals(n)) { return (JavaType) f.wrap(m); }
                }
            }
        }
        JavaClass c = f == null ? lookup(n) : f.find(n);
        if (f != null) {
            for (ImportDeclaration i : f.cu().getImports()) {
                if (c == null && !i.isStatic() && !i.isAsterisk() && i.getName().getIdentifier().equals(n)) {
                    c = lookup(i.getNameAsString());
                }
            }
            c = c != null ? c : lookup(f.pkg().isEmpty() ? n : f.pkg() + "." + n);
            for (ImportDeclaration i : f.cu().getImports()) {
                if (c == null && !i.isStatic() && i.isAsterisk()) { c = lookup(i.getNameAsString() + "." + n); }
            }
        }
        return c != null ? c : lookup("java.lang." + n);
    }

    // ---- helpers ----

    static Path path(URL url) {
        try {
            return Paths.get(url.toURI()).toAbsolutePath().normalize();
        } catch (Exception e) {
            return null;
        }
    }

    static URL url(Path p) {
        try {
            return p.toUri().toURL();
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    // The index in text of a parsed position.
    public static int offset(String text, Position p) {
        int i = 0;
        for (int l = 1; l < p.line && i >= 0; l++) {
            i = text.indexOf('\n', i);
            i = i < 0 ? -1 : i + 1;
        }
        return i < 0 ? text.length() : Math.min(i + p.column - 1, text.length());
    }

    static int idx(List<?> l, Object o) {
        for (int i = 0; i < l.size(); i++) {
            if (l.get(i) == o) { return i; }
        }
        return -1;
    }

    static int bits(Node n) {
        int b = 0;
        if (n instanceof NodeWithModifiers<?> w) {
            for (Modifier m : w.getModifiers()) {
                for (int i = 0; i < KW.length; i++) { b |= KW[i] == m.getKeyword() ? BIT[i] : 0; }
            }
        }
        return b;
    }

    static NodeList<Modifier> mods(int b) {
        NodeList<Modifier> l = new NodeList<>();
        for (int i = 0; i < KW.length; i++) {
            if ((b & BIT[i]) != 0) { l.add(new Modifier(KW[i])); }
        }
        return l;
    }

    static boolean inInterface(Node n) {
        Node p = n.getParentNode().orElse(null);
        return p instanceof ClassOrInterfaceDeclaration c && c.isInterface() || p instanceof AnnotationDeclaration;
    }

    static String pretty(Node n) { return new DefaultPrettyPrinter().print(n); }

    static UnresolvedType unresolved(Type t) {
        Type e = t.getElementType();
        return () -> e instanceof ClassOrInterfaceType c ? c.getNameWithScope() : e.asString();
    }

    static String identifier(String n) {
        if (n == null || !SourceVersion.isIdentifier(n) || SourceVersion.isKeyword(n)) {
            throw new IllegalArgumentException("Not a Java identifier: " + n);
        }
        return n;
    }

    static <A, B> List<B> map(Supplier<A[]> s, Function<? super A, ? extends B> f) {
        try {
            return Arrays.stream(s.get()).map(f).collect(Collectors.toList());
        } catch (LinkageError | RuntimeException e) {
            return new ArrayList<>();
        }
    }

    static String join(Collection<JavaType> ts, Function<JavaType, String> f) {
        return ts.stream().map(f).collect(Collectors.joining(", "));
    }

    static boolean sub(JavaType s, String target, Set<String> seen) {
        if (s == null) { return false; }
        JavaType e = s.getTypeErasure();
        String n = e.getQualifiedName();
        if (n.equals(target)) { return true; }
        if (e.isPrimitive()) { return false; }
        if (target.equals("java.lang.Object")) { return true; }
        if (!seen.add(n) || !(e instanceof JavaClass c)) { return false; }
        if (sub(c.getSuperclass(), target, seen)) { return true; }
        for (JavaType i : c.getInterfaces()) {
            if (sub(i, target, seen)) { return true; }
        }
        return false;
    }

    static JavaMethod match(Collection<JavaMethod> ms, String name, JavaType[] p) {
        int n = p == null ? 0 : p.length;
        for (JavaMethod m : ms) {
            JavaType[] q = m.getParameterTypes();
            boolean ok = m.getName().equals(name) && q.length == n;
            for (int i = 0; ok && i < n; i++) {
                ok = p[i] == null || q[i] == null
                        || p[i].getTypeErasure().getQualifiedName().equals(q[i].getTypeErasure().getQualifiedName());
            }
            if (ok) { return m; }
        }
        return null;
    }

    static boolean pair(Node a, Node b, Map<Node, Node> m) {
        if (a.getClass() != b.getClass()) { return false; }
        m.put(a, b);
        for (PropertyMetaModel p : a.getMetaModel().getAllPropertyMetaModels()) {
            if (!p.isNode() || p.getName().equals("comment")) { continue; }
            Object x = p.getValue(a), y = p.getValue(b);
            if (x instanceof NodeList<?> l && y instanceof NodeList<?> k) {
                if (l.size() != k.size()) { return false; }
                for (int i = 0; i < l.size(); i++) {
                    if (!pair(l.get(i), k.get(i), m)) { return false; }
                }
            } else if (x == null || y == null ? x != y : !pair((Node) x, (Node) y, m)) {
                return false;
            }
        }
        return true;
    }

    // ---- type model shared by source, JDK, array and parameterized classes ----

    interface NoSource extends JavaElement {
        default SourceElement getSourceElement() { return null; }
        default boolean isSourceElement() { return false; }
    }

    interface Mods extends JavaMember, NoSource {
        int flags();

        default boolean isPublic() { return (flags() & PUB) != 0; }
        default boolean isProtected() { return (flags() & 4) != 0; }
        default boolean isPrivate() { return (flags() & PRIV) != 0; }
        default boolean isPackagePrivate() { return (flags() & 7) == 0; }
        default boolean isStatic() { return (flags() & STAT) != 0; }
        default boolean isFinal() { return (flags() & FIN) != 0; }
        default boolean isAbstract() { return (flags() & ABS) != 0; }
    }

    interface JType extends JavaClass, Mods, TBase {
        default String getUnqualifiedName() {
            String q = getQualifiedName(), p = getPackageName();
            return p.isEmpty() ? q : q.substring(p.length() + 1);
        }

        default URL getURL() { return null; }
        default boolean isEnum() { return false; }
        default boolean isAnnotation() { return false; }
        default boolean isMemberClass() { return false; }
        default Collection<JavaTypeVariable> getTypeParameters() { return List.of(); }
        default Collection<JavaClass> getDeclaredClasses() { return List.of(); }
        default Collection<JavaField> getDeclaredFields() { return List.of(); }
        default Collection<JavaMethod> getDeclaredMethods() { return List.of(); }
        default Collection<JavaMethod> getDeclaredConstructors() { return List.of(); }
        default JavaClass getOwningClass() { return null; }
        default JavaType getTypeErasure() { return this; }

        default boolean isSubtypeOf(JavaType t) {
            return t != null && sub(this, t.getTypeErasure().getQualifiedName(), new HashSet<>());
        }

        default JavaClass getClass(String name) {
            for (JavaClass c : getDeclaredClasses()) {
                if (c.getName().equals(name)) { return c; }
            }
            return null;
        }

        default Collection<JavaField> getFields() {
            List<JavaField> r = new ArrayList<>(getDeclaredFields());
            List<JavaType> supers = new ArrayList<>(getInterfaces());
            supers.add(0, getSuperclass());
            for (JavaType s : supers) {
                if (s instanceof JavaClass c) { r.addAll(c.getFields()); }
            }
            return r;
        }

        default JavaField getField(String name) { return named(getFields(), name); }
        default JavaField getDeclaredField(String name) { return named(getDeclaredFields(), name); }

        default JavaMethod getDeclaredMethod(String name, JavaType[] parameterTypes) {
            return match(getDeclaredMethods(), name, parameterTypes);
        }

        default JavaMethod getDeclaredConstructor(JavaType[] parameterTypes) {
            return match(getDeclaredConstructors(), "<init>", parameterTypes);
        }
    }

    static JavaField named(Collection<JavaField> fs, String name) {
        return fs.stream().filter(f -> f.getName().equals(name)).findFirst().orElse(null);
    }

    interface TBase extends JavaType, NoSource {
        default boolean isInterface() { return false; }
        default boolean isPrimitive() { return false; }
        default boolean isSubtypeOf(JavaType t) { return getTypeErasure() != this && getTypeErasure().isSubtypeOf(t); }
        default int getArrayDimensions() { return 0; }
        default JavaType getComponentType() { return null; }
        default JavaType getBaseComponentType() { return this; }
        default boolean hasActualTypeArguments() { return false; }
        default Collection<JavaType> getActualTypeArguments() { return List.of(); }
    }

    interface TVar extends TBase, JavaTypeVariable {
        List<JavaType> bounds();

        default String getQualifiedName() { return getName(); }
        default String getUnqualifiedName() { return getName(); }

        default JavaType getTypeErasure() {
            List<JavaType> b = bounds();
            return b.isEmpty() ? RClass.of(Object.class) : b.get(0).getTypeErasure();
        }
    }

    record RClass(Class<?> c) implements JType {
        static final Map<String, Optional<JavaClass>> NAMES = new ConcurrentHashMap<>();
        static final List<Class<?>> PRIMS = List.of(int.class, long.class, short.class, byte.class, char.class,
                boolean.class, float.class, double.class, void.class);

        static RClass of(Class<?> c) { return new RClass(c); }

        static JavaClass prim(String n) {
            return PRIMS.stream().filter(k -> k.getName().equals(n)).findFirst().map(RClass::of).orElse(null);
        }

        static JavaClass forName(String qn) {
            return NAMES.computeIfAbsent(qn, k -> {
                for (String n = k;;) {
                    try {
                        return Optional.of(of(Class.forName(n, false, ClassLoader.getPlatformClassLoader())));
                    } catch (ClassNotFoundException | LinkageError | IllegalArgumentException e) {
                        int i = n.lastIndexOf('.');
                        if (i < 0) { return Optional.empty(); }
                        n = n.substring(0, i) + '$' + n.substring(i + 1);
                    }
                }
            }).orElse(null);
        }

        static JavaType jt(java.lang.reflect.Type t) {
            if (t instanceof Class<?> k) { return k.isArray() ? new ArrayT(jt(k.getComponentType())) : of(k); }
            if (t instanceof ParameterizedType p) {
                return new ParamT((JType) jt(p.getRawType()), map(p::getActualTypeArguments, RClass::jt));
            }
            if (t instanceof GenericArrayType g) { return new ArrayT(jt(g.getGenericComponentType())); }
            if (t instanceof TypeVariable<?> v) { return new RVar(v); }
            java.lang.reflect.WildcardType w = (java.lang.reflect.WildcardType) t;
            if (w.getLowerBounds().length > 0) { return new WildT(2, jt(w.getLowerBounds()[0])); }
            return w.getUpperBounds()[0] == Object.class ? new WildT(0, null) : new WildT(1, jt(w.getUpperBounds()[0]));
        }

        public String getName() { return c.getSimpleName(); }
        public String getQualifiedName() { return c.getCanonicalName() != null ? c.getCanonicalName() : c.getName(); }
        public String getPackageName() { return c.isPrimitive() ? "" : c.getPackageName(); }
        public boolean isInterface() { return c.isInterface() && !c.isAnnotation(); }
        public boolean isPrimitive() { return c.isPrimitive(); }
        public boolean isEnum() { return c.isEnum(); }
        public boolean isAnnotation() { return c.isAnnotation(); }
        public boolean isMemberClass() { return c.isMemberClass(); }
        public boolean isExported() { return java.lang.reflect.Modifier.isPublic(c.getModifiers()); }
        public JavaType getSuperclass() { return c.getGenericSuperclass() == null ? null : jt(c.getGenericSuperclass()); }
        public Collection<JavaType> getInterfaces() { return map(c::getGenericInterfaces, RClass::jt); }
        public Collection<JavaTypeVariable> getTypeParameters() { return map(c::getTypeParameters, RVar::new); }
        public Collection<JavaClass> getDeclaredClasses() { return map(c::getDeclaredClasses, RClass::of); }
        public Collection<JavaField> getDeclaredFields() { return map(c::getDeclaredFields, RField::new); }
        public Collection<JavaMethod> getDeclaredMethods() { return map(c::getDeclaredMethods, RMethod::new); }
        public Collection<JavaMethod> getDeclaredConstructors() { return map(c::getDeclaredConstructors, RMethod::new); }
        public JavaClass getOwningClass() { return c.getDeclaringClass() == null ? null : of(c.getDeclaringClass()); }
        public int flags() { return c.getModifiers(); }
    }

    record RField(Field f) implements JavaField, Mods {
        public String getName() { return f.getName(); }
        public JavaClass getOwningClass() { return RClass.of(f.getDeclaringClass()); }
        public int flags() { return f.getModifiers(); }
        public boolean isEnumConstant() { return f.isEnumConstant(); }
        public JavaType getResolvedType() { return RClass.jt(f.getGenericType()); }
        public UnresolvedType getUnresolvedType() { return () -> f.getType().getSimpleName(); }
    }

    record RMethod(Executable e) implements JavaMethod, Mods {
        public String getName() { return e instanceof Constructor ? "<init>" : e.getName(); }
        public JavaClass getOwningClass() { return RClass.of(e.getDeclaringClass()); }
        public int flags() { return e.getModifiers(); }
        public boolean isConstructor() { return e instanceof Constructor; }
        public boolean isSynthetic() { return e.isSynthetic() || e instanceof Method m && m.isBridge(); }
        public JavaType getReturnType() { return e instanceof Method m ? RClass.jt(m.getGenericReturnType()) : null; }
        public UnresolvedType getUnresolvedType() { return () -> e instanceof Method m ? m.getReturnType().getSimpleName() : ""; }

        public JavaType[] getParameterTypes() {
            return map(e::getParameters, p -> RClass.jt(p.getParameterizedType())).toArray(new JavaType[0]);
        }

        public Collection<JavaVariable> getParameters() { return map(e::getParameters, RParam::new); }
    }

    record RParam(java.lang.reflect.Parameter p) implements JavaVariable, NoSource {
        public String getName() { return p.getName(); }
        public JavaType getResolvedType() { return RClass.jt(p.getParameterizedType()); }
        public UnresolvedType getUnresolvedType() { return () -> p.getType().getSimpleName(); }
    }

    record RVar(TypeVariable<?> v) implements TVar {
        public String getName() { return v.getName(); }
        public List<JavaType> bounds() { return map(v::getBounds, RClass::jt); }
    }

    record WildT(int kind, JavaType bound) implements TBase, JavaWildcardType {
        private String text(Function<JavaType, String> f) {
            return bound == null || kind == 0 ? "?" : (kind == 1 ? "? extends " : "? super ") + f.apply(bound);
        }

        public String getName() { return text(JavaType::getName); }
        public String getQualifiedName() { return text(JavaType::getQualifiedName); }
        public String getUnqualifiedName() { return text(JavaType::getUnqualifiedName); }
        public JavaType getTypeErasure() { return kind == 1 && bound != null ? bound.getTypeErasure() : RClass.of(Object.class); }
    }

    record ArrayT(JavaType comp) implements JType {
        public String getName() { return comp.getName() + "[]"; }
        public String getQualifiedName() { return comp.getQualifiedName() + "[]"; }
        public String getUnqualifiedName() { return comp.getUnqualifiedName() + "[]"; }
        public String getPackageName() { return ""; }
        public boolean isExported() { return true; }
        public JavaType getSuperclass() { return RClass.of(Object.class); }
        public Collection<JavaType> getInterfaces() { return List.of(RClass.of(Cloneable.class), RClass.of(Serializable.class)); }
        public int flags() { return PUB | FIN; }
        public int getArrayDimensions() { return 1 + comp.getArrayDimensions(); }
        public JavaType getComponentType() { return comp; }
        public JavaType getBaseComponentType() { return comp.getBaseComponentType(); }
        public JavaType getTypeErasure() { return new ArrayT(comp.getTypeErasure()); }

        public boolean isSubtypeOf(JavaType t) {
            if (t == null) { return false; }
            if (t.getArrayDimensions() > 0) {
                JavaType c = t.getComponentType();
                return comp.getTypeErasure().equals(c.getTypeErasure())
                        || !comp.isPrimitive() && comp.isSubtypeOf(c);
            }
            return List.of("java.lang.Object", "java.lang.Cloneable", "java.io.Serializable")
                    .contains(t.getTypeErasure().getQualifiedName());
        }
    }

    record ParamT(JType base, List<JavaType> args) implements JType {
        public String getName() { return base.getName(); }
        public String getQualifiedName() { return base.getQualifiedName() + "<" + join(args, JavaType::getQualifiedName) + ">"; }

        public String getUnqualifiedName() {
            return base.getUnqualifiedName() + "<" + join(args, JavaType::getUnqualifiedName) + ">";
        }

        public String getPackageName() { return base.getPackageName(); }
        public URL getURL() { return base.getURL(); }
        public boolean isInterface() { return base.isInterface(); }
        public boolean isEnum() { return base.isEnum(); }
        public boolean isAnnotation() { return base.isAnnotation(); }
        public boolean isMemberClass() { return base.isMemberClass(); }
        public boolean isExported() { return base.isExported(); }
        public JavaType getSuperclass() { return base.getSuperclass(); }
        public Collection<JavaType> getInterfaces() { return base.getInterfaces(); }
        public Collection<JavaTypeVariable> getTypeParameters() { return base.getTypeParameters(); }
        public Collection<JavaClass> getDeclaredClasses() { return base.getDeclaredClasses(); }
        public Collection<JavaField> getDeclaredFields() { return base.getDeclaredFields(); }
        public Collection<JavaMethod> getDeclaredMethods() { return base.getDeclaredMethods(); }
        public Collection<JavaMethod> getDeclaredConstructors() { return base.getDeclaredConstructors(); }
        public JavaClass getOwningClass() { return base.getOwningClass(); }
        public int flags() { return base.flags(); }
        public SourceElement getSourceElement() { return base.getSourceElement(); }
        public JavaType getTypeErasure() { return base; }
        public boolean hasActualTypeArguments() { return true; }
        public Collection<JavaType> getActualTypeArguments() { return args; }
    }

    record Pkg(JavaManager m, String name) implements JavaPackage, NoSource {
        public String getName() { return name.substring(name.lastIndexOf('.') + 1); }
        public String getQualifiedName() { return name; }

        public JavaPackage getOwningPackage() {
            return name.isEmpty() ? null : new Pkg(m, name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : "");
        }

        public Collection<JavaPackage> getPackages() {
            Set<String> s = new TreeSet<>();
            for (String p : m.packages()) {
                if (!p.equals(name) && (name.isEmpty() || p.startsWith(name + "."))) {
                    String rest = name.isEmpty() ? p : p.substring(name.length() + 1);
                    s.add((name.isEmpty() ? "" : name + ".") + rest.split("\\.")[0]);
                }
            }
            return s.stream().map(x -> (JavaPackage) new Pkg(m, x)).collect(Collectors.toList());
        }

        public Collection<JavaClass> getDeclaredClasses() {
            List<JavaClass> r = new ArrayList<>();
            m.files().stream().filter(f -> f.pkg().equals(name)).forEach(f -> r.addAll(f.getSourceClasses()));
            return r;
        }

    }

    // ---- source elements: wrappers of JavaParser nodes, one per node and file ----

    abstract static class Base implements SourceElement {
        FileImpl file;

        Base(FileImpl file) { this.file = file; }
        public SourceFile getOwningSourceFile() { return file; }
        public SourceElement getSourceElement() { return this; }
        public boolean isSourceElement() { return true; }
        public SourceElement getParent() { return null; }
        public int getStartOffset() { return -1; }
        public SourceElement cloneSelf(SourceFile f) { throw new UnsupportedOperationException(); }
        public void addSelf(SourceElement parent) { throw new UnsupportedOperationException(); }
        public void addSelfBefore(SourceElement sibling) { throw new UnsupportedOperationException(); }
        public void addSelfAfter(SourceElement sibling) { throw new UnsupportedOperationException(); }
        public void replaceSelf(SourceElement replacement) { throw new UnsupportedOperationException(); }

        public void removeSelf() { }

        /**
         * Does nothing in this stub, so the text keeps its layout, whereas the IDE's source model
         * reformats the element's text.
         */
        public void reformatSelf(int flags) { }
    }

    static class El extends Base {
        Node node;

        El(FileImpl f, Node n) {
            super(f);
            node = n;
        }

        public SourceElement getParent() {
            for (Node p = node.getParentNode().orElse(null); p != null; p = p.getParentNode().orElse(null)) {
                El w = file.wrap(p);
                if (w != null) { return w; }
            }
            return null;
        }

        public int getStartOffset() { return file.offset(node); }
        public SourceElement cloneSelf(SourceFile f) { return ((FileImpl) f).wrap(node.clone()); }
        public void addSelf(SourceElement parent) { ((El) parent).insert(this, null, false); }
        public void addSelfBefore(SourceElement sibling) { ((El) sibling.getParent()).insert(this, (El) sibling, false); }
        public void addSelfAfter(SourceElement sibling) { ((El) sibling.getParent()).insert(this, (El) sibling, true); }

        void insert(El child, El sibling, boolean after) {
            // Only the file, a class and a field declaration override this, so adding under any
            // other element, such as a block, throws here, where the IDE's source model accepts
            // more kinds of parent.
            throw new UnsupportedOperationException("cannot add to " + node.getClass().getSimpleName());
        }

        boolean member() {
            Node p = node.getParentNode().orElse(null);
            return node instanceof BodyDeclaration && (p instanceof NodeWithMembers || p instanceof CompilationUnit);
        }

        public void replaceSelf(SourceElement replacement) {
            Node p = node.getParentNode().orElse(null);
            if (p != null) {
                boolean m = member();
                Node n = file.take((El) replacement);
                file.apply(p, m ? file.replaceText(node, n) : null, () -> node.replace(n));
            }
        }

        public void removeSelf() {
            Node p = node.getParentNode().orElse(null);
            if (p != null) { file.apply(p, member() ? file.removeText(node) : null, node::remove); }
        }
    }

    static final class Live<W> extends AbstractList<W> {
        final El owner;
        final Function<Node, NodeList<?>> list;
        final BiConsumer<Integer, El> adder;

        Live(El owner, Function<Node, NodeList<?>> list, BiConsumer<Integer, El> adder) {
            this.owner = owner;
            this.list = list;
            this.adder = adder;
        }

        @SuppressWarnings("unchecked")
        NodeList<Node> l() { return (NodeList<Node>) list.apply(owner.node); }

        @SuppressWarnings("unchecked")
        public W get(int i) { return (W) owner.file.wrap(l().get(i)); }
        public int size() { return l().size(); }
        // Walks what the list holds now, so elements may be taken out of the source while it runs.
        public Iterator<W> iterator() {
            List<W> now = new ArrayList<>();
            for (int i = 0; i < size(); i++) { now.add(get(i)); }
            return now.iterator();
        }

        public W set(int i, W w) {
            W old = get(i);
            Node n = owner.file.take((El) w);
            owner.file.apply(owner.node, null, () -> l().set(i, n));
            return old;
        }

        public void add(int i, W w) {
            if (adder != null) {
                adder.accept(i, (El) w);
                return;
            }
            Node n = owner.file.take((El) w);
            owner.file.apply(owner.node, null, () -> l().add(i, n));
        }

        public W remove(int i) {
            W old = get(i);
            ((El) old).removeSelf();
            return old;
        }

        public boolean remove(Object o) {
            int i = indexOf(o);
            if (i >= 0) { remove(i); }
            return i >= 0;
        }
    }

    abstract static class Member extends El implements SourceMember, Mods {
        Doc doc;

        Member(FileImpl f, Node n) { super(f, n); }
        public int getModifiers() { return bits(node); }

        public void addModifiers(int b) {
            int cur = getModifiers(), nb = ((b & 7) != 0 ? cur & ~7 : cur) | b;
            if (!(node instanceof NodeWithModifiers<?> w) || nb == cur) { return; }
            NodeList<Modifier> l = mods(nb);
            w.getModifiers().stream().filter(m -> !Arrays.asList(KW).contains(m.getKeyword())).forEach(m -> l.add(m.clone()));
            file.apply(node, null, () -> w.setModifiers(l));
        }

        public SourceDocComment getDocComment() {
            if (!(node.getComment().orElse(null) instanceof JavadocComment)) { return null; }
            return doc != null && doc.owner == this ? doc : (doc = new Doc(file, this, null));
        }

        public void setDocComment(SourceDocComment comment) {
            if (comment != null) {
                ((Doc) comment).attach(this);
            } else if (getDocComment() != null) {
                doc.removeSelf();
            }
        }

        public List<SourceAnnotation> getSourceAnnotations() {
            return new Live<>(this, n -> ((NodeWithAnnotations<?>) n).getAnnotations(), null);
        }

        public JavaClass getOwningClass() {
            for (Node p = node.getParentNode().orElse(null); p != null; p = p.getParentNode().orElse(null)) {
                if (p instanceof TypeDeclaration) { return (JavaClass) file.wrap(p); }
            }
            return null;
        }
    }

    static final class ClassImpl extends Member implements SourceClass, JType {
        ClassImpl(FileImpl f, Node n) { super(f, n); }
        TypeDeclaration<?> t() { return (TypeDeclaration<?>) node; }
        public String getName() { return t().getNameAsString(); }

        public String getQualifiedName() {
            JavaClass o = getOwningClass();
            String p = getPackageName();
            return o != null ? o.getQualifiedName() + "." + getName() : p.isEmpty() ? getName() : p + "." + getName();
        }

        public String getPackageName() {
            return node.findCompilationUnit().orElse(file.cu()).getPackageDeclaration().map(NodeWithName::getNameAsString).orElse("");
        }

        public URL getURL() { return file.getURL(); }
        public boolean isInterface() { return node instanceof ClassOrInterfaceDeclaration c && c.isInterface(); }
        public boolean isEnum() { return node instanceof EnumDeclaration; }
        public boolean isAnnotation() { return node instanceof AnnotationDeclaration; }
        public boolean isMemberClass() { return node.getParentNode().orElse(null) instanceof TypeDeclaration; }
        public boolean isExported() { return !isPrivate(); }
        boolean plainClass() { return node instanceof ClassOrInterfaceDeclaration c && !c.isInterface(); }

        public int flags() {
            int b = getModifiers();
            boolean nested = isMemberClass();
            b |= nested && inInterface(node) ? PUB | STAT : 0;
            b |= nested && !plainClass() ? STAT : 0;
            return b | (isInterface() || isAnnotation() ? ABS : 0);
        }

        public JavaType getSuperclass() {
            if (plainClass()) {
                SourceTypeReference s = getSourceSuperclass();
                return s != null ? s.getResolvedType() : getQualifiedName().equals("java.lang.Object") ? null : RClass.of(Object.class);
            }
            return isEnum() ? new ParamT(RClass.of(Enum.class), List.of(this))
                    : node instanceof RecordDeclaration ? RClass.of(Record.class) : null;
        }

        public Collection<JavaType> getInterfaces() {
            List<JavaType> r = new ArrayList<>();
            getSourceInterfaces().stream().map(SourceTypeReference::getResolvedType).filter(Objects::nonNull).forEach(r::add);
            if (isAnnotation()) { r.add(RClass.of(Annotation.class)); }
            return r;
        }

        public Collection<JavaTypeVariable> getTypeParameters() {
            List<JavaTypeVariable> r = new ArrayList<>();
            if (node instanceof NodeWithTypeParameters<?> w) {
                w.getTypeParameters().forEach(p -> r.add((JavaTypeVariable) file.wrap(p)));
            }
            return r;
        }

        @SuppressWarnings("unchecked")
        <T> List<T> members(Class<?> k) {
            List<T> r = new ArrayList<>();
            t().getMembers().stream().filter(k::isInstance).forEach(b -> r.add((T) file.wrap(b)));
            return r;
        }

        public Collection<JavaClass> getDeclaredClasses() { return members(TypeDeclaration.class); }

        public Collection<JavaField> getDeclaredFields() {
            List<JavaField> r = new ArrayList<>(getSourceEnumConstants());
            r.addAll(getSourceFieldVariables());
            return r;
        }

        public Collection<JavaMethod> getDeclaredMethods() { return members(MethodDeclaration.class); }
        public Collection<JavaMethod> getDeclaredConstructors() { return members(ConstructorDeclaration.class); }

        public SourceTypeReference getSourceSuperclass() {
            return plainClass() && ((ClassOrInterfaceDeclaration) node).getExtendedTypes().isNonEmpty()
                    ? (SourceTypeReference) file.wrap(((ClassOrInterfaceDeclaration) node).getExtendedTypes(0)) : null;
        }

        public void setSourceSuperclass(SourceTypeReference superclass) {
            if (!plainClass()) { return; }
            Node n = superclass == null ? null : file.take((El) superclass);
            NodeList<ClassOrInterfaceType> l = ((ClassOrInterfaceDeclaration) node).getExtendedTypes();
            file.apply(node, null, () -> {
                if (n == null) {
                    l.clear();
                } else if (l.isEmpty()) {
                    l.add((ClassOrInterfaceType) n);
                } else {
                    l.set(0, (ClassOrInterfaceType) n);
                }
            });
        }

        public List<SourceTypeReference> getSourceInterfaces() {
            return new Live<>(this, n -> n instanceof ClassOrInterfaceDeclaration c && c.isInterface() ? c.getExtendedTypes()
                    : n instanceof NodeWithImplements<?> w ? w.getImplementedTypes() : new NodeList<>(), null);
        }

        public List<SourceFieldDeclaration> getSourceFieldDeclarations() { return members(FieldDeclaration.class); }

        public Collection<SourceFieldVariable> getSourceFieldVariables() {
            List<SourceFieldVariable> r = new ArrayList<>();
            getSourceFieldDeclarations().forEach(d -> r.addAll(d.getVariables()));
            return r;
        }

        public SourceFieldVariable getSourceFieldVariable(String name) {
            return getSourceFieldVariables().stream().filter(v -> v.getName().equals(name)).findFirst().orElse(null);
        }

        public List<SourceEnumConstant> getSourceEnumConstants() {
            return new Live<>(this, n -> n instanceof EnumDeclaration e ? e.getEntries() : new NodeList<>(), (i, w) -> {
                NodeList<EnumConstantDeclaration> es = ((EnumDeclaration) node).getEntries();
                insert(w, i < es.size() ? file.wrap(es.get(i)) : null, false);
            });
        }

        public List<SourceMethod> getSourceMethods() { return members(CallableDeclaration.class); }

        void insert(El c, El sib, boolean after) {
            El s = sib instanceof FieldVarImpl v ? v.decl() : sib;
            Node n = file.take(c instanceof FieldVarImpl v ? v.holder() : c);
            TypeDeclaration<?> t = t();
            if (n instanceof EnumConstantDeclaration e && t instanceof EnumDeclaration d) {
                int k = s == null ? -1 : idx(d.getEntries(), s.node), i = k < 0 ? d.getEntries().size() : k + (after ? 1 : 0);
                file.apply(t, file.entryText(d, i, e), () -> d.getEntries().add(i, e));
                return;
            }
            NodeList<BodyDeclaration<?>> ms = t.getMembers();
            int k = s == null ? -1 : idx(ms, s.node), i = k >= 0 ? k + (after ? 1 : 0) : ms.size();
            if (k < 0 && n instanceof FieldDeclaration) {
                i = 0;
                for (int j = 0; j < ms.size(); j++) { i = ms.get(j) instanceof FieldDeclaration ? j + 1 : i; }
            }
            int at = i;
            file.apply(t, file.insertText(t, ms, at, n), () -> ms.add(at, (BodyDeclaration<?>) n));
        }
    }

    static final class MethodImpl extends Member implements SourceMethod {
        MethodImpl(FileImpl f, Node n) { super(f, n); }
        CallableDeclaration<?> c() { return (CallableDeclaration<?>) node; }
        public String getName() { return isConstructor() ? "<init>" : c().getNameAsString(); }
        public JavaHasName getNameElement() { return () -> c().getNameAsString(); }
        public boolean isConstructor() { return node instanceof ConstructorDeclaration; }
        public boolean isSynthetic() { return false; }

        public int flags() {
            int b = getModifiers();
            boolean body = node instanceof ConstructorDeclaration || ((MethodDeclaration) node).getBody().isPresent();
            if (inInterface(node)) {
                b |= (b & PRIV) == 0 ? PUB : 0;
                b |= !body && (b & STAT) == 0 ? ABS : 0;
            }
            return b;
        }

        public JavaType getReturnType() { return node instanceof MethodDeclaration m ? file.resolve(m.getType()) : null; }
        public UnresolvedType getUnresolvedType() { return node instanceof MethodDeclaration m ? unresolved(m.getType()) : null; }

        public JavaType[] getParameterTypes() {
            return getParameters().stream().map(JavaVariable::getResolvedType).toArray(JavaType[]::new);
        }

        public Collection<JavaVariable> getParameters() {
            List<JavaVariable> r = new ArrayList<>();
            c().getParameters().forEach(p -> r.add((JavaVariable) file.wrap(p)));
            return r;
        }

        public SourceTypeReference getSourceReturnType() {
            return node instanceof MethodDeclaration m ? (SourceTypeReference) file.wrap(m.getType()) : null;
        }

        public List<SourceTypeReference> getSourceExceptions() {
            return new Live<>(this, n -> ((CallableDeclaration<?>) n).getThrownExceptions(), null);
        }

        public SourceBlock getBlock() {
            Node b = node instanceof MethodDeclaration m ? m.getBody().orElse(null) : ((ConstructorDeclaration) node).getBody();
            return (SourceBlock) file.wrap(b);
        }

        public void setBlock(SourceBlock block) {
            Node n = block == null ? null : file.take((El) block);
            file.apply(node, null, () -> {
                if (node instanceof MethodDeclaration m) {
                    if (n == null) {
                        m.removeBody();
                    } else {
                        m.setBody((BlockStmt) n);
                    }
                } else if (n != null) {
                    ((ConstructorDeclaration) node).setBody((BlockStmt) n);
                }
            });
        }
    }

    static final class ParamImpl extends El implements JavaVariable {
        ParamImpl(FileImpl f, Node n) { super(f, n); }
        public String getName() { return ((Parameter) node).getNameAsString(); }

        public JavaType getResolvedType() {
            JavaType t = file.resolve(((Parameter) node).getType());
            return t != null && ((Parameter) node).isVarArgs() ? new ArrayT(t) : t;
        }

        public UnresolvedType getUnresolvedType() { return unresolved(((Parameter) node).getType()); }
    }

    static final class FieldDeclImpl extends Member implements SourceFieldDeclaration {
        FieldDeclImpl(FileImpl f, Node n) { super(f, n); }
        public String getName() { return ((FieldDeclaration) node).getVariable(0).getNameAsString(); }

        public List<SourceFieldVariable> getVariables() {
            return new Live<>(this, n -> ((FieldDeclaration) n).getVariables(), null);
        }

        public int flags() { return getModifiers() | (inInterface(node) ? PUB | STAT | FIN : 0); }
        void insert(El c, El sib, boolean after) { ((El) getParent()).insert(c, this, after); }
    }

    static final class FieldVarImpl extends El implements SourceFieldVariable, Mods {
        FieldVarImpl(FileImpl f, Node n) { super(f, n); }
        VariableDeclarator v() { return (VariableDeclarator) node; }

        FieldDeclImpl decl() {
            return node.getParentNode().orElse(null) instanceof FieldDeclaration d ? (FieldDeclImpl) file.wrap(d) : null;
        }

        FieldDeclImpl holder() {
            if (((FieldDeclaration) decl().node).getVariables().size() > 1) { removeSelf(); }
            return decl();
        }

        public String getName() { return v().getNameAsString(); }
        public JavaType getResolvedType() { return file.resolve(v().getType()); }
        public UnresolvedType getUnresolvedType() { return unresolved(v().getType()); }
        public JavaClass getOwningClass() { return decl() == null ? null : decl().getOwningClass(); }
        public SourceClass getEnclosingClass() { return (SourceClass) getOwningClass(); }
        public SourceFieldDeclaration getOwningDeclaration() { return decl(); }
        public SourceExpression getInitializer() { return (SourceExpression) file.wrap(v().getInitializer().orElse(null)); }

        public void setInitializer(SourceExpression initializer) {
            Node x = initializer == null ? null : file.take((El) initializer);
            file.apply(node, null, () -> {
                if (x == null) {
                    v().removeInitializer();
                } else {
                    v().setInitializer((Expression) x);
                }
            });
        }

        public boolean isEnumConstant() { return false; }
        public int flags() { return decl() == null ? 0 : decl().flags(); }
        public int getModifiers() { return decl() == null ? 0 : decl().getModifiers(); }
        public void addModifiers(int m) { decl().addModifiers(m); }
        public SourceDocComment getDocComment() { return decl() == null ? null : decl().getDocComment(); }
        public void setDocComment(SourceDocComment comment) { decl().setDocComment(comment); }
        public List<SourceAnnotation> getSourceAnnotations() { return decl().getSourceAnnotations(); }
        public SourceElement getParent() { return decl(); }

        public void removeSelf() {
            FieldDeclImpl d = decl();
            if (d == null) { return; }
            FieldDeclaration fd = (FieldDeclaration) d.node;
            if (fd.getVariables().size() == 1) {
                d.removeSelf();
            } else {
                file.apply(fd, null, () -> {
                    node.remove();
                    new FieldDeclaration(mods(d.getModifiers()), v());
                });
            }
        }

        public SourceElement cloneSelf(SourceFile f) {
            FieldDeclaration c = new FieldDeclaration(mods(getModifiers()), v().clone());
            decl().node.getComment().ifPresent(x -> c.setComment(x.clone()));
            return ((FileImpl) f).wrap(c.getVariable(0));
        }

        public void separateSelf() {
            FieldDeclImpl d = decl();
            NodeList<VariableDeclarator> vs = d == null ? new NodeList<>() : ((FieldDeclaration) d.node).getVariables();
            int k = idx(vs, node);
            if (vs.size() < 2 || k < 0) { return; }
            List<VariableDeclarator> before = new ArrayList<>(vs.subList(0, k)), after = new ArrayList<>(vs.subList(k + 1, vs.size()));
            file.apply(d.node, null, () -> {
                before.forEach(Node::remove);
                after.forEach(Node::remove);
            });
            El cls = (El) d.getParent();
            for (List<VariableDeclarator> part : List.of(before, after)) {
                if (!part.isEmpty()) {
                    FieldDeclaration n = new FieldDeclaration(mods(d.getModifiers()), new NodeList<>(part));
                    ((FieldDeclaration) d.node).getAnnotations().forEach(a -> n.addAnnotation(a.clone()));
                    if (cls != null) { cls.insert(file.wrap(n), d, part == after); }
                }
            }
        }
    }

    static final class EnumConstImpl extends Member implements SourceEnumConstant {
        EnumConstImpl(FileImpl f, Node n) { super(f, n); }
        public String getName() { return ((EnumConstantDeclaration) node).getNameAsString(); }

        public void setName(String name) {
            identifier(name);
            file.apply(node, null, () -> ((EnumConstantDeclaration) node).setName(name));
        }

        public JavaType getResolvedType() { return getOwningClass(); }
        public UnresolvedType getUnresolvedType() { return () -> getOwningClass() == null ? "" : getOwningClass().getName(); }
        public boolean isEnumConstant() { return true; }
        public int flags() { return PUB | STAT | FIN; }
    }

    static final class TypeRefImpl extends El implements SourceTypeReference {
        TypeRefImpl(FileImpl f, Node n) { super(f, n); }
        Type ty() { return (Type) node; }

        public String getName() {
            Type e = ty().getElementType();
            return e instanceof ClassOrInterfaceType c ? c.getNameAsString() : e.asString();
        }

        public int getArrayDimension() { return ty().getArrayLevel(); }
        public JavaType getResolvedType() { return file.resolve(ty()); }
        public UnresolvedType getUnresolvedType() { return unresolved(ty()); }

        public List<SourceTypeArgument> getTypeArguments() {
            List<SourceTypeArgument> r = new ArrayList<>();
            if (ty().getElementType() instanceof ClassOrInterfaceType c) {
                c.getTypeArguments().ifPresent(l -> l.forEach(a -> r.add(new TypeArgImpl(file, a))));
            }
            return r;
        }
    }

    static final class TypeArgImpl extends El implements SourceTypeArgument {
        TypeArgImpl(FileImpl f, Node n) { super(f, n); }

        public int getBound() {
            return node instanceof WildcardType w ? w.getExtendedType().isPresent() ? 1 : w.getSuperType().isPresent() ? 2 : 0 : 0;
        }

        public SourceTypeReference getSourceType() {
            Node b = node instanceof WildcardType w ? w.getExtendedType().or(w::getSuperType).map(Node.class::cast).orElse(w) : node;
            return (SourceTypeReference) file.wrap(b);
        }
    }

    static final class TypeParamImpl extends El implements SourceTypeParameter, TVar {
        TypeParamImpl(FileImpl f, Node n) { super(f, n); }
        public String getName() { return ((TypeParameter) node).getNameAsString(); }

        public List<SourceTypeReference> getSourceBounds() {
            List<SourceTypeReference> r = new ArrayList<>();
            ((TypeParameter) node).getTypeBound().forEach(b -> r.add((SourceTypeReference) file.wrap(b)));
            return r;
        }

        public List<JavaType> bounds() {
            return getSourceBounds().stream().map(SourceTypeReference::getResolvedType).filter(Objects::nonNull)
                    .collect(Collectors.toList());
        }
    }

    static final class AnnotationImpl extends El implements SourceAnnotation {
        AnnotationImpl(FileImpl f, Node n) { super(f, n); }
    }

    static final class BlockImpl extends El implements SourceBlock {
        BlockImpl(FileImpl f, Node n) { super(f, n); }
    }

    static final class ExprImpl extends El implements SourceExpression {
        ExprImpl(FileImpl f, Node n) { super(f, n); }
    }

    static final class PkgDeclImpl extends El implements SourcePackage {
        PkgDeclImpl(FileImpl f, Node n) { super(f, n); }
    }

    // ---- doc comments: a view on the owner's javadoc, or a detached model until set on a member ----

    static final class Doc extends Base implements SourceDocComment {
        Member owner;
        Javadoc local;

        Doc(FileImpl f, Member owner, Javadoc local) {
            super(f);
            this.owner = owner;
            this.local = local;
        }

        Javadoc model() {
            return owner == null ? local
                    : ((NodeWithJavadoc<?>) owner.node).getJavadoc().orElseGet(() -> new Javadoc(JavadocDescription.parseText("")));
        }

        void store(Javadoc j) {
            if (owner == null) {
                local = j;
                return;
            }
            Node n = owner.node;
            String ind = file.inCu(n) ? file.indentAt(file.lineStart(file.offset(n))) : "    ";
            StringBuilder s = new StringBuilder();
            List<String> lines = new ArrayList<>(j.getDescription().toText().strip().lines().collect(Collectors.toList()));
            j.getBlockTags().forEach(t -> lines.addAll(t.toText().strip().lines().collect(Collectors.toList())));
            lines.removeIf(String::isBlank);
            lines.forEach(l -> s.append('\n').append(ind).append(" * ").append(l.strip()));
            String text = s.append('\n').append(ind).append(' ').toString();
            file.comment(n, new TraditionalJavadocComment(text));
        }

        void attach(Member m) {
            Javadoc j = model();
            if (owner != null && owner != m) { removeSelf(); }
            if (m.doc != null && m.doc != this && m.doc.owner == m) {
                m.doc.local = m.doc.model();
                m.doc.owner = null;
            }
            owner = m;
            m.doc = this;
            store(j);
        }

        public List<SourceDocBlockTag> getBlockTags() {
            return new AbstractList<>() {
                public SourceDocBlockTag get(int i) { return new Tag(file, Doc.this, model().getBlockTags().get(i)); }
                public int size() { return model().getBlockTags().size(); }

                public SourceDocBlockTag set(int i, SourceDocBlockTag t) {
                    SourceDocBlockTag old = get(i);
                    edit(j -> j.getBlockTags().set(i, ((Tag) t).tag), t);
                    return old;
                }

                public void add(int i, SourceDocBlockTag t) { edit(j -> j.getBlockTags().add(i, ((Tag) t).tag), t); }

                public SourceDocBlockTag remove(int i) {
                    SourceDocBlockTag old = get(i);
                    edit(j -> j.getBlockTags().remove(i), null);
                    return old;
                }
            };
        }

        private void edit(java.util.function.Consumer<Javadoc> change, SourceDocBlockTag added) {
            Javadoc j = model();
            change.accept(j);
            if (added != null) { ((Tag) added).doc = this; }
            store(j);
        }

        public Collection<SourceDocTag> findTags(String name) {
            return getBlockTags().stream().filter(t -> t.getName().equals(name)).collect(Collectors.toList());
        }

        public SourceElement getParent() { return owner; }
        public int getStartOffset() { return owner == null ? -1 : owner.node.getComment().map(file::offset).orElse(-1); }

        public void removeSelf() {
            if (owner != null) {
                Member o = owner;
                local = model();
                owner = null;
                o.doc = null;
                file.comment(o.node, null);
            }
        }

        public SourceElement cloneSelf(SourceFile f) {
            Javadoc m = model(), c = new Javadoc(m.getDescription());
            m.getBlockTags().forEach(c::addBlockTag);
            return new Doc((FileImpl) f, null, c);
        }
    }

    static final class Tag extends Base implements SourceDocBlockTag {
        Doc doc;
        final JavadocBlockTag tag;

        Tag(FileImpl f, Doc doc, JavadocBlockTag tag) {
            super(f);
            this.doc = doc;
            this.tag = tag;
        }

        public String getName() { return "@" + tag.getTagName(); }
        public String getArgumentText() { return tag.getName().map(n -> n + " ").orElse("") + tag.getContent().toText(); }
        public SourceElement getParent() { return doc; }

        public void removeSelf() {
            if (doc != null) {
                doc.getBlockTags().remove(this);
                doc = null;
            }
        }

        public SourceElement cloneSelf(SourceFile f) { return new Tag((FileImpl) f, null, tag); }
        public boolean equals(Object o) { return o instanceof Tag t && t.doc == doc && t.tag.equals(tag); }
        public int hashCode() { return tag.hashCode(); }
    }

    static class Txt extends Base {
        final String text;

        Txt(FileImpl f, String text) {
            super(f);
            this.text = text;
        }
    }

    static final class TagName extends Txt implements SourceDocTagName {
        TagName(FileImpl f, String text) { super(f, text); }
    }

    static final class Frag extends Txt implements SourceDocTextFragment {
        Frag(FileImpl f, String text) { super(f, text); }
    }

    static final class Desc extends Txt implements SourceDocDescription {
        Desc(FileImpl f, String text) { super(f, text); }
    }

    // ---- a source file: its text, its tree, the wrappers of its nodes, transactions and listeners ----

    static final class FileImpl extends El implements SourceFile {
        final JavaManager mgr;
        final Path path;
        final Factory factory = new Factory(this);
        final List<SourceFileListener> listeners = new CopyOnWriteArrayList<>();
        Map<Node, El> wrappers = new IdentityHashMap<>();
        CompilationUnit cu;
        String text = "";
        boolean onDisk, expired;
        long stamp;
        Tx tx;
        int depth;

        FileImpl(JavaManager mgr, Path path, String initial) {
            super(null, null);
            file = this;
            this.mgr = mgr;
            this.path = path;
            onDisk = initial == null;
            if (initial != null) { load(initial, false); }
        }

        CompilationUnit cu() {
            if (cu == null) {
                stamp = mtime();
                load(read(), false);
            }
            return cu;
        }

        String read() {
            try {
                return Files.readString(path);
            } catch (IOException e) {
                return "";
            }
        }

        long mtime() {
            try {
                return Files.getLastModifiedTime(path).toMillis();
            } catch (IOException e) {
                return 0;
            }
        }

        void checkDisk() {
            if (cu != null && tx == null && mtime() != stamp) {
                stamp = mtime();
                load(read(), false);
                notifyChange(null);
            }
        }

        void save() throws IOException {
            Files.createDirectories(path.getParent());
            Files.writeString(path, text);
            onDisk = true;
            stamp = mtime();
        }

        void expire() {
            expired = true;
            listeners.forEach(l -> l.expiredUpdate(this));
        }

        String pkg() { return cu().getPackageDeclaration().map(NodeWithName::getNameAsString).orElse(""); }

        ClassImpl find(String dotted) {
            List<? extends Node> level = cu().getTypes();
            ClassImpl c = null;
            for (String s : dotted.split("\\.")) {
                Node t = level.stream().filter(n -> n instanceof TypeDeclaration<?> d && d.getNameAsString().equals(s))
                        .findFirst().orElse(null);
                if (t == null) { return null; }
                level = ((TypeDeclaration<?>) t).getMembers();
                c = (ClassImpl) wrap(t);
            }
            return c;
        }

        JavaType resolve(Type t) { return t == null ? null : mgr.resolve(t, t, this); }

        El wrap(Node n) {
            if (n == null || n == cu) { return n == null ? null : this; }
            El w = wrappers.get(n);
            if (w == null && (w = make(n)) != null) { wrappers.put(n, w); }
            return w;
        }

        private El make(Node n) {
            if (n instanceof TypeDeclaration) {
                return new ClassImpl(this, n);
            } else if (n instanceof FieldDeclaration) {
                return new FieldDeclImpl(this, n);
            } else if (n instanceof VariableDeclarator && n.getParentNode().orElse(null) instanceof FieldDeclaration) {
                return new FieldVarImpl(this, n);
            } else if (n instanceof CallableDeclaration) {
                return new MethodImpl(this, n);
            } else if (n instanceof EnumConstantDeclaration) {
                return new EnumConstImpl(this, n);
            } else if (n instanceof Parameter) {
                return new ParamImpl(this, n);
            } else if (n instanceof TypeParameter) {
                return new TypeParamImpl(this, n);
            } else if (n instanceof Type) {
                return new TypeRefImpl(this, n);
            } else if (n instanceof AnnotationExpr) {
                return new AnnotationImpl(this, n);
            } else if (n instanceof Expression) {
                return new ExprImpl(this, n);
            } else if (n instanceof BlockStmt) {
                return new BlockImpl(this, n);
            }
            return n instanceof PackageDeclaration ? new PkgDeclImpl(this, n) : null;
        }

        // Detaches an element from where it is and makes it this file's, ready to be put in this tree.
        Node take(El w) {
            if (w.node.getParentNode().isPresent()) { w.removeSelf(); }
            if (w.file != this) {
                w.file.wrappers.remove(w.node);
                w.file = this;
                wrappers.put(w.node, w);
            }
            return w.node;
        }

        boolean inCu(Node n) { return n != null && cu != null && (n == cu || n.findCompilationUnit().orElse(null) == cu); }

        // Runs a change of the tree; when it touches this file's tree, the text follows: the given splice (worked out from
        // the positions before the change), else the changed declaration, class header or file printed again in place of
        // its old text. The text is parsed again and the wrappers move on to the new nodes; other text stays as it was.
        void apply(Node scope, String spliced, Runnable change) {
            if (!inCu(scope)) {
                change.run();
                return;
            }
            Node u = unit(scope);
            int[] r = spliced == null ? span(u) : null;
            change.run();
            reload(spliced != null ? spliced : splice(r[0], r[1], indented(reprint(u), r[0])));
        }

        // Keeps the wrappers when the new text has the old tree's shape; a text that does not parse gives way to the printed tree.
        void reload(String t) {
            if (load(t, true) || !PARSER.parse(t).isSuccessful() && load(pretty(cu), true)) { return; }
            load(t, false);
        }

        boolean load(String t, boolean mustPair) {
            ParseResult<CompilationUnit> r = PARSER.parse(t);
            CompilationUnit n = r.isSuccessful() ? r.getResult().orElse(null) : null;
            Map<Node, Node> m = new IdentityHashMap<>();
            boolean paired = n != null && cu != null && pair(cu, n, m);
            if (mustPair && !paired) { return false; }
            Map<Node, El> w = new IdentityHashMap<>();
            for (El e : wrappers.values()) {
                Node x = m.get(e.node);
                if (x != null || !inCu(e.node)) {
                    e.node = x != null ? x : e.node;
                    w.put(e.node, e);
                }
            }
            wrappers = w;
            cu = n != null ? n : PARSER.parse("").getResult().get();
            node = cu;
            text = t;
            return true;
        }

        // ---- text positions and splices ----

        int offset(Node n) { return inCu(n) && n.getBegin().isPresent() ? off(n.getBegin().get()) : -1; }

        int off(Position p) { return JavaManager.offset(text, p); }

        int end(Node n) { return off(n.getEnd().get()) + 1; }
        int start(Node n) { return off(n.getComment().flatMap(Node::getBegin).orElse(n.getBegin().get())); }
        int lineStart(int at) { return text.lastIndexOf('\n', at - 1) + 1; }

        String indentAt(int ls) {
            int i = ls;
            while (i < text.length() && (text.charAt(i) == ' ' || text.charAt(i) == '\t')) { i++; }
            return text.substring(ls, i);
        }

        String eol() { return text.contains("\r\n") ? "\r\n" : "\n"; }
        String splice(int from, int to, String s) { return text.substring(0, from) + s + text.substring(to); }

        // Lines 2.. of s indented like the line where s starts.
        String indented(String s, int at) {
            String ind = indentAt(lineStart(at));
            return s.lines().map(l -> l.isEmpty() ? l : ind + l).collect(Collectors.joining(eol())).substring(ind.length());
        }

        String block(Node m, String ind) {
            return pretty(m).strip().lines().map(l -> l.isEmpty() ? l : ind + l).collect(Collectors.joining(eol())) + eol();
        }

        static Node unit(Node s) {
            Node n = s;
            while (!(n instanceof CompilationUnit || n instanceof BodyDeclaration || n.getParentNode().isEmpty())) {
                n = n.getParentNode().get();
            }
            return n;
        }

        int[] span(Node u) {
            if (u instanceof CompilationUnit) { return new int[] {0, text.length()}; }
            return new int[] {off(u.getBegin().get()), u instanceof TypeDeclaration<?> t ? bodyBrace(t) : end(u)};
        }

        int bodyBrace(TypeDeclaration<?> t) {
            int at = off(t.getBegin().get());
            for (Node c : t.getChildNodes()) {
                if (!(c instanceof BodyDeclaration || c instanceof Comment) && c.getEnd().isPresent()) {
                    at = Math.max(at, end(c));
                }
            }
            return text.indexOf('{', at);
        }

        static String reprint(Node u) {
            Node c = u.clone();
            c.removeComment();
            if (c instanceof TypeDeclaration<?> t) {
                t.getMembers().clear();
                if (t instanceof EnumDeclaration e) { e.getEntries().clear(); }
                String h = pretty(t);
                return h.substring(0, h.lastIndexOf('{')).stripTrailing() + " ";
            }
            return pretty(c).strip();
        }

        // The whole lines a declaration (with its comment) stands on, or null when it shares them with other text.
        int[] lines(Node m) {
            if (!inCu(m) || m.getRange().isEmpty()) { return null; }
            int s = start(m), e = end(m), ls = lineStart(s), le = text.indexOf('\n', e);
            le = le < 0 ? text.length() : le + 1;
            String tail = text.substring(e, le).strip();
            boolean own = tail.isEmpty() || m instanceof EnumConstantDeclaration && tail.equals(",");
            return text.substring(ls, s).isBlank() && own ? new int[] {ls, le} : null;
        }

        String gap(Node a, Node b) { return a instanceof FieldDeclaration && b instanceof FieldDeclaration ? "" : eol(); }

        // Text with declaration m put at index i of the declarations ms of container (a class body or the file).
        String insertText(Node container, List<? extends Node> ms, int i, Node m) {
            if (i > 0) {
                Node p = ms.get(i - 1);
                int[] r = lines(p);
                int e = end(p);
                return r != null ? splice(r[1], r[1], gap(p, m) + block(m, indentAt(r[0])))
                        : splice(e, e, eol() + block(m, indentAt(lineStart(e))).stripTrailing());
            }
            if (!ms.isEmpty()) {
                Node q = ms.get(0);
                int[] r = lines(q);
                int s = start(q);
                return r != null ? splice(r[0], r[0], block(m, indentAt(r[0])) + gap(m, q))
                        : splice(s, s, block(m, "").strip() + eol() + indentAt(lineStart(s)));
            }
            if (container instanceof CompilationUnit) {
                return text.isBlank() ? block(m, "") : text.stripTrailing() + eol() + eol() + block(m, "");
            }
            TypeDeclaration<?> t = (TypeDeclaration<?>) container;
            int close = off(t.getEnd().get()), ls = lineStart(close);
            String ind = indentAt(lineStart(off(t.getBegin().get())));
            if (t instanceof EnumDeclaration e && e.getEntries().isNonEmpty()) {
                int at = end(e.getEntries().get(e.getEntries().size() - 1));
                return splice(at, at, ";" + eol() + eol() + block(m, ind + "    ").stripTrailing());
            }
            return text.substring(ls, close).isBlank() ? splice(ls, ls, block(m, ind + "    "))
                    : splice(close, close, eol() + block(m, ind + "    ") + ind);
        }

        String removeText(Node m) {
            int[] r = lines(m);
            if (r == null) {
                int s = start(m), e = end(m), k = e;
                while (k < text.length() && Character.isWhitespace(text.charAt(k))) { k++; }
                if (m instanceof EnumConstantDeclaration && k < text.length() && text.charAt(k) == ',') {
                    e = k + 1;
                } else if (m instanceof EnumConstantDeclaration && text.substring(0, s).stripTrailing().endsWith(",")) {
                    s = text.substring(0, s).stripTrailing().length() - 1;
                }
                while (e < text.length() && (text.charAt(e) == ' ' || text.charAt(e) == '\t')) { e++; }
                return splice(s, e, "");
            }
            String t = splice(r[0], r[1], "");
            int a = r[0], nl = t.indexOf('\n', a), pe = a - 1, ps = pe < 0 ? 0 : t.lastIndexOf('\n', pe - 1) + 1;
            String next = nl < 0 ? "" : t.substring(a, nl).trim(), prev = pe < 0 ? "" : t.substring(ps, pe).trim();
            if (nl >= 0 && next.isEmpty() && (prev.isEmpty() || prev.endsWith("{"))) {
                return t.substring(0, a) + t.substring(nl + 1);
            }
            return next.startsWith("}") && pe >= 0 && prev.isEmpty() ? t.substring(0, ps) + t.substring(a) : t;
        }

        String replaceText(Node old, Node neu) {
            int[] r = lines(old);
            return r != null ? splice(r[0], r[1], block(neu, indentAt(r[0])))
                    : splice(start(old), end(old), indented(pretty(neu).strip(), start(old)));
        }

        String entryText(EnumDeclaration d, int i, EnumConstantDeclaration e) {
            NodeList<EnumConstantDeclaration> es = d.getEntries();
            String s = pretty(e).strip();
            if (es.isEmpty()) {
                int at = bodyBrace(d) + 1;
                return splice(at, at, " " + s + (d.getMembers().isEmpty() ? " " : ""));
            }
            Node q = es.get(Math.min(i, es.size() - 1));
            int[] r = lines(q);
            if (i < es.size()) {
                return r != null ? splice(r[0], r[0], indentAt(r[0]) + s + "," + eol()) : splice(start(q), start(q), s + ", ");
            }
            return splice(end(q), end(q), r != null ? "," + eol() + indentAt(r[0]) + s : ", " + s);
        }

        // A doc comment set on (or taken off) a declaration: only the comment's text changes.
        void comment(Node owner, Comment c) {
            if (!inCu(owner)) {
                if (c == null) {
                    owner.removeComment();
                } else {
                    owner.setComment(c);
                }
                return;
            }
            Comment old = owner.getComment().filter(x -> x.getRange().isPresent()).orElse(null);
            int b = off(owner.getBegin().get());
            String ct = c == null ? "" : "/**" + c.getContent() + "*/";
            int os = old == null ? b : off(old.getBegin().get());
            String t = old != null ? splice(os, c == null ? b : end(old), ct)
                    : c == null ? text : splice(b, b, ct + eol() + indentAt(lineStart(b)));
            if (c == null) {
                owner.removeComment();
            } else {
                owner.setComment(c);
            }
            reload(t);
        }

        // ---- SourceFile ----

        public URL getURL() { return url(path); }
        public boolean isExpired() { return expired; }
        public SourceFactory getFactory() { return factory; }

        public List<SourceClass> getSourceClasses() {
            cu();
            return new Live<>(this, n -> ((CompilationUnit) n).getTypes(),
                    (i, w) -> insert(w, i < cu.getTypes().size() ? wrap(cu.getType(i)) : null, false));
        }

        public void setSourcePackage(SourcePackage p) {
            Node n = p == null ? null : take((El) p);
            PackageDeclaration old = cu().getPackageDeclaration().orElse(null);
            String s = n == null ? "" : pretty(n).strip(), t;
            if (old == null) {
                t = n == null ? text : s + eol() + eol() + text;
            } else {
                int e = end(old);
                while (n == null && e < text.length() && Character.isWhitespace(text.charAt(e))) { e++; }
                t = splice(off(old.getBegin().get()), e, s);
            }
            apply(cu, t, () -> {
                if (n == null) {
                    cu.removePackageDeclaration();
                } else {
                    cu.setPackageDeclaration((PackageDeclaration) n);
                }
            });
        }

        public SourceTransaction beginTransaction() {
            if (tx != null) {
                depth++;
                return tx;
            }
            cu();
            return tx = new Tx(text);
        }

        public SourceTransaction getTransaction() { return tx; }
        public void addSourceFileListener(SourceFileListener l) { listeners.add(l); }
        public void removeSourceFileListener(SourceFileListener l) { listeners.remove(l); }
        void notifyChange(SourceTransaction t) { listeners.forEach(l -> l.changeUpdate(this, t)); }

        public JavaClass getPrimaryClass() {
            String base = path.getFileName().toString().replaceFirst("\\.java$", "");
            List<SourceClass> l = getSourceClasses();
            return l.stream().filter(c -> c.getName().equals(base)).findFirst().orElse(l.isEmpty() ? null : l.get(0));
        }

        public SourceElement getParent() { return null; }
        public int getStartOffset() { return 0; }

        void insert(El c, El sib, boolean after) {
            Node n = take(c);
            NodeList<TypeDeclaration<?>> ts = cu().getTypes();
            int k = sib == null ? -1 : idx(ts, sib.node), i = k < 0 ? ts.size() : k + (after ? 1 : 0);
            apply(cu, insertText(cu, ts, i, n), () -> ts.add(i, (TypeDeclaration<?>) n));
        }

        final class Tx implements SourceTransaction {
            final String before;

            Tx(String before) { this.before = before; }

            public UndoableEdit commit() {
                if (tx != this || depth > 0) {
                    depth -= tx == this ? 1 : 0;
                    return new AbstractUndoableEdit();
                }
                tx = null;
                String after = text;
                notifyChange(this);
                return new AbstractUndoableEdit() {
                    public void undo() {
                        super.undo();
                        restore(before);
                    }

                    public void redo() {
                        super.redo();
                        restore(after);
                    }
                };
            }

            public void abort() {
                if (tx != this || depth > 0) {
                    depth -= tx == this ? 1 : 0;
                    return;
                }
                tx = null;
                if (!text.equals(before)) { load(before, false); }
            }

            // An undo or redo on a file deleted from disk keeps its model in the project (or brings it back), for a save to write.
            private void restore(String s) {
                if (expired ? mgr.files.putIfAbsent(path, FileImpl.this) == null : onDisk && !Files.exists(path)) {
                    expired = false;
                    onDisk = false;
                }
                if (!s.equals(text)) { load(s, false); }
                notifyChange(this);
            }
        }
    }

    // ---- building elements from text or parts, in a file ----

    static final class Factory implements SourceFactory {
        final FileImpl f;

        Factory(FileImpl f) { this.f = f; }

        private static BodyDeclaration<?> body(String s) {
            ParseResult<BodyDeclaration<?>> r = PARSER.parseBodyDeclaration(s);
            return r.isSuccessful() ? r.getResult().orElse(null) : null;
        }

        public SourceMember createMemberFromText(String text) {
            BodyDeclaration<?> b = body(text);
            if (b == null && text.strip().endsWith(";")) { b = body(text.strip().replaceFirst(";$", "{}")); }
            return f.wrap(b) instanceof SourceMember m ? m : null;
        }

        public SourceClass createClassFromText(String text) { return f.wrap(body(text)) instanceof SourceClass c ? c : null; }

        public SourceClass createClass(int kind, String name) {
            identifier(name);
            return (SourceClass) f.wrap(kind == 2 ? new EnumDeclaration(new NodeList<>(), name)
                    : new ClassOrInterfaceDeclaration(new NodeList<>(), kind == 1, name));
        }

        public SourceBlock createBlock(String text) {
            return (SourceBlock) f.wrap(PARSER.parseBlock(text).getResult().orElse(null));
        }

        public SourcePackage createPackageDeclaration(String name) {
            return name == null || name.isEmpty() ? null
                    : (SourcePackage) f.wrap(new PackageDeclaration(PARSER.parseName(name).getResult().orElseThrow()));
        }

        public SourceTypeReference createType(String name) { return createType(name, 0); }

        /** A top-level class of the file's package or of java.lang, or one the file imports, is written by its simple name. */
        public SourceTypeReference createType(String qualified, int arrayDimensions) {
            String q = qualified.substring(0, Math.max(0, qualified.lastIndexOf('.')));
            String n = q.equals(f.pkg()) || q.equals("java.lang") || f.cu().getImports().stream()
                .anyMatch(i -> !i.isAsterisk() && !i.isStatic() && i.getNameAsString().equals(qualified))
                ? qualified.substring(qualified.lastIndexOf('.') + 1) : qualified;
            Type t = PARSER.parseType(n).getResult().orElseThrow(() -> new IllegalArgumentException(n));
            for (int i = 0; i < arrayDimensions; i++) { t = new ArrayType(t); }
            return (SourceTypeReference) f.wrap(t);
        }

        private Type type(SourceTypeReference t) {
            El e = (El) t;
            return (Type) (e.node.getParentNode().isPresent() ? e.node.clone() : f.take(e));
        }

        public SourceFieldVariable createFieldVariable(int modifiers, SourceTypeReference type, String name) {
            VariableDeclarator v = new VariableDeclarator(type(type), identifier(name));
            new FieldDeclaration(mods(modifiers), v);
            return (SourceFieldVariable) f.wrap(v);
        }

        public SourceFieldDeclaration createFieldDeclaration(SourceFieldVariable variable) {
            FieldDeclImpl d = ((FieldVarImpl) variable).holder();
            f.take(d);
            return d;
        }

        public SourceFieldDeclaration createFieldDeclaration(int modifiers, SourceTypeReference type, String name) {
            VariableDeclarator v = new VariableDeclarator(type(type), identifier(name));
            return (SourceFieldDeclaration) f.wrap(new FieldDeclaration(mods(modifiers), v));
        }

        public SourceEnumConstant createEnumConstant(String name, List<SourceExpression> arguments, SourceClass body) {
            EnumConstantDeclaration e = new EnumConstantDeclaration(identifier(name));
            if (arguments != null) { arguments.forEach(a -> e.getArguments().add((Expression) f.take((El) a))); }
            if (body != null) { ((ClassImpl) body).t().getMembers().forEach(m -> e.getClassBody().add(m.clone())); }
            return (SourceEnumConstant) f.wrap(e);
        }

        public SourceDocComment createDocComment() { return new Doc(f, null, new Javadoc(JavadocDescription.parseText(""))); }
        public SourceDocTagName createDocTagName(String name) { return new TagName(f, name); }
        public SourceDocTextFragment createDocTextFragment(String text) { return new Frag(f, text); }

        public SourceDocDescription createDocDescription(SourceDocTextFragment fragment) {
            return new Desc(f, ((Txt) fragment).text);
        }

        public SourceDocBlockTag createDocBlockTag(SourceDocTagName name) { return createDocBlockTag(name, null); }

        public SourceDocBlockTag createDocBlockTag(SourceDocTagName name, SourceDocDescription description) {
            String n = ((Txt) name).text.strip();
            String text = description == null ? "" : ((Txt) description).text;
            return new Tag(f, null, new JavadocBlockTag(n.startsWith("@") ? n.substring(1) : n, text));
        }
    }
}
