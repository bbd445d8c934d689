// Stand-in for the IDE's oracle.diagram.framework.link.glyph.DiamondGlyph, written from what the plug-in calls.
package oracle.diagram.framework.link.glyph;

public class DiamondGlyph {
    private final boolean filled;

    public DiamondGlyph(boolean filled) {
        this.filled = filled;
    }

    public boolean isFilled() {
        return filled;
    }
}
