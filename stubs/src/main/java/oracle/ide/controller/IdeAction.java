// Stand-in for the IDE's oracle.ide.controller.IdeAction, written from what the plug-in calls.
package oracle.ide.controller;

import java.util.Locale;
import java.util.ResourceBundle;

public class IdeAction {
    private final int commandId;
    private final String name;
    private final ClassLoader loader;
    private final String bundle;
    private final String radioGroup;
    private boolean enabled = true;
    private boolean checked;

    /** An action whose label is looked up, when first asked, under "name.text" in bundle; radioGroup null for a plain item. */
    public IdeAction(int commandId, String name, ClassLoader loader, String bundle, String radioGroup) {
        this.commandId = commandId;
        this.name = name;
        this.loader = loader;
        this.bundle = bundle;
        this.radioGroup = radioGroup;
    }

    public int getCommandId() {
        return commandId;
    }

    public String getLabel() {
        return ResourceBundle.getBundle(bundle, Locale.getDefault(), loader).getString(name + ".text");
    }

    public String getRadioGroup() {
        return radioGroup;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
