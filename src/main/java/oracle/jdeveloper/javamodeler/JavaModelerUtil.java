package oracle.jdeveloper.javamodeler;

import java.net.URL;

import oracle.ide.model.Project;
import oracle.ide.net.URLPath;
import oracle.jdeveloper.model.PathsConfiguration;

public final class JavaModelerUtil {
	
   /**
    * Returns a URL that would be suitable for a (non-inner) class
    * given the name (e.g. java.lang.String)
    */
	public static final URL getFileURLFromName(
		Project project, String name) {
		
        URLPath srcPath = PathsConfiguration.getInstance(project)
								.getProjectSourcePath();
        // Dots become slashes, so java.lang.String gives java/lang/String.java, resolved against
        // the project source path.
        String fName = name.replace('.', '/');
        fName += ".java";
        return srcPath.toQualifiedURL(fName);
	}
}
