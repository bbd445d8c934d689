// Stand-in for the IDE's oracle.modeler.mediation.SimpleMediationEvent, written from what the plug-in calls.
package oracle.modeler.mediation;

public abstract class SimpleMediationEvent {
}
