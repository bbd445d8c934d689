// Stand-in for the IDE's oracle.modeler.bmmigrate.dif.DIFDiagramVisitor, written from what the plug-in calls.
package oracle.modeler.bmmigrate.dif;

public class DIFDiagramVisitor {
}
