// Stand-in for the IDE's oracle.diagram.framework.link.glyph.DiamondGlyph, written from what the plug-in calls.
package oracle.diagram.framework.link.glyph;

public class DiamondGlyph {
    public DiamondGlyph(boolean filled) {
    }
}
