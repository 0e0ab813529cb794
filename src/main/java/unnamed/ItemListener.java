/*
 * Callbacks that ItemList fires when an active, focused item is activated.
 */
package unnamed;

public interface ItemListener {
	void onItemEvent(Container widget, GroupNode node);
	void onFlagChanged(Container widget, boolean flag);
}
