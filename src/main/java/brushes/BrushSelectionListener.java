/*
 * The picker passes the tapped brush's _normal drawable id, not its brush number.
 */
package brushes;

/** Told which brush icon was tapped in the picker's rows: its _normal drawable id. */
public interface BrushSelectionListener {
	void selectBrush(int brushId);
}
