// Stand-in for the IDE's oracle.modeler.shape.graphic.SingleLineText, written from what the plug-in calls.
package oracle.modeler.shape.graphic;

import ilog.views.IlvGraphic;

import java.awt.Font;

public class SingleLineText extends IlvGraphic {
    private String label;
    private Font font = new Font(Font.DIALOG, Font.PLAIN, 12);

    public SingleLineText(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }
}
