// Stand-in for the IDE's oracle.jdeveloper.refactoring.model.UsageModel, written from what the plug-in calls.
package oracle.jdeveloper.refactoring.model;

public class UsageModel {
}
