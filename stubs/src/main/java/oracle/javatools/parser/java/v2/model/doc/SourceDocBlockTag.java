// Stand-in for the IDE's oracle.javatools.parser.java.v2.model.doc.SourceDocBlockTag, written from what the plug-in calls.
package oracle.javatools.parser.java.v2.model.doc;

public interface SourceDocBlockTag extends SourceDocTag {
}
