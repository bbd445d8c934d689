// Stand-in for the IDE's oracle.jdeveloper.refactoring.RefactoringManager, written from what the plug-in calls.
package oracle.jdeveloper.refactoring;

import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.PackageDeclaration;
import com.github.javaparser.ast.body.ConstructorDeclaration;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.expr.FieldAccessExpr;
import com.github.javaparser.ast.expr.Name;
import com.github.javaparser.ast.expr.NameExpr;
import com.github.javaparser.ast.expr.SimpleName;
import com.github.javaparser.ast.type.ClassOrInterfaceType;

import javax.swing.undo.UndoableEdit;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.Command;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.model.Project;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.jdeveloper.refactoring.criteria.MoveClassesCriteria;
import oracle.jdeveloper.refactoring.model.SearchOperation;
import oracle.jdeveloper.refactoring.model.URLRefactoringHandler;
import oracle.jdeveloper.refactoring.model.UsageModel;

public class RefactoringManager {
    private static final RefactoringManager INSTANCE = new RefactoringManager();
    private final Map<URLRefactoringHandler, Double> handlers = new HashMap<>();

    public static RefactoringManager getRefactoringManager() {
        return INSTANCE;
    }

    public void registerUrlHandler(URLRefactoringHandler handler, double priority) {
        handlers.put(handler, priority);
    }

    public void unregisterUrlHandler(URLRefactoringHandler handler) {
        handlers.remove(handler);
    }

    /**
     * The move-classes refactoring (also the user's entry point): the registered URL handlers choose and find usages, the
     * classes are renamed or moved in the project's sources (file, package declaration, class name, uses by name), then
     * the handlers do their changes; all in one undoable step.
     */
    public void moveClasses(Context context, MoveClassesCriteria criteria, boolean preview) throws Exception {
        Ide.perform(() -> {
            Project project = context.getProject();
            SourceMove move;
            try {
                move = new SourceMove(project, criteria.getFqOldClassesNames(), criteria.getFqNewClassesNames());
            } catch (IllegalArgumentException e) {
                // A move onto a class that exists is refused with a message; nothing changes.
                MessageDialog.error(null, e.getMessage(), "Move Classes", null);
                return null;
            }
            SearchOperation operation = new SearchOperation(criteria);
            List<URLRefactoringHandler> ordered = new ArrayList<>(handlers.keySet());
            ordered.sort(Comparator.comparing(handlers::get));
            Map<URLRefactoringHandler, UsageModel> chosen = new LinkedHashMap<>();
            for (URLRefactoringHandler handler : ordered) {
                Set<?> urls = handler.chooseURLs(operation, project, null);
                if (urls != null) {
                    chosen.put(handler, handler.findUsages(operation, project, urls.toArray(new URL[0]), null));
                }
            }
            CommandProcessor processor = CommandProcessor.getInstance();
            processor.beginTrans("Move Classes");
            processor.invoke(move);
            chosen.forEach((handler, usages) -> handler.doChanges(operation, usages, project));
            processor.endTrans();
            return null;
        });
    }

    /** Renames the uses of the field oldName of className in the project's sources, by name, as an undoable command. */
    public void renameField(Context context, String className, String fieldType, String oldName, String newName) {
        Map<URL, UndoableEdit> edits = new LinkedHashMap<>();
        Project project = context.getProject();
        Command rename = new Command(Ide.findOrCreateCmdID("RENAME_FIELD_CMD"), 0) {
            public int doit() throws Exception {
                if (edits.isEmpty()) {
                    edits.putAll(JavaManager.getJavaManager(project).renameFieldUses(className, oldName, newName));
                } else {
                    for (Map.Entry<URL, UndoableEdit> e : edits.entrySet()) {
                        e.getValue().redo();
                        JavaManager.saveSource(e.getKey());
                    }
                }
                return 0;
            }

            public int undo() throws Exception {
                for (Map.Entry<URL, UndoableEdit> e : edits.entrySet()) {
                    e.getValue().undo();
                    JavaManager.saveSource(e.getKey());
                }
                return 0;
            }
        };
        try {
            CommandProcessor.getInstance().invoke(rename);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The sources' texts before and after a move (null: no file there); doit writes the after texts, undo the before ones. */
    private static final class SourceMove extends Command {
        private final Project project;
        private final Map<Path, String> before = new LinkedHashMap<>();
        private final Map<Path, String> after = new LinkedHashMap<>();
        private final Map<String, String> moves = new LinkedHashMap<>();
        private final Map<String, String> packages = new HashMap<>();
        private final Map<Path, CompilationUnit> units = new LinkedHashMap<>();
        private final Map<Path, Path> targets = new LinkedHashMap<>();
        private final Map<Path, List<Object[]>> edits = new HashMap<>();

        // The sources are saved first, then read from their files.
        SourceMove(Project project, String[] olds, String[] news) throws Exception {
            super(Ide.findOrCreateCmdID("MOVE_CLASSES"), 0);
            this.project = project;
            Path root = Path.of(PathsConfiguration.getInstance(project).getProjectSourcePath().getEntries()[0].toURI());
            try (Stream<Path> s = Files.walk(root)) {
                for (Path p : s.filter(p -> p.toString().endsWith(".java")).sorted().toList()) {
                    JavaManager.saveSource(p.toUri().toURL());
                    before.put(p, Files.readString(p));
                    JavaManager.PARSER.parse(before.get(p)).getResult().ifPresent(u -> units.put(p, u));
                }
            }
            for (int i = 0; i < olds.length; i++) {
                moves.put(olds[i], news[i]);
            }
            for (int i = 0; i < olds.length; i++) {
                declare(root, olds[i], news[i]);
            }
            units.forEach((p, u) -> walk(p, u, u));
            edits.forEach((p, list) -> {
                list.sort((a, b) -> (int) a[0] != (int) b[0] ? (int) b[0] - (int) a[0] : (int) b[3] - (int) a[3]);
                StringBuilder text = new StringBuilder(before.get(p));
                for (Object[] e : list) {
                    text.replace((int) e[0], (int) e[1], (String) e[2]);
                }
                after.put(p, text.toString());
            });
            for (Map.Entry<Path, Path> t : targets.entrySet()) {
                if (Files.exists(t.getValue())) {
                    throw new IllegalArgumentException("The class cannot be moved or renamed: " + t.getValue() + " exists");
                }
                after.put(t.getValue(), after.getOrDefault(t.getKey(), before.get(t.getKey())));
                after.put(t.getKey(), null);
                before.put(t.getValue(), null);
            }
        }

        private static String pkg(CompilationUnit u) {
            return u.getPackageDeclaration().map(d -> d.getNameAsString()).orElse("");
        }

        private static String qualify(String pkg, String name) {
            return pkg.isEmpty() ? name : pkg + '.' + name;
        }

        // The class old's file: the file moves when the class is its top-level class and its name or package changes.
        private void declare(Path root, String old, String neu) {
            for (Map.Entry<Path, CompilationUnit> e : units.entrySet()) {
                Path file = e.getKey();
                CompilationUnit u = e.getValue();
                String pkg = pkg(u);
                String[] path = (pkg.isEmpty() ? old : old.startsWith(pkg + ".") ? old.substring(pkg.length() + 1) : "").split("\\.");
                if (u.getTypes().stream().noneMatch(t -> t.getNameAsString().equals(path[0]))) {
                    continue;
                }
                packages.put(old, pkg);
                String newPkg = neu.contains(".") ? neu.substring(0, neu.lastIndexOf('.')) : "";
                String newName = neu.substring(neu.lastIndexOf('.') + 1);
                if (path.length > 1) {
                    return;
                }
                Path to = root.resolve(newPkg.replace('.', '/')).resolve(newName + ".java");
                if (file.getFileName().toString().equals(path[0] + ".java") && !to.equals(file)) {
                    targets.put(file, to);
                }
                if (newPkg.equals(pkg)) {
                    return;
                }
                Optional<PackageDeclaration> d = u.getPackageDeclaration();
                if (d.isEmpty()) {
                    insert(file, 0, "package " + newPkg + ";\n\n");
                } else if (newPkg.isEmpty()) {
                    edit(file, d.get(), d.get(), "");
                } else {
                    edit(file, d.get().getName(), d.get().getName(), newPkg);
                }
                // Classes of the old package it uses now need importing, and so does the class for its users there.
                for (Map.Entry<Path, CompilationUnit> o : units.entrySet()) {
                    if (o.getKey().equals(file) || !pkg(o.getValue()).equals(pkg)) {
                        continue;
                    }
                    for (TypeDeclaration<?> t : o.getValue().getTypes()) {
                        if (!moves.containsKey(qualify(pkg, t.getNameAsString())) && uses(u, t.getNameAsString())) {
                            addImport(file, u, qualify(pkg, t.getNameAsString()));
                        }
                    }
                    if (!newPkg.isEmpty() && uses(o.getValue(), path[0])) {
                        addImport(o.getKey(), o.getValue(), neu);
                    }
                }
                return;
            }
        }

        private static boolean uses(CompilationUnit u, String name) {
            return u.findAll(ClassOrInterfaceType.class).stream().anyMatch(t -> t.getScope().isEmpty() && t.getNameAsString().equals(name))
                || u.findAll(NameExpr.class).stream().anyMatch(n -> n.getNameAsString().equals(name));
        }

        private void addImport(Path file, CompilationUnit u, String name) {
            if (u.getImports().isNonEmpty()) {
                insert(file, end(file, u.getImports().get(u.getImports().size() - 1)), "\nimport " + name + ";");
            } else if (u.getPackageDeclaration().isPresent()) {
                insert(file, end(file, u.getPackageDeclaration().get()), "\n\nimport " + name + ";");
            } else {
                insert(file, 0, "import " + name + ";\n\n");
            }
        }

        // Uses by name: a moved class's qualified name becomes its new one; its simple name, where it is seen, its new simple name.
        private void walk(Path file, CompilationUnit u, Node n) {
            String q = n instanceof Name || n instanceof FieldAccessExpr ? n.toString()
                : n instanceof ClassOrInterfaceType t && t.getScope().isPresent() ? t.getScope().get().getNameWithScope() + '.' + t.getNameAsString() : null;
            if (q != null && moves.containsKey(q) && q.indexOf('.') > 0 && !(n.getParentNode().orElse(null) instanceof PackageDeclaration)) {
                edit(file, n, n instanceof ClassOrInterfaceType t ? t.getName() : n, moves.get(q));
                return;
            }
            SimpleName name = n instanceof ClassOrInterfaceType t ? t.getName() : n instanceof NameExpr x ? x.getName()
                : n instanceof TypeDeclaration<?> d ? d.getName() : n instanceof ConstructorDeclaration c ? c.getName() : null;
            for (Map.Entry<String, String> m : name == null ? Set.<Map.Entry<String, String>>of() : moves.entrySet()) {
                String from = m.getKey().substring(m.getKey().lastIndexOf('.') + 1), to = m.getValue().substring(m.getValue().lastIndexOf('.') + 1);
                Node declared = n instanceof ConstructorDeclaration ? n.getParentNode().orElse(null) : n;
                if (!from.equals(to) && name.getIdentifier().equals(from) && (declared instanceof TypeDeclaration<?> d
                        ? d.getFullyQualifiedName().orElse("").equals(m.getKey()) : sees(u, m.getKey()))) {
                    edit(file, name, name, to);
                    break;
                }
            }
            for (Node c : n.getChildNodes()) {
                walk(file, u, c);
            }
        }

        // A class is seen by its simple name in its package and where it (or a class enclosing it) is imported.
        private boolean sees(CompilationUnit u, String fq) {
            String pkg = packages.get(fq);
            return pkg != null && (pkg(u).equals(pkg) || u.getImports().stream().anyMatch(i -> !i.isStatic()
                && (i.isAsterisk() ? i.getNameAsString().equals(pkg) : fq.equals(i.getNameAsString()) || fq.startsWith(i.getNameAsString() + "."))));
        }

        private void edit(Path file, Node from, Node to, String text) {
            add(file, JavaManager.offset(before.get(file), from.getBegin().get()), end(file, to), text);
        }

        private void insert(Path file, int at, String text) {
            add(file, at, at, text);
        }

        private int end(Path file, Node n) {
            return JavaManager.offset(before.get(file), n.getEnd().get()) + 1;
        }

        private void add(Path file, int from, int to, String text) {
            List<Object[]> list = edits.computeIfAbsent(file, f -> new ArrayList<>());
            if (list.stream().noneMatch(e -> (int) e[0] == from && (int) e[1] == to && e[2].equals(text))) {
                list.add(new Object[] {from, to, text, list.size()});
            }
        }

        @Override
        public int doit() throws IOException {
            write(after);
            return 0;
        }

        @Override
        public int undo() throws IOException {
            write(before);
            return 0;
        }

        // Writes the texts (deletes a file whose text is null), then the source model reads the project again.
        private void write(Map<Path, String> texts) throws IOException {
            for (Map.Entry<Path, String> e : texts.entrySet()) {
                Path p = e.getKey();
                long old = Files.exists(p) ? Files.getLastModifiedTime(p).toMillis() : -1;
                if (e.getValue() == null) {
                    Files.deleteIfExists(p);
                } else if (old < 0 || !e.getValue().equals(Files.readString(p))) {
                    Files.createDirectories(p.getParent());
                    Files.writeString(p, e.getValue());
                    if (Files.getLastModifiedTime(p).toMillis() <= old) {
                        Files.setLastModifiedTime(p, FileTime.fromMillis(old + 1000));
                    }
                }
            }
            JavaManager.getJavaManager(project).getClass("java.lang.Object");
        }
    }
}
