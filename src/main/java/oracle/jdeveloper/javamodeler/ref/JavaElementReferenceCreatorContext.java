/*
 * Pairs an IDE context with an element and offers no setters. The package-private constructor
 * means it can only be created from within this package.
 */
package oracle.jdeveloper.javamodeler.ref;

import oracle.ide.Context;

public class JavaElementReferenceCreatorContext  {

    private Context _context;
    private Object _element;
    
    JavaElementReferenceCreatorContext(Context context, Object element) {
        _context = context;
        _element = element;
    }
    
    public Context getContext() {
        return _context;
    }
    
    public Object getElement() {
        return _element;
    }
}
