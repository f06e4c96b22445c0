/*
 * A BaseEvent tagged with event type 3 at construction.
 */
package unnamed;

public class StartupEvent extends BaseEvent{
	public StartupEvent() {
		this.eventType = 3;
	}
}
