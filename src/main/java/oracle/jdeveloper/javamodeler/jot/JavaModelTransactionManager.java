/*
 * Keeps one shared set of source files marked as in a transaction. beginTransaction adds a file,
 * commitTransaction removes it, and isInTransaction tests whether it is present.
 */
package oracle.jdeveloper.javamodeler.jot;

import java.util.HashSet;

import oracle.javatools.parser.java.v2.model.SourceFile;

/**
 * Tracks the source files that are currently in a transaction.
 */
public class JavaModelTransactionManager
{
    private final HashSet<SourceFile> _filesInTransaction =
        new HashSet<SourceFile>();
    private static JavaModelTransactionManager _manager;

    protected JavaModelTransactionManager()
    {
        super();
    }

  public static JavaModelTransactionManager getJavaModelTransactionManager()
  {
    // The single instance is created on the first call and reused afterwards.
    if (_manager == null)
      _manager = new JavaModelTransactionManager();
    return _manager;
  }

  /**
   * Because the set holds no duplicates, beginning twice for one file is undone by a single
   * commit.
   */
  public void beginTransaction(SourceFile file)
  {
    _filesInTransaction.add(file);    
  }
  

  public void commitTransaction(SourceFile file)
  {
    _filesInTransaction.remove(file);
  }
  

  public boolean isInTransaction(SourceFile file)
  {
    return _filesInTransaction.contains(file);
  }
}
